/*
 * Registers a new account for a third-party login. The user enters a phone number, requests a
 * verify code and sets a password, and the activity posts these together with the third-party
 * login parameters read from the launching intent. afterTextChanged is shared by all three inputs
 * and keeps the bind button disabled until every field has text. onClick reads the fields into
 * phoneNumber, verifyCode and password before branching on the clicked view. The static helpers
 * take the activity explicitly and work on its fields: handleBindError picks a dialog from an
 * error code, showBindSuccessDialog and saveLoginUser finish a successful bind, and startCountdown
 * and resetCountdown drive countdownTimer, which onDestroy cancels.
 */
package com.pritavel.pet.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.cache.AppPrefs;
import com.pritavel.pet.cache.LoginPrefs;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.dialog.DialogHelper;
import com.pritavel.pet.dto.UserInfo;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.ThreeLoginParameters;
import com.pritavel.pet.utils.EventDispatcher;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.utils.CodecUtil;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.util.HashMap;
import java.util.Timer;

/**
 * 绑定新账号的activity
 */
public class BindNewAccountActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * 手机号码
     */
    String phoneNumber;
    /**
     * 验证码文本
     */
    private String verifyCode;
    /**
     * 密码
     */
    private String password;
    /**
     * 手机输入框
     */
    private EditText phoneEditText;
    /**
     * 密码输入框
     */
    private MYDeleteEditText passwordInput;
    /**
     * 绑定按钮
     */
    private Button bindButton;
    /**
     * 三方登录参数实体
     */
    ThreeLoginParameters thirdLoginParams;
    /**
     * 验证码按钮
     */
    Button verifyCodeButton;
    /**
     * 验证码输入框
     */
    MYDeleteEditText verifyCodeInput;
    /**
     * 倒计时时间
     */
    int countdownSeconds = 60;
    /**
     * Created by startCountdown and cancelled in onDestroy. It is null until the first countdown
     * starts, which is why onDestroy checks it before cancelling.
     */
    Timer countdownTimer;

    /**
     * 根据错误码弹出对应的提示框
     */
    static void handleBindError(BindNewAccountActivity activity, int code) {
        // Only 401 and 403 get a dialog; any other code returns without showing anything. The 401
        // dialog receives the number last read by onClick together with the third-party
        // parameters.
        if (code == 401) {
            DialogHelper.showBindDialog(activity, activity.phoneNumber, activity.thirdLoginParams);
        } else if (code == 403) {
            DialogHelper.showOutfiveTip(activity);
        }
    }

    /**
     * 绑定成功提示框
     */
    static void showBindSuccessDialog(BindNewAccountActivity activity, MYUser user) {
        MessageDialog dialog = new MessageDialog(activity, R.string.bind_scucss);
        // Stays empty when the login type is none of the three checked values, so the message is
        // then formatted with an empty account name.
        String accountType = "";
        if (activity.thirdLoginParams.type == UserApi.ThreeLoginType.qq) {
            accountType = "QQ账号";
        } else if (activity.thirdLoginParams.type == UserApi.ThreeLoginType.weibo) {
            accountType = "微博账号";
        } else if (activity.thirdLoginParams.type == UserApi.ThreeLoginType.weixin) {
            accountType = "微信账号";
        }
        dialog.setMessage(activity.getString(R.string.bind_scucss_msg, accountType));
        dialog.setPositiveButton(activity.getString(R.string.I_get_it), new BindNewAccountConfirmListener(activity, user));
        // Neither an outside touch nor the cancel key can close the dialog, so it is left through
        // the positive button or the key listener set below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new BindNewAccountKeyListener(activity));
        dialog.show();
    }

    /**
     * 重置倒计时时间
     */
    static int resetCountdown(BindNewAccountActivity activity) {
        // Puts the counter back to its starting 60 seconds and returns the same value, so a caller
        // can use the result directly.
        activity.countdownSeconds = 60;
        return 60;
    }

    /**
     * 保存登录用户信息
     */
    static void saveLoginUser(BindNewAccountActivity activity, MYUser user) {
        // The user cache and prefs are written before the home page opens and before
        // the login event is posted.
        UserSessionApi.saveSession(user);
        AppPrefs.setLatestLoginAccount(activity.phoneNumber);
        LoginPrefs.setLoginState(Integer.valueOf(1));
        PageNavigator.openHome((Context) activity);
        EventDispatcher.postLoginEvent();
    }

    /**
     * 开始验证码倒计时
     */
    static void startCountdown(BindNewAccountActivity activity) {
        // The verify-code button stays disabled from here on. A fresh Timer is created for each
        // countdown, and the task first runs one second after scheduling and then every second.
        activity.verifyCodeButton.setEnabled(false);
        activity.countdownTimer = new Timer();
        CountdownTask task = new CountdownTask(activity);
        activity.countdownTimer.schedule(task, 1000L, 1000L);
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        header.getTitleTextView().setText(R.string.account_bind);
        // The left header button gets its own listener instead of closing the page directly.
        header.getLeftButton().setOnClickListener(new BindNewAccountClickListener(this));
    }

    /**
     * 处理手机输入框和密码输入框的点击键绑定按钮状态
     */
    @Override
    public void afterTextChanged(Editable editable) {

        // Runs after any edit in the phone, verify-code or password field, because onCreate
        // registers this activity on all three. Only the phone text is trimmed; the other two are
        // measured exactly as getContent returns them.
        String s = phoneEditText.getText().toString().trim();
        if (s.length() > 0 && verifyCodeInput.getContent().length() > 0 && passwordInput.getContent().length() > 0) {
            bindButton.setClickable(true);
            bindButton.setEnabled(true);
            bindButton.setBackgroundResource(R.drawable.login_next_btn);
        } else {
            bindButton.setClickable(false);
            bindButton.setEnabled(false);
            bindButton.setBackgroundResource(R.drawable.login_btn_no_press);
        }

        // Only the look of the verify-code button changes at exactly 11 characters; its enabled
        // state is not touched here. For example, 12345678901 gets the highlighted background
        // while 1234567890 keeps the plain one, yet a click on the plain button still sends the
        // request for the 10 digits.
        if (s.length() == 11) {
            verifyCodeButton.setBackgroundResource(R.drawable.login_next_btn);
        } else {
            verifyCodeButton.setBackgroundResource(R.drawable.bg_bind_account_verifycode);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onClick(View view) {

        // All three values are read and trimmed before the switch, so both branches and
        // handleBindError see the text as it was at this click.
        phoneNumber = phoneEditText.getText().toString().trim();
        verifyCode = verifyCodeInput.getContent().trim();
        password = passwordInput.getContent().trim();

        switch (view.getId()) {
            case R.id.request_verifyCode:
                // Any non-empty number of up to 11 characters is sent. Only an empty entry or a
                // longer one gets a toast, and the two cases use separate messages.
                if (phoneNumber.trim().length() > 0 && phoneNumber.trim().length() <= 11) {
                    // The callback gets its own copy of the number, so it keeps the requested
                    // value even if a later click overwrites phoneNumber.
                    String curPhoneNumber = phoneNumber;
                    showDefaultLoading();
                    UserApi.getVerifyCode(curPhoneNumber, new VerifyCodeRequestCallback(this, curPhoneNumber));
                } else {
                    if (phoneNumber.trim().length() == 0) {
                        CommonUtils.showToast(R.string.mobile_format_error_empty);
                    } else {
                        CommonUtils.showToast(R.string.mobile_format_error_tip);
                    }
                }
                break;
            case R.id.btn_reg_bind:
                // Rejects a password made only of CJK ideographs in the range u4e00 to u9fa5 and
                // stops there. A mixed value such as abc密码 does not match and goes on to the
                // length check.
                if (password.matches("^[\\u4e00-\\u9fa5]+$")) {
                    CommonUtils.showToast(R.string.password_empty_chinese);
                    break;
                }
                // The allowed length is 6 to 14 inclusive. A 5-character password shows this toast
                // and the next check skips the request, while a 14-character password passes both
                // checks.
                if (password.length() < 6 || password.length() > 14) {
                    CommonUtils.showToast(R.string.password_length_tip_e);
                }

                if (password.length() >= 6 && password.length() <= 14) {
                    ApiCallback callback = new BindAccountUserInfoCallback(this);
                    SignedGsonRequest request = new SignedGsonRequest<>("https://api.service.example/account/thirdRegister/",
                            UserInfo.class, callback.getListener(), callback.getErrorListener());
                    HashMap map = new HashMap<>();
                    // Without third-party parameters the map stays empty, and the request is still
                    // serialized and enqueued.
                    if (thirdLoginParams != null) {
                        map.put("open_id", thirdLoginParams.open_id);
                        map.put("nickname", thirdLoginParams.nickName);
                        map.put("type", thirdLoginParams.type.toString());
                        map.put("icon", thirdLoginParams.icon);
                        // Mobile and password go through CodecUtil.encodeBase64, while the verify code
                        // is sent as typed.
                        map.put("mobile", CodecUtil.encodeBase64(phoneNumber));
                        map.put("password", CodecUtil.encodeBase64(password));
                        map.put("verify_code", verifyCode);
                    }
                    request.setParams(GsonUtils.toJson(map));
                    UserApi.enqueue(request);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_newaccount);
        // initHeader runs right after the layout is set, so the header views exist before the
        // title and the back listener are attached.
        initHeader();

        // May be null if the launching intent carries no such extra.
        thirdLoginParams = (ThreeLoginParameters) getIntent().getSerializableExtra("ThreeLoginParameters");
        phoneEditText = (EditText) findViewById(R.id.et_phone);
        phoneEditText.addTextChangedListener(this);
        phoneEditText.addTextChangedListener(this);
        verifyCodeButton = (Button) findViewById(R.id.request_verifyCode);
        verifyCodeButton.setOnClickListener(this);

        verifyCodeInput = (MYDeleteEditText) findViewById(R.id.input_verifyCode);
        verifyCodeInput.setTextWatcher(true, false);
        verifyCodeInput.setLabelName(R.string.verify_code);
        verifyCodeInput.setHideText(R.string.no_request_verify);
        // The phone input class gives a numeric keypad for typing the code.
        verifyCodeInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        verifyCodeInput.getEditText().addTextChangedListener(this);

        passwordInput = (MYDeleteEditText) findViewById(R.id.input_password);
        passwordInput.setTextWatcher(true, true);
        passwordInput.setShowBtnHide();
        passwordInput.setLabelName(R.string.pwd);
        passwordInput.setHideText(R.string.bind_new_hide);
        passwordInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.getEditText().addTextChangedListener(this);

        bindButton = (Button) findViewById(R.id.btn_reg_bind);
        bindButton.setOnClickListener(this);
        // Starts disabled; afterTextChanged enables it once all three fields have text.
        bindButton.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its task no longer runs after the activity is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Back shows the cancel dialog and consumes the key, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogHelper.showCancelBindDialog(this);
            return true;
        }

        return super.onKeyDown(keyCode, e);
    }
}
