/*
 * Collects the registration password after the mobile number and verify code have been passed in
 * through the starting intent. Typing restyles the next button whenever the length is between 6
 * and 14. A tap on the button checks the text again before anything is sent. register then sends
 * the mobile number and password, both Base64-encoded, together with the plain verify code to the
 * register endpoint, and the reply goes to an InputPasswordCallback. The back key and the header's
 * left button both open the exit dialog instead of leaving the page.
 */
package com.pritavel.pet.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.pritavel.pet.R;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.dialog.DialogHelper;
import com.pritavel.pet.dto.UserInfo;
import com.pritavel.pet.model.ReqRegister;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.utils.CodecUtil;
import com.pritavel.pet.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码输入页面
 * 
 */
public class InputPasswordActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {

	Button nextButton;
	String mobile;
	private String verifyCode;
	private MYDeleteEditText passwordInput;
	private EditText passwordEditText;

	/**
	 * Built once in onCreate with the mobile number and verify code; the password is filled in
	 * only at click time.
	 */
	private ReqRegister registerRequest;

	// Reacts to an error status code of the register request
	static void handleErrorCode(InputPasswordActivity activity, int code) {
		// Only status 401 produces a reaction; every other code is ignored here.
		if (code == 401) {
			DialogHelper.showPhoneNotUseDialog(activity, null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@SuppressLint("NewApi")
	@Override
	public void afterTextChanged(Editable s) {

		// Both bounds are inclusive, so 6 and 14 characters count as valid. The else branch only
		// swaps the background and does not reset clickable or enabled, which is why onClick
		// checks the length again.
		if (passwordInput.getContent().length() >= 6
				&& passwordInput.getContent().length() <= 14) {
			nextButton.setClickable(true);
			nextButton.setEnabled(true);
			nextButton.setBackgroundResource(R.drawable.login_next_btn);
		} else {
			nextButton.setBackgroundResource(R.drawable.login_btn_no_press);
		}
	}

	@Override
	public final void initHeader() {
		super.initHeader();
		header.getTitleTextView().setText(getString(R.string.setpwd));
		header.getLeftButton().setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Asks for the soft keyboard to be visible as soon as the page opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		setContentView(R.layout.activity_input_pwd);
		passwordInput = (MYDeleteEditText) findViewById(R.id.password);
		passwordInput.setLabelName(R.string.pwd);
		passwordInput.setHideText(R.string.password_text);
		passwordInput.setTextWatcher(true, true);
		passwordInput.setShowBtnHide();

		passwordEditText = passwordInput.getEditText();
		passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The activity itself is the watcher, so afterTextChanged runs after every edit of the
		// inner EditText.
		passwordEditText.addTextChangedListener(this);

		nextButton = (Button) findViewById(R.id.btn_reg_next);
		nextButton.setOnClickListener(this);
		// The extra keys "mobileNub" and "verifyCode" must match what the previous step put into
		// the intent.
		mobile = getIntent().getStringExtra("mobileNub");
		verifyCode = getIntent().getStringExtra("verifyCode");
		registerRequest = new ReqRegister();
		registerRequest.setMobile(mobile);
		registerRequest.setVerify_code(verifyCode);
		initHeader();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_reg_next:

			// Matches only when every character lies in U+4E00 to U+9FA5. For example "密码" is
			// rejected, while "ab密码" passes this test, and so does an empty string because of the
			// "+".
			if (passwordInput.getContent().matches("^[\\u4e00-\\u9fa5]+$")) {
				CommonUtils.showToast(R.string.password_empty_chinese);
				return;
			}

			// A length outside 6 to 14 only shows a toast; the next check is then false, so
			// nothing is sent. For example, 5 characters give the toast, while 14 characters go on
			// to register.
			if (passwordInput.getContent().length() < 6
					|| passwordInput.getContent().length() > 14) {
				CommonUtils.showToast(R.string.password_length_tip_e);
			}

			if (passwordInput.getContent().length() >= 6
					&& passwordInput.getContent().length() <= 14) {
				registerRequest.setPassword(passwordInput.getContent());
				register(registerRequest);
			}

			break;
		case R.id.header_left_btn:
			DialogHelper.showExitDialog(this);
			break;

		default:
			break;
		}

	}

	private void register(ReqRegister registerRequest) {
		// Blocks repeat taps while the request is pending.
		nextButton.setClickable(false);
		showLoading(getResources().getString(R.string.registering));

		InputPasswordCallback callback = new InputPasswordCallback(
				this);
		Map<String, Object> params = new HashMap<String, Object>();
		// The mobile number and password go through CodecUtil.encodeBase64, while verify_code is
		// sent as entered.
		params.put("mobile", CodecUtil.encodeBase64(registerRequest.getMobile()));
		params.put("password",
				CodecUtil.encodeBase64(registerRequest.getPassword()));
		params.put("verify_code", registerRequest.getVerify_code());
		UserApi.enqueue("https://api.shop.example/account/register/", UserInfo.class, callback,
				params);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the default back handling never runs and the dialog
		// decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogHelper.showExitDialog(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
