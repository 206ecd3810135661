/*
 * Drives the account-and-password login screen. initView wires two MYDeleteEditText fields, the
 * forgot-password link and the login button, and registers the fragment as click listener and as
 * text watcher on both fields. A login click runs loginNet, which rejects empty input with a toast
 * and otherwise calls requestData to post the credentials; a returned user goes through
 * LoginSuccess, which stores the session and relaunches the app. The account field is prefilled
 * from the last saved account or, through setRegistrNUm, from an account handed in, and lifecycle
 * callbacks manage focus and the clear buttons.
 */
package com.pritavel.pet.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.activity.LoginActivity;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.cache.AppPrefs;
import com.pritavel.pet.cache.LoginPrefs;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.UserInfo;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.service.ChatSupport;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.uiwidget.ThreeLoginView;
import com.pritavel.pet.utils.CodecUtil;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.KeyboardUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment implements View.OnClickListener, TextWatcher {
    /**
     * Inner EditText of userNumber, kept separately so text watching, focus checks and prefilling
     * act on it directly.
     */
    EditText nubEditText;
    MYDeleteEditText password;
    MYDeleteEditText userNumber;
    Button btn_login;
    /**
     * Account handed in through setRegistrNUm; once set, process skips prefilling the saved
     * account so this one wins.
     */
    String mRegisterNub;
    Activity activity;
    private EditText pwdEdit;
    /**
     * Set in onCreate and cleared on the first onResume; process prefills the saved account only
     * while it is still true.
     */
    private boolean isFirst = false;
    private LinearLayout ll_login_fragment;
    private TextView wjpwd;
    private ThreeLoginView mThreeLoginView;
    /**
     * Last login account read from AppPrefs in onCreate and appended to the account field by
     * process.
     */
    private String userName;

    /**
     * Persists the session, records the account field's current content (not a value from the
     * server) as the latest login account for the next prefill, stores login state value 1 and
     * relaunches the app through PageNavigator.
     */
    final void LoginSuccess(MYUser user) {
        UserSessionApi.saveSession(user);
        AppPrefs.setLatestLoginAccount(userNumber.getContent());
        LoginPrefs.setLoginState(Integer.valueOf(1));
        PageNavigator.relaunchAfterLogin((Context) getActivity());
    }

    @SuppressLint("InlinedApi")
    private void initView(View view) {
        activity = getActivity();
        ll_login_fragment = (LinearLayout) view.findViewById(R.id.ll_login_fragment);
        ll_login_fragment.setOnClickListener(this);
        userNumber = (MYDeleteEditText) view.findViewById(R.id.user_number);
        userNumber.setLabeImage(R.drawable.login_user_icon);
        userNumber.setHideText(R.string.mobile);
        userNumber.setTextWatcher(true, false);
        nubEditText = userNumber.getEditText();
        // The fragment watches both inner fields, so afterTextChanged runs for edits to either
        // one.
        nubEditText.addTextChangedListener(this);
        password = (MYDeleteEditText) view.findViewById(R.id.password);
        password.setLabeImage(R.drawable.login_pwd_icon);
        password.setHideText(R.string.input_password);
        password.setTextWatcher(true, false);
        pwdEdit = password.getEditText();
        // Combining the text class with the password variation makes the field mask its
        // characters.
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdEdit.addTextChangedListener(this);
        wjpwd = (TextView) view.findViewById(R.id.wjpwd);
        wjpwd.setOnClickListener(this);
        btn_login = (Button) view.findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        mThreeLoginView = (ThreeLoginView) view.findViewById(R.id.three_login_view);
    }

    /**
     * Checks in order: an empty account shows its toast and returns before the password is looked
     * at, so at most one toast appears. Values are used as read, without trimming, so a lone space
     * counts as non-empty.
     */
    private void loginNet(String userName, String password) {
        if (userName.length() <= 0) {
            CommonUtils.showToast(R.string.username_no_empoty_tip);
        } else {
            if (password.length() <= 0) {
                CommonUtils.showToast(R.string.password_no_empoty_tip);
            } else {
                requestData(userName, password);
            }
        }
    }

    /**
     * Shows the host activity's loading indicator, then queues a signed Gson request whose JSON
     * body holds the account under "mobile" and the password under "password". The cast requires
     * the host activity to extend BaseActivity.
     */
    private void requestData(String account, String password) {
        ((BaseActivity) activity).showLoading(getString(R.string.loading_login));
        ApiCallback<UserInfo> apiCallback = new ApiCallback<UserInfo>() {

            @Override
            public void onNetworkFailure(VolleyError error) {
                CommonUtils.showToast(R.string.netwrok_error_hint);
            }

            @Override
            public void onRequestFinish() {
                // Runs after success or failure, making the button clickable again and hiding the
                // loader while the activity reference is still set.
                btn_login.setClickable(true);
                if (activity != null) {
                    ((BaseActivity) activity).dismissLoading();
                }
            }

            @Override
            public void onRequestSuccessEx(UserInfo result) {
                // A response without a user is dropped with no toast; the loader is still hidden
                // by onRequestFinish.
                if (result == null || result.getUser() == null) {
                    return;
                } else {
                    LoginSuccess(result.getUser());
                    // Runs after LoginSuccess, so the session is already saved when
                    // ChatSupport.loginUser is called.
                    ChatSupport.loginUser();
                }
            }
        };
        SignedGsonRequest<UserInfo> params = new SignedGsonRequest<>("https://api.shop.example/account/login/", UserInfo.class,
                apiCallback.getListener(), apiCallback.getErrorListener());
        Map<String, String> map = new HashMap<>();
        // Each credential goes through CodecUtil.encodeBase64 before entering the map that
        // GsonUtils serialises as the request body.
        map.put("mobile", CodecUtil.encodeBase64(account));
        map.put("password", CodecUtil.encodeBase64(password));
        params.setParams(GsonUtils.toJson(map));
        UserApi.enqueue(params);

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enables the button and switches to its active background only when both fields have
        // content. For example, an account with an empty password leaves it disabled, and clearing
        // either field disables it again.
        if (userNumber.getContent().length() > 0 && password.getContent().length() > 0) {
            btn_login.setClickable(true);
            btn_login.setBackgroundResource(R.drawable.login_next_btn);
        } else {
            btn_login.setClickable(false);
            btn_login.setBackgroundResource(R.drawable.login_btn_no_press);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void findViews(View view) {
        initView(view);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to setWeiBoCallbackData unfiltered; no request code
        // is checked here.
        mThreeLoginView.setWeiBoCallbackData(requestCode, resultCode, data);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // Tapping the background layout hides the soft keyboard.
            case R.id.ll_login_fragment:
                KeyboardUtils.hideSoftInput(getActivity(), view);
                break;
            case R.id.wjpwd:
                PageNavigator.openResetPassword(getActivity());
                break;
            case R.id.btn_login:
                // Both fields are read at click time; validation and sending happen in loginNet.
                loginNet(userNumber.getContent(), password.getContent());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation; process later appends it to the account field.
        userName = AppPrefs.getLatestLoginAccount();
        isFirst = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on findViews having run so mThreeLoginView is set.
        mThreeLoginView.setCancelReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after onCreate clears the flag; later resumes leave it false.
        if (isFirst) {
            isFirst = !isFirst;
        }
        // The two checks together hide the clear button of each unfocused field: with the account
        // field focused only the password button is hidden, and with neither focused both are
        // hidden.
        if (nubEditText.isFocused()) {
            password.getBtn_clear().setVisibility(View.GONE);
        } else {
            userNumber.getBtn_clear().setVisibility(View.GONE);
        }
        if (pwdEdit.isFocused()) {
            userNumber.getBtn_clear().setVisibility(View.GONE);
        } else {
            password.getBtn_clear().setVisibility(View.GONE);
        }
        // After 200 ms, focuses the account field if it is empty, otherwise the password field,
        // then hides the keyboard. The null and getActivity checks cover the fragment losing its
        // views or activity before the task runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (password != null && userNumber != null) {
                    if (userNumber.getContent().isEmpty()) {
                        userNumber.requestFocus();
                    } else {
                        password.requestFocus();
                    }
                    // 隐藏输入法键盘
                    if (getActivity() != null) {
                        KeyboardUtils.hideSoftInput(getActivity(), password);
                    }
                }
            }
        }, 200);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both clear buttons are hidden each time the fragment starts.
        userNumber.getBtn_clear().setVisibility(View.GONE);
        password.getBtn_clear().setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void process() {
        // Prefills only on first load and only when no account was handed in. append adds to any
        // existing text instead of replacing it.
        if (isFirst && TextUtils.isEmpty(mRegisterNub)) {
            nubEditText.append(userName);
        }
    }

    @Override
    public void setListeners() {

    }

    /**
     * A null or empty account is ignored. Otherwise the account is stored at once, which
     * suppresses the prefill in process. After 200 ms it is put in the account field,
     * LoginActivity's account is cleared, the account clear button is hidden and the password
     * field gets focus. The host must be a LoginActivity for the cast to succeed.
     */
    public void setRegistrNUm(String account) {
        if (!TextUtils.isEmpty(account)) {
            mRegisterNub = account;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (nubEditText != null && activity != null) {
                        nubEditText.setText(mRegisterNub);
                        ((LoginActivity) activity).account = "";
                        if (userNumber != null && password != null) {
                            userNumber.getBtn_clear().setVisibility(View.GONE);
                            password.requestFocus();
                        }
                    }
                }
            }, 200);
        }
    }
}
