/*
 * Binds a third-party login to an account that already exists, using a phone number and password
 * entered on this page. The third-party parameters come from the launching intent, and an optional
 * mobileNub extra pre-fills the number field. afterTextChanged enables the bind button only while
 * both fields have text. bindAccount validates the password and posts the request.
 * showBindSuccessDialog and saveLoginUser handle the success path, and Back is intercepted to ask
 * before leaving.
 */
package com.pritavel.pet.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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

/**
 * 绑定已有账号activity
 */
public class BindOldAccountActivity extends BaseActivity implements TextWatcher {

    /**
     * 手机号输入框
     */
    MYDeleteEditText userNumberInput;
    /**
     * 密码输入框
     */
    MYDeleteEditText passwordInput;
    /**
     * 手机号码
     */
    String mobile;
    /**
     * 密码
     */
    String password;
    /**
     * 手机号码输入框
     */
    private EditText userNumberEditText;
    /**
     * 密码输入框
     */
    private EditText passwordEditText;
    /**
     * 绑定按钮
     */
    private Button bindButton;
    /**
     * 三方登录参数实体
     */
    ThreeLoginParameters thirdLoginParams;

    /**
     * 校验输入并发起绑定已有账号请求
     */
    static void bindAccount(BindOldAccountActivity activity) {
        // Reads and trims both inputs into the activity's fields. saveLoginUser later uses the
        // stored mobile value as the latest login account.
        activity.mobile = activity.userNumberInput.getContent().trim();
        activity.password = activity.passwordInput.getContent().trim();
        // A password made only of CJK ideographs shows a toast and sends nothing. The mobile
        // number gets no format check here.
        if (activity.password.matches("^[\\u4e00-\\u9fa5]+$")) {
            CommonUtils.showToast(R.string.password_empty_chinese);
        } else {
            // Lengths outside 6 to 14 inclusive stop here. For example, a 15-character password
            // returns before any loading indicator appears.
            if (activity.password.length() < 6 || activity.password.length() > 14) {
                CommonUtils.showToast(R.string.password_length_tip_e);
                return;
            }
            // The loading indicator is shown only after validation has passed, just before the
            // request is built.
            activity.showDefaultLoading();
            ThreeLoginParameters params = activity.thirdLoginParams;
            ApiCallback callback = new BindOldAccountUserCallback(activity);
            SignedGsonRequest request = new SignedGsonRequest<>("https://api.service.example/account/thirdBindExistUser/",
                    UserInfo.class, callback.getListener(), callback.getErrorListener());
            HashMap map = new HashMap<>();
            // No verify code is sent here, only the identity fields plus the encoded mobile and
            // password. With null parameters the map stays empty and is still sent.
            if (params != null) {
                map.put("open_id", params.open_id);
                map.put("nickname", params.nickName);
                map.put("type", params.type.toString());
                map.put("icon", params.icon);
                map.put("mobile", CodecUtil.encodeBase64(activity.mobile));
                map.put("password", CodecUtil.encodeBase64(activity.password));
            }
            request.setParams(GsonUtils.toJson(map));
            UserApi.enqueue(request);
        }
    }

    /**
     * 绑定成功提示框
     */
    static void showBindSuccessDialog(BindOldAccountActivity activity, MYUser user) {
        MessageDialog dialog = new MessageDialog(activity, R.string.bind_scucss);
        // Stays empty if the login type is not one of the three checked, which leaves the account
        // name blank in the message.
        String accountType = "";
        if (activity.thirdLoginParams.type == UserApi.ThreeLoginType.qq) {
            accountType = "QQ账号";
        } else if (activity.thirdLoginParams.type == UserApi.ThreeLoginType.weibo) {
            accountType = "微博账号";
        } else if (activity.thirdLoginParams.type == UserApi.ThreeLoginType.weixin) {
            accountType = "微信账号";
        }
        dialog.setMessage(activity.getString(R.string.bind_scucss_msg, accountType));
        dialog.setPositiveButton(activity.getString(R.string.I_get_it), new BindOldAccountConfirmListener(activity, user));
        // The dialog cannot be dismissed by an outside touch or by cancelling, so it is left
        // through its button or the key listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new BindOldAccountKeyListener(activity));
        dialog.show();
    }

    /**
     * 保存登录用户信息
     */
    static void saveLoginUser(BindOldAccountActivity activity, MYUser user) {
        // The user cache and prefs are written before the home page opens and before
        // the login event is posted.
        UserSessionApi.saveSession(user);
        // Stores the number typed on this page as the latest login account, then marks the login
        // state as 1.
        AppPrefs.setLatestLoginAccount(activity.mobile);
        LoginPrefs.setLoginState(Integer.valueOf(1));
        PageNavigator.openHome((Context) activity);
        EventDispatcher.postLoginEvent();
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        header.getTitleTextView().setText(R.string.account_bind);
        header.getLeftButton().setOnClickListener(new BindOldAccountDialogListener(this));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after edits in either field. The contents are measured untrimmed, so a field
        // holding only spaces still counts as filled.
        if (userNumberInput.getContent().length() > 0 && passwordInput.getContent().length() > 0) {
            bindButton.setClickable(true);
            bindButton.setEnabled(true);
            bindButton.setBackgroundResource(R.drawable.login_next_btn);
        } else {
            bindButton.setClickable(false);
            bindButton.setEnabled(false);
            bindButton.setBackgroundResource(R.drawable.login_btn_no_press);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_bind_oldaccount);
        initHeader();

        // May be null when the launching intent lacks the extra.
        thirdLoginParams = (ThreeLoginParameters) getIntent().getSerializableExtra("ThreeLoginParameters");

        // 初始化手机号码输入框
        userNumberInput = (MYDeleteEditText) findViewById(R.id.Bind_user_number);
        userNumberInput.setLabeImage(R.drawable.login_user_icon);
        userNumberInput.setHideText(R.string.mobile);
        userNumberInput.setTextWatcher(true, false);
        userNumberEditText = userNumberInput.getEditText();

        // The watcher is attached before the pre-fill below, so appending the passed number also
        // runs afterTextChanged.
        userNumberEditText.addTextChangedListener(this);

        passwordInput = (MYDeleteEditText) findViewById(R.id.Bind_password);
        passwordInput.setLabeImage(R.drawable.login_pwd_icon);
        passwordInput.setHideText(R.string.input_password);
        passwordInput.setTextWatcher(true, false);
        passwordEditText = passwordInput.getEditText();
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.addTextChangedListener(this);

        bindButton = (Button) findViewById(R.id.btn_bind);
        // Disabled until afterTextChanged finds text in both fields.
        bindButton.setEnabled(false);
        bindButton.setOnClickListener(new BindOldAccountClickListener(this));

        // 读取上一页面的手机号码输入框内容并自动添加
        String mobileNub = getIntent().getStringExtra("mobileNub");
        if (!TextUtils.isEmpty(mobileNub)) {
            // When only the number is pre-filled, the button stays disabled until a password is
            // typed.
            userNumberEditText.append(mobileNub);
        }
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
