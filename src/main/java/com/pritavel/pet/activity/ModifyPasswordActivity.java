/*
 * Collects the old and new password from two input fields, checks the new one on the device, and
 * posts both to the account service. onCreate sets up the fields and then calls initHeader, which
 * makes the header's right button the submit control through ModifyPasswordClickListener. submit
 * runs its checks in a fixed order and shows one toast, for the first rule that is broken. Only a
 * pair that passes every check disables the button, shows the loading view and starts the request.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.text.InputType;

import com.pritavel.pet.R;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.utils.CodecUtil;
import com.pritavel.pet.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the logged-in user's password. Success asks the user to log in again.
 */
public class ModifyPasswordActivity extends BaseActivity {
    MYDeleteEditText oldPasswordInput;
    MYDeleteEditText newPasswordInput;

    // Same rules as registration: not only CJK characters, 6 to 14 characters after trimming.
    void submit() {
        // Spaces at the ends are dropped before any check, so " abc123 " counts as 6 characters
        // and passes the length rule.
        String oldPassword = oldPasswordInput.getContent().trim();
        String newPassword = newPasswordInput.getContent().trim();
        // The old password is only checked for being non-empty; every other rule applies to the
        // new one alone.
        if (oldPassword.length() == 0 || newPassword.length() == 0) {
            CommonUtils.showToast(R.string.password_no_empoty_tip);
        } else if (newPassword.matches("^[\\u4e00-\\u9fa5]+$")) {
            CommonUtils.showToast(R.string.password_empty_chinese);
        } else if (newPassword.length() < 6 || newPassword.length() > 14) {
            // Bounds are inclusive: 5 characters is refused, while 6 and 14 are both accepted.
            CommonUtils.showToast(R.string.password_length_tip_e);
        } else {
            // ModifyPasswordRequestCallback enables the button again when the request ends.
            header.getRightButton().setEnabled(false);
            showDefaultLoading();
            Map<String, Object> params = new HashMap<String, Object>();
            // The trimmed values are sent, each Base64-encoded, not the raw field text.
            params.put("old_password", CodecUtil.encodeBase64(oldPassword));
            params.put("password", CodecUtil.encodeBase64(newPassword));
            // The request runs asynchronously; the callback gets this activity so it can act on it
            // when the reply comes.
            UserApi.enqueue("https://api.shop.example/account/modifyPassword/", BaseDTO.class,
                    new ModifyPasswordRequestCallback(this), params);
        }
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        header.getTitleTextView().setText(R.string.modify_password);
        header.getRightButton().setText(R.string.commit);
        header.getRightButton().setOnClickListener(new ModifyPasswordClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        oldPasswordInput = (MYDeleteEditText) findViewById(R.id.password);
        oldPasswordInput.setLabelName(R.string.pwd);
        oldPasswordInput.setHideText(R.string.input_password);
        newPasswordInput = (MYDeleteEditText) findViewById(R.id.newpassword);
        newPasswordInput.setLabelName(R.string.newpwd);
        newPasswordInput.setHideText(R.string.pwdhint);
        // Both fields get the same setup, and the password input type masks the typed characters.
        for (MYDeleteEditText input : new MYDeleteEditText[]{oldPasswordInput, newPasswordInput}) {
            input.setTextWatcher(true, true);
            input.setShowBtnHide();
            input.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        initHeader();
    }
}
