/*
 * Edits an existing user's profile and pet details, starting from the MYUser passed in the "USER"
 * extra. Each row opens a dialog, the date picker, the camera or a pet picker, and their listener
 * objects write changes into the shared request. A new photo path is kept separately in
 * picturePath. The header's save button runs doSubmit, which uploads the photo first when there is
 * one, or calls submitInfo directly. onSaveResult reports success to the caller, closes the screen
 * and asks for fresh user details.
 */
package com.pritavel.pet.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.commons.ContextHolder;
import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.pet.R;
import com.pritavel.pet.api.UpLoadPhotoApi;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.dialog.DialogHelper;
import com.pritavel.pet.dialog.InputDialog;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.dto.GetPetsTypeInfoDto;
import com.pritavel.pet.event.EventPoster;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.uiwidget.MYUpdateInfoItem;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A callback that hands back a single string result.
     */
    public interface ValueCallback {

        void onResult(String name);
    }

    /**
     * The user passed in by the caller; the rows are filled from it only when it is non-null.
     */
    private MYUser user;

    private View iconContainer;
    private SimpleDraweeView userIcon;
    MYUpdateInfoItem nicknameItem;
    MYUpdateInfoItem sexItem;
    private MYUpdateInfoItem petSortItem;
    private MYUpdateInfoItem petTypeItem;
    MYUpdateInfoItem petNameItem;
    MYUpdateInfoItem petChildDayItem;
    MYUpdateInfoItem petSexItem;
    CommonHeader header;
    /**
     * Null means no new photo; doSubmit counts it in the nothing-changed check and uploads only
     * when it is non-empty.
     */
    String picturePath = null;
    /**
     * Collects only the fields the user changed; the values already shown come from user, not from
     * this request.
     */
    UserApi.UserInfoParams request = new UserApi.UserInfoParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_userinfo);
        user = (MYUser) getIntent().getSerializableExtra("USER");

        header = (CommonHeader) findViewById(R.id.commonHeader);
        iconContainer = findViewById(R.id.Modify_userinfo);
        userIcon = (SimpleDraweeView) findViewById(R.id.settingUsericon);
        nicknameItem = (MYUpdateInfoItem) findViewById(R.id.updateNickName);
        sexItem = (MYUpdateInfoItem) findViewById(R.id.updateSex);
        petSortItem = (MYUpdateInfoItem) findViewById(R.id.petSort);
        petTypeItem = (MYUpdateInfoItem) findViewById(R.id.petType);
        petNameItem = (MYUpdateInfoItem) findViewById(R.id.petName);
        petChildDayItem = (MYUpdateInfoItem) findViewById(R.id.petChildDay);
        petSexItem = (MYUpdateInfoItem) findViewById(R.id.petGendy);
        initHeader();

        if (user != null) {
            ImageLoader.load(user.getIcon(), userIcon);
            nicknameItem.setKeyVaule(R.string.modifyuserinfo_nickname, TextUtils.isEmpty(user.nickname) ? "" : user.nickname);
            sexItem.setKeyVaule(R.string.modifyuserinfo_sex, user.getSex());
            petSortItem.setKeyVaule(R.string.modifyuserinfo_petSort, user.getPetClass());
            petTypeItem.setKeyVaule(R.string.modifyuserinfo_petType, user.getPetType());
            petNameItem.setKeyVaule(R.string.modifyuserinfo_petName, user.getPetNickName());
            petChildDayItem.setKeyVaule(R.string.modifyuserinfo_petChildDay, user.getPetChildDay());
            petSexItem.setKeyVaule(R.string.modifyuserinfo_petsex, user.getPetSex());
        }

        iconContainer.setOnClickListener(this);
        nicknameItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        petSortItem.setOnClickListener(this);
        petTypeItem.setOnClickListener(this);
        petNameItem.setOnClickListener(this);
        petChildDayItem.setOnClickListener(this);
        petSexItem.setOnClickListener(this);
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        header.getTitleTextView().setText(R.string.modifyuserinfo);
        // The header's right button becomes Save and starts the submit flow.
        header.getRightButton().setText(R.string.save);
        header.getRightButton().setOnClickListener(new ModifyUserInfoSubmitListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PageNavigator.requestCamera) {
            picturePath = data.getStringExtra("PicturePath");
            Uri uri = Uri.parse("file://" + picturePath);
            userIcon.setImageURI(uri);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == PageNavigator.requestPetClass) {

            GetPetsTypeInfoDto.PetClass petClass = (GetPetsTypeInfoDto.PetClass) data.getSerializableExtra("pet");
            if (petClass != null) {
                // Picking a new class clears the type, so doSubmit will ask for a type before
                // saving.
                request.petsClass = petClass.id;
                petSortItem.setVaule(petClass.name);
                request.petsType = null;
                petTypeItem.setVaule("");
            }

            GetPetsTypeInfoDto.PetClass pets = (GetPetsTypeInfoDto.PetClass) data.getSerializableExtra("pets");
            if (pets != null) {
                request.petsType = pets.id;
                petTypeItem.setVaule(pets.name);
                // When only a type came back and no class was picked in this session, the user's
                // stored class id is sent along with it, so the request never has a type without
                // its class.
                if (request.petsClass == null) {
                    request.petsClass = user.pets_info.pets_class_id;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The switch handles the icon taps by id; the if blocks below compare the view itself for
        // each row.
        switch (id) {
            case R.id.Modify_userinfo:
                // The icon area stays disabled until onResume, so a second tap cannot open the
                // camera twice.
                iconContainer.setEnabled(false);
                PageNavigator.openCamera(this);
                break;
            case R.id.camera://拍照选择头像
                userIcon.setEnabled(false);
                PageNavigator.openCamera(this);
                break;
            default:
                break;
        }
        if (v == sexItem) {
            // The same string array is given to the choice listener, so it can map the chosen
            // index back to its label.
            final String[] sexs = ContextHolder.getContext().getResources().getStringArray(R.array.sexs);
            MessageDialog dailog = new MessageDialog(this, R.string.sex_diaog_title);
            dailog.setBlueLineColor(R.color.app_color);
            dailog.hidePositiveButton().setItems(sexs, new ModifyUserInfoGenderChoiceListener(this, sexs));
            dailog.show();
        }
        if (v == petSexItem) {
            final String[] sexs = ContextHolder.getContext().getResources().getStringArray(R.array.sexs_pet);
            MessageDialog dailog = new MessageDialog(this, R.string.petsex_diaog_title);
            dailog.setBlueLineColor(R.color.app_color);
            dailog.hidePositiveButton().setItems(sexs, new ModifyUserInfoOptionChoiceListener(this, sexs));
            dailog.show();
        }
        if (v == petChildDayItem) {
            String vaule = petChildDayItem.getVaule();
            // The picker starts from the row's current text, or from the user's stored birthday
            // when the row is empty.
            DialogHelper.showDatePicker(this, new ModifyUserInfoDateListener(this), TextUtils.isEmpty(vaule) ? user.getPetChildDay() : vaule);
        }
        if (v == nicknameItem) {
            InputDialog nickName = new InputDialog(this);
            nickName.setTitleAndHint(R.string.nickname_diaog_title, R.string.petname_check_init);
            nickName.setInputListener(new ModifyUserInfoNicknameConfirmListener(this));
            nickName.show();
        }
        if (v == petNameItem) {
            InputDialog petName = new InputDialog(this);
            petName.setTitleAndHint(R.string.petname_diaog_title, R.string.petname_check_init10);
            petName.setInputListener(new ModifyUserInfoPetNameConfirmListener(this));
            petName.show();
        }
        if (v == petSortItem) {
            PageNavigator.openPetClass(this);
        }
        if (v == petTypeItem) {
            // The check uses the displayed class text, so a class loaded from user counts even
            // when request.petsClass is still null.
            if (TextUtils.isEmpty(petSortItem.getVaule())) {
                CommonUtils.showToast(R.string.modifyuser_pettype_if);
            } else {
                // Passes the class picked in this session, or the user's stored class id when none
                // was picked.
                PageNavigator.openPetType(this, request.petsClass == null ? user.pets_info.pets_class_id : request.petsClass);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the icon area that was disabled when the camera was opened.
        iconContainer.setEnabled(true);
    }

    /**
     * Sends the collected request; doSubmit calls it directly when there is no photo to upload.
     */
    final void submitInfo() {
        UserApi.updateUserInfo(request, new ModifyUserInfoSaveCallback(this));
    }

    /**
     * Unlike the other two screens, no name length is checked here, and the save button is
     * disabled only after validation passes. For example, with only a new photo picked, every
     * request field is null but picturePath is set, so the upload path runs.
     */
    static void doSubmit(ModifyUserInfoActivity activity) {
        if (activity.request.nickname == null && activity.request.petsGender == null && activity.request.petsType == null
                && activity.request.petsClass == null && activity.request.petsName == null
                && activity.request.petBirthday == null && activity.request.gender == null && activity.picturePath == null) {
            CommonUtils.showToast(R.string.modifyuserNo);
        } else if (activity.request.petsClass != null && activity.request.petsType == null) {
            CommonUtils.showToast(R.string.modifyuser_must_type);
        } else {
            activity.header.getRightButton().setEnabled(false);
            activity.showDefaultLoading();
            if (!TextUtils.isEmpty(activity.picturePath)) {
                UpLoadPhotoApi.uploadImage(activity.picturePath, new ModifyUserInfoUploadCallback(activity));
            } else {
                activity.submitInfo();
            }
        }
    }

    static void onSaveResult(ModifyUserInfoActivity activity, int code) {
        // Only code 200 is handled here.
        if (code == 200) {
            CommonUtils.showToast(R.string.modifyusersuccs);
            EventPoster.post(Integer.valueOf(1));
            // Reports RESULT_OK to the caller with the launching intent.
            PageNavigator.finishWithResult(activity, activity.getIntent());
            activity.finish();
            // The user detail request is started after finish(); its callback is given this
            // activity.
            UserApi.getUserDetail(new ModifyUserInfoSilentCallback(activity));
        }
    }
}
