/*
 * Second step of a password reset: the user enters the received code and a new password for the
 * mobile passed in the intent. onCreate starts a 60-second countdown; when it runs out, the
 * countdown is replaced by a resend link that calls UserApi.resetPassword again. The next button
 * is clickable only while both fields are non-empty, and pressing it validates the password and
 * queues a SignedGsonRequest carrying mobile, code and password as JSON. Back, from the header
 * button or the key, opens a retry dialog instead of closing the page.
 */
package com.pritavel.pet.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.dialog.DialogHelper;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.CodecUtil;
import com.pritavel.pet.utils.KeyboardUtils;
import com.pritavel.pet.utils.GsonUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ResetPasswordMobleActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    /**
     * Replaced on each startCountdown call; cancelled when the count reaches zero and in
     * onDestroy.
     */
    Timer countdownTimer;
    /**
     * Seconds left, shared by the timer ticks; set back to 60 when it reaches zero.
     */
    int countdownSeconds = 60;
    private String mobile;
    /**
     * Read in onStart to decide whether to send the user to login.
     */
    private boolean needLogin = false;

    TextView countdownText;
    LinearLayout timeCountdownLayout;

    private View registerView, resetPwdView;

    private LinearLayout countdownLayout;

    TextView resendText;

    private Button nextButton;
    private MYDeleteEditText codeInput;
    EditText codeEdit;
    private MYDeleteEditText passwordInput;

    /**
     * Any running timer is cancelled first so two timers never decrement the same counter. Ticks
     * start after 1 s and repeat every 1 s, and each one is posted to the UI thread because views
     * may only change there. Starting from 60, the first tick shows 59; the 60th tick reaches 0,
     * hides the countdown, enables resend and restores 60 for the next run.
     */
    final void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        --countdownSeconds;
                        if (countdownSeconds > 0) {
                            countdownText
                                    .setText(new StringBuilder()
                                            .append(countdownSeconds)
                                            .append("秒")
                            );
                        } else {
                            timeCountdownLayout.setVisibility(View.GONE);
                            resendText.setEnabled(true);
                            resendText.setVisibility(View.VISIBLE);
                            countdownTimer.cancel();
                            countdownSeconds = 60;
                        }
                    }
                });
            }
        };
        countdownTimer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Both fields register this activity as their watcher, so it runs after edits to either one.
     * When both are non-empty the button becomes clickable with the active background; otherwise
     * it is unclickable with the inactive background. setEnabled is only ever set to true here.
     */
    @Override
    @SuppressLint("NewApi")
    public void afterTextChanged(Editable s) {
        if (codeInput.getContent().length() > 0 && passwordInput.getContent().length() > 0) {
            nextButton.setClickable(true);
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.login_next_btn);
        } else {
            nextButton.setClickable(false);
            nextButton.setBackgroundResource(R.drawable.login_btn_no_press);
        }
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        header.getTitleTextView().setText(getString(R.string.reset_pwd));
        // The left button is routed to onClick, which matches it by the header_left_btn id.
        header.getLeftButton().setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reg_next:
                // The password must be 6 to 14 characters inclusive, so 5 or 15 characters are
                // rejected.
                if (passwordInput.getContent().length() < 6 || passwordInput.getContent().length() > 14) {
                    CommonUtils.showToast(R.string.password_length_tip_e);
                    return;
                }
                // Rejects a password made up only of characters in U+4E00 to U+9FA5, the common
                // CJK ideograph range; a mix with any other character passes.
                if (passwordInput.getContent().matches("^[\\u4e00-\\u9fa5]+$")) {
                    CommonUtils.showToast(R.string.password_empty_chinese);
                    return;
                }
                showLoading(getString(R.string.loading_phone_check));
                String code = codeInput.getContent();
                String password = passwordInput.getContent();
                ApiCallback<BaseDTO> listener = new ResetPasswordMobileCallback(this);
                // The callback's success and error listeners are handed to the request, so both
                // outcomes reach ResetPasswordMobileCallback.
                SignedGsonRequest<BaseDTO> request = new SignedGsonRequest<BaseDTO>("https://api.app.example/account/submitResetPassword",
                        BaseDTO.class, listener.getListener(), listener.getErrorListener());
                HashMap<String, Object> params = new HashMap<String, Object>();
                // Mobile and password go through CodecUtil.encodeBase64, while the code is sent as
                // typed; the map is then serialized to JSON and set as the request params.
                params.put("mobile", CodecUtil.encodeBase64(mobile));
                params.put("verify_code", code);
                params.put("password", CodecUtil.encodeBase64(password));
                request.setParams(GsonUtils.toJson(params));
                UserApi.enqueue(request);
                break;
            case R.id.new_verify: {
                // Resend is disabled while the request runs so it cannot be triggered again
                // meanwhile; ResetPasswordMobileCodeCallback receives this activity.
                resendText.setEnabled(false);
                String mobile = this.mobile;
                showLoading(getString(R.string.loading_phone_check));
                UserApi.resetPassword(mobile, new ResetPasswordMobileCodeCallback(this));
                break;
            }
            case R.id.header_left_btn:
                DialogHelper.showRetryDialog(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, which is why it comes before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_verifycode);
        mobile = getIntent().getStringExtra("mobile");
        codeInput = (MYDeleteEditText) findViewById(R.id.verify_code);
        codeInput.setLabelName(R.string.verifytexts);

        codeInput.setHideText(R.string.verify_text);
        codeInput.setTextWatcher(true, false);
        codeEdit = codeInput.getEditText();
        // The phone input type gives a numeric keypad for entering the code.
        codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        codeEdit.addTextChangedListener(this);
        countdownText = (TextView) findViewById(R.id.countdown);
        timeCountdownLayout = (LinearLayout) findViewById(R.id.time_countdown);
        resendText = (TextView) findViewById(R.id.new_verify);
        // Resend starts disabled; the end of the countdown enables it.
        resendText.setEnabled(false);
        resendText.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btn_reg_next);
        // Disabled until afterTextChanged sees both fields filled.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        resetPwdView = findViewById(R.id.resetNewPwd);
        resetPwdView.setVisibility(View.VISIBLE);
        passwordInput = (MYDeleteEditText) findViewById(R.id.newpassword);
        passwordInput = (MYDeleteEditText) findViewById(R.id.newpassword);
        passwordInput.setLabelName(R.string.newpwd);
        passwordInput.setHideText(R.string.pwdhint);
        passwordInput.setTextWatcher(true, true);
        passwordInput.getEditText().addTextChangedListener(this);
        registerView = findViewById(R.id.ll_register);
        countdownLayout = (LinearLayout) findViewById(R.id.ll_countdown);
        initHeader();
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no more ticks post UI updates after destruction; startCountdown in
        // onCreate makes sure the timer exists.
        countdownTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the key never finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogHelper.showRetryDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The code field gets the keyboard 200 ms after resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(
                        ResetPasswordMobleActivity.this, codeEdit);
            }
        }, 200);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reuses the launching intent, retargeted at LoginActivity, with CLEAR_TOP so an existing
        // login instance on the stack comes to the front and the activities above it are removed.
        if (needLogin) {
            Intent intent = getIntent();
            intent.setClass(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
