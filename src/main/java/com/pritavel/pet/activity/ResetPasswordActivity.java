/*
 * First step of a password reset: the user enters a mobile number, which must be exactly 11
 * characters after trimming, and the server is asked to send a reset code through
 * UserApi.resetPassword. ResetPasswordCallback receives the activity, and openVerifyCodePage
 * passes the checked number on to the code-entry page. The activity closes when that flow returns
 * RESULT_OK for requestPasswordChange, or when a new intent reaches it.
 */
package com.pritavel.pet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.pritavel.pet.R;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.KeyboardUtils;
import com.pritavel.pet.utils.PageNavigator;

public class ResetPasswordActivity extends BaseActivity {
    MYDeleteEditText accountInput;
    /**
     * Set only after validation, so requestVerifyCode and openVerifyCodePage always use the
     * checked number.
     */
    String mobile;
    private Button nextButton;

    void requestVerifyCode() {
        showDefaultLoading();
        UserApi.resetPassword(mobile, new ResetPasswordCallback(this));
    }

    void openVerifyCodePage() {
        PageNavigator.openResetPasswordMobile(this, mobile);
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        if (header != null) {
            header.getRightContainer().setVisibility(View.GONE);
            header.getTitleTextView().setText(R.string.reset_pwd);
            header.getLeftContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ResetPasswordActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the password-change request closes this step; any other
        // result leaves the user here.
        if (resultCode == RESULT_OK) {
            if (requestCode == PageNavigator.requestPasswordChange) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_reset_password);
        initHeader();
        accountInput = (MYDeleteEditText) findViewById(R.id.account);
        accountInput.setLabelName(R.string.account);
        accountInput.setHideText(R.string.mobile);
        accountInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        accountInput.setTextWatcher(true, false);
        nextButton = (Button) this.findViewById(R.id.btn_reg_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                KeyboardUtils.hideSoftInput(ResetPasswordActivity.this, getCurrentFocus());
                String account = accountInput.getContent().trim();
                // Only the length is checked: "12345678901" passes, while a ten-digit number fails
                // even when padded with spaces, because trimming happens first.
                if (account.length() != 11) {
                    CommonUtils.showToast(R.string.mobile_length_tip_e);
                    return;
                }
                mobile = account;
                requestVerifyCode();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideSoftInput(this, nextButton);
    }

    /**
     * A relaunch that delivers a new intent to this instance closes it instead of reusing it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is shown 200 ms after resume rather than immediately, through a main-thread
        // handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(ResetPasswordActivity.this, accountInput.getEditText());
            }
        }, 200);
    }
}
