/*
 * Collects the user's own icon, nickname and sex, then moves on to the pet info screen. onCreate
 * builds the form and hands this activity to separate listener objects, which reach its
 * package-private fields: the shared request holds changed values and picturePath holds a new
 * photo. Submitting runs doSubmit, which validates the request and either uploads the photo first
 * or calls submitInfo directly. onSaveResult handles the save result: on success it opens
 * ModifyPetInfoActivity and closes this screen.
 */
package com.pritavel.pet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.pet.R;
import com.pritavel.pet.api.UpLoadPhotoApi;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.event.EventPoster;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

public class ModifyPersonInfoActivity extends BaseActivity implements View.OnClickListener {

    private SimpleDraweeView userIcon;
    private MYDeleteEditText nickNameInput;
    private CommonHeader header;
    TextView sexMaleView;
    TextView sexFemaleView;
    TextView okButton;
    /**
     * An empty path means no new photo was taken; doSubmit checks it with TextUtils.isEmpty, so
     * both "" and null skip the upload.
     */
    String picturePath = "";
    /**
     * Holds only what the user changed; in doSubmit a null field counts as unchanged.
     */
    UserApi.UserInfoParams request = new UserApi.UserInfoParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_personal_info);
        header = (CommonHeader) findViewById(R.id.commonHeader);
        userIcon = (SimpleDraweeView) findViewById(R.id.settingUsericon);
        nickNameInput = (MYDeleteEditText) findViewById(R.id.updateNickName);

        sexFemaleView = (TextView) findViewById(R.id.updateSex);
        sexMaleView = (TextView) findViewById(R.id.updateSex_nan);
        Drawable grilicon = this.getResources().getDrawable(R.drawable.icon_women_selector);
        // setCompoundDrawables draws using the drawable's own bounds, so each icon is sized here
        // to a 16dp square before it is attached.
        grilicon.setBounds(0, 0, DisplayUtils.dp2px(16), DisplayUtils.dp2px(16));
        sexFemaleView.setCompoundDrawables(grilicon, null, null, null);
        Drawable boyicon = this.getResources().getDrawable(R.drawable.icon_man_selector);
        boyicon.setBounds(0, 0, DisplayUtils.dp2px(16), DisplayUtils.dp2px(16));
        sexMaleView.setCompoundDrawables(boyicon, null, null, null);

        findViewById(R.id.cancel).setOnClickListener(new ModifyPersonInfoCloseListener(this));
        okButton = (TextView) findViewById(R.id.ok);
        okButton.setOnClickListener(new ModifyPersonInfoSubmitListener(this));
        sexMaleView.setOnClickListener(new ModifyPersonInfoFirstOptionListener(this));
        sexFemaleView.setOnClickListener(new ModifyPersonInfoSecondOptionListener(this));

        initHeader();
        ImageLoader.load("", userIcon);

        nickNameInput.setLabelName(R.string.modifyuser_person_name);
        nickNameInput.setHideText(R.string.nicknamehint);
        nickNameInput.setTextWatcher(true, false);
        EditText input = nickNameInput.getEditText();
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.addTextChangedListener(new ModifyPersonInfoTextWatcher(this));

        // Both start unselected, so doSubmit sends gender 0 unless the user picks a sex.
        sexFemaleView.setSelected(false);
        sexMaleView.setSelected(false);

        userIcon.setOnClickListener(this);
        nickNameInput.setOnClickListener(this);
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        header.getTitleTextView().setText(R.string.modifyuser_title_p);
        header.getRightButton().setVisibility(View.GONE);
        header.getLeftButton().setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result is handled; its intent carries the saved photo under the
        // "PicturePath" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == PageNavigator.requestCamera) {
            picturePath = data.getStringExtra("PicturePath");
            Uri uri = Uri.parse("file://" + picturePath);
            userIcon.setImageURI(uri);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settingUsericon:
                // Disabling the icon stops a second tap from opening the camera twice; onResume
                // turns it back on when the screen returns.
                userIcon.setEnabled(false);
                PageNavigator.openCamera(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        userIcon.setEnabled(true);
    }

    /**
     * Sends the request as it stands; doSubmit calls this directly when there is no photo to
     * upload.
     */
    final void submitInfo() {
        UserApi.updateUserInfo(request, new ModifyPersonInfoSaveCallback(this));
    }

    /**
     * Static and given the activity, so the submit listener can call it; the OK button is disabled
     * at once to block double submits, and every rejected branch turns it back on.
     */
    static void doSubmit(ModifyPersonInfoActivity activity) {
        activity.okButton.setEnabled(false);
        // sex: 2 = female, 1 = male, 0 = none selected
        if (activity.sexFemaleView.isSelected() && !activity.sexMaleView.isSelected()) {
            activity.request.gender = 2;
        }
        // If both sex views are selected, none of these three checks matches and gender keeps
        // whatever value it had.
        if (!activity.sexFemaleView.isSelected() && activity.sexMaleView.isSelected()) {
            activity.request.gender = 1;
        }
        if (!activity.sexFemaleView.isSelected() && !activity.sexMaleView.isSelected()) {
            activity.request.gender = 0;
        }
        // After the checks above, gender is null only when both sex views are selected, so this
        // branch needs that case plus no nickname and no icon.
        if (activity.request.nickname == null && activity.request.gender == null && activity.request.icon == null) {
            CommonUtils.showToast(R.string.modifyuserNo);
            activity.okButton.setEnabled(true);
        } else if (activity.request.nickname != null
                && (activity.request.nickname.length() < 2 || activity.request.nickname.length() > 16)) {
            // Nickname length must be 2 to 16 characters: "a" (1) is rejected, and a 16-character
            // name passes.
            CommonUtils.showToast(R.string.nicknameemptyhint);
            activity.okButton.setEnabled(true);
        } else {
            // The loading indicator covers the asynchronous upload or save that follows.
            activity.showDefaultLoading();
            // A new photo is uploaded before the profile is saved; the upload callback receives
            // the activity.
            if (!TextUtils.isEmpty(activity.picturePath)) {
                UpLoadPhotoApi.uploadImage(activity.picturePath, new ModifyPersonInfoUploadCallback(activity));
            } else {
                activity.submitInfo();
            }
        }
    }

    static void onSaveResult(ModifyPersonInfoActivity activity, int code) {
        // Only code 200 is acted on; any other code does nothing here.
        if (code == 200) {
            CommonUtils.showToast(R.string.modifyusersuccs);
            // Posts the value 1 to event subscribers so other screens can react to the profile
            // change.
            EventPoster.post(Integer.valueOf(1));
            // Opens the pet info form and finishes this screen, so Back does not return to it.
            activity.startActivity(new Intent(activity, ModifyPetInfoActivity.class));
            activity.finish();
        }
    }
}
