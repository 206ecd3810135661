/*
 * Collects a pet's name, sex, class, type and birthday and saves them with one user info update.
 * The class is chosen on a picker screen whose result comes back in onActivityResult. A type can
 * only be chosen after a class, because the type picker is opened with the class id. Listener
 * objects built in onCreate receive this activity and work on the shared request. doSubmit
 * validates the request and saves it without any photo upload. On success, onSaveResult posts an
 * event and closes the screen.
 */
package com.pritavel.pet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.pet.R;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.dialog.DialogHelper;
import com.pritavel.pet.dto.GetPetsTypeInfoDto;
import com.pritavel.pet.event.EventPoster;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.uiwidget.MYPetTextView;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

public class ModifyPetInfoActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeader header;
    private MYDeleteEditText nickNameInput;
    private MYPetTextView petSortView;
    private MYPetTextView petTypeView;
    MYPetTextView petChildDayView;
    TextView sexMaleView;
    TextView sexFemaleView;
    TextView okButton;
    /**
     * Accumulates only the pet fields the user set; null fields count as unchanged in doSubmit.
     */
    UserApi.UserInfoParams request = new UserApi.UserInfoParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pet_info);

        petSortView = (MYPetTextView) findViewById(R.id.petSort);
        petTypeView = (MYPetTextView) findViewById(R.id.petType);
        petChildDayView = (MYPetTextView) findViewById(R.id.petChildDay);
        header = (CommonHeader) findViewById(R.id.commonHeader);
        nickNameInput = (MYDeleteEditText) findViewById(R.id.updateNickName);

        sexFemaleView = (TextView) findViewById(R.id.updateSex);
        sexMaleView = (TextView) findViewById(R.id.updateSex_nan);
        Drawable grilicon = this.getResources().getDrawable(R.drawable.icon_petwomen_selector);
        // Sized to a 16dp square because setCompoundDrawables relies on the drawable's bounds.
        grilicon.setBounds(0, 0, DisplayUtils.dp2px(16), DisplayUtils.dp2px(16));
        sexFemaleView.setCompoundDrawables(grilicon, null, null, null);
        Drawable boyicon = this.getResources().getDrawable(R.drawable.icon_petman_selector);
        boyicon.setBounds(0, 0, DisplayUtils.dp2px(16), DisplayUtils.dp2px(16));
        sexMaleView.setCompoundDrawables(boyicon, null, null, null);

        findViewById(R.id.cancel).setOnClickListener(new ModifyPetInfoCloseListener(this));
        okButton = (TextView) findViewById(R.id.ok);
        okButton.setOnClickListener(new ModifyPetInfoSubmitListener(this));
        sexMaleView.setOnClickListener(new ModifyPetInfoFirstOptionListener(this));
        sexFemaleView.setOnClickListener(new ModifyPetInfoSecondOptionListener(this));

        initHeader();

        nickNameInput.setLabelName(R.string.modifypet_name_title);
        nickNameInput.setHideText(R.string.petnamehint);
        nickNameInput.setTextWatcher(true, false);
        EditText input = nickNameInput.getEditText();
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.addTextChangedListener(new ModifyPetInfoTextWatcher(this));

        // With neither sex selected, doSubmit leaves petsGender null.
        sexFemaleView.setSelected(false);
        sexMaleView.setSelected(false);

        // Each row starts with an empty value so its hint text shows until a choice is made.
        petSortView.setKeyVaule(R.string.modifypet_class_title, "");
        petTypeView.setKeyVaule(R.string.modifypet_type_title, "");
        petChildDayView.setKeyVaule(R.string.modifypet_child_title, "");
        petSortView.setHint(R.string.modifypet_class_title_hint);
        petTypeView.setHint(R.string.modifypet_type_title_hint);
        petChildDayView.setHint(R.string.modifypet_child_title_hint);

        nickNameInput.setOnClickListener(this);
        petSortView.setOnClickListener(this);
        petTypeView.setOnClickListener(this);
        petChildDayView.setOnClickListener(this);
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        header.getTitleTextView().setText(R.string.modifypet_title_p);
        header.getRightButton().setVisibility(View.GONE);
        header.getLeftButton().setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result can carry a chosen class under "pet", a chosen type under "pets", or
        // both.
        if (resultCode == Activity.RESULT_OK && requestCode == PageNavigator.requestPetClass) {

            GetPetsTypeInfoDto.PetClass petClass = (GetPetsTypeInfoDto.PetClass) data.getSerializableExtra("pet");
            if (petClass != null) {
                // A new class clears the type, because a type belongs to a class; doSubmit then
                // refuses to save until a type is picked again.
                request.petsClass = petClass.id;
                petSortView.setVaule(petClass.name);
                request.petsType = null;
                petTypeView.setVaule("");
            }

            // Read after the class, so a result that carries both extras keeps the type it
            // returned instead of the cleared one.
            GetPetsTypeInfoDto.PetClass pets = (GetPetsTypeInfoDto.PetClass) data.getSerializableExtra("pets");
            if (pets != null) {
                request.petsType = pets.id;
                petTypeView.setVaule(pets.name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == petChildDayView) {
            String vaule = petChildDayView.getVaule();
            // The date picker starts from the current birthday text, or from "" when none has been
            // picked.
            DialogHelper.showDatePicker(this, new ModifyPetInfoDateListener(this), TextUtils.isEmpty(vaule) ? "" : vaule);
        }
        if (v == petSortView) {
            PageNavigator.openPetClass(this);
        }
        if (v == petTypeView) {
            // The type picker needs a class id, so without one only a toast is shown.
            if (request.petsClass == null) {
                CommonUtils.showToast(R.string.modifyuser_pettype_if);
            } else {
                PageNavigator.openPetType(this, request.petsClass);
            }
        }
    }

    static void doSubmit(ModifyPetInfoActivity activity) {
        activity.okButton.setEnabled(false);
        // pet sex: 2 = female, 1 = male; none selected leaves the stored sex as it is
        if (activity.sexFemaleView.isSelected() && !activity.sexMaleView.isSelected()) {
            activity.request.petsGender = 2;
        }
        if (!activity.sexFemaleView.isSelected() && activity.sexMaleView.isSelected()) {
            activity.request.petsGender = 1;
        }
        if (!activity.sexFemaleView.isSelected() && !activity.sexMaleView.isSelected()) {
            // An explicit null here, unlike the person screen's 0, so an unset sex is treated as
            // no change.
            activity.request.petsGender = null;
        }
        // Every pet field is null, so there is nothing to send.
        if (activity.request.petsGender == null && activity.request.petsType == null && activity.request.petsClass == null
                && activity.request.petsName == null && activity.request.petBirthday == null) {
            CommonUtils.showToast(R.string.modifyuserNo);
            activity.okButton.setEnabled(true);
        } else if (activity.request.petsName != null
                && (activity.request.petsName.length() < 2 || activity.request.petsName.length() > 10)) {
            // Pet names must be 2 to 10 characters: an 11-character name is rejected, and "Bo"
            // passes.
            CommonUtils.showToast(R.string.petname_check_init10);
            activity.okButton.setEnabled(true);
        } else if (activity.request.petsClass != null && activity.request.petsType == null) {
            // A class chosen without a type is rejected, since choosing a class clears the type.
            CommonUtils.showToast(R.string.modifyuser_must_type);
            activity.okButton.setEnabled(true);
        } else {
            activity.showDefaultLoading();
            // The button stays disabled and the loading indicator shows while the save runs.
            UserApi.updateUserInfo(activity.request, new ModifyPetInfoSaveCallback(activity));
        }
    }

    static void onSaveResult(ModifyPetInfoActivity activity, int code) {
        // Only code 200 is handled: show success, post event 1, and finish back to the previous
        // screen.
        if (code == 200) {
            CommonUtils.showToast(R.string.modifyusersuccs);
            EventPoster.post(Integer.valueOf(1));
            activity.finish();
        }
    }
}
