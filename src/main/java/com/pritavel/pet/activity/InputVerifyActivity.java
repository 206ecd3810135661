/*
 * Collects the 4-character SMS verify code for the mobile number given in the intent. On creation
 * a countdown timer starts, and the resend link stays disabled while it runs. Tapping resend
 * restarts the countdown at 60 and asks UserApi for a new code. The next button checks the length,
 * then posts the mobile number and code as JSON through a SignedGsonRequest to the check endpoint,
 * handing the reply to an InputVerifyCallback. handleErrorCode turns statuses 401 and 403 into
 * dialogs, and the back key shows a retry dialog.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dialog.DialogHelper;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.GsonUtils;

import java.util.HashMap;
import java.util.Timer;

/**
 * 验证码输入页面
 * 
 */
public class InputVerifyActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {

	String mobile;

	TextView countdownText, resendText;
	MYDeleteEditText verifyInput;
	Button nextButton;
	LinearLayout timeCountdownLayout;
	Timer countdownTimer;
	/**
	 * Seconds left in the countdown, set back to 60 before each restart.
	 */
	int countdownSeconds = 60;
	private EditText verifyEditText;
	private LinearLayout countdownLayout;

	private void startCountdown() {
		// Each call makes a new Timer and stores it in the field; onDestroy cancels whichever
		// Timer the field holds.
		countdownTimer = new Timer();
		InputVerifyCountdownTask task = new InputVerifyCountdownTask(
				this);
		// The first tick runs after 1000 ms and then every 1000 ms, on the Timer's own background
		// thread rather than the UI thread.
		countdownTimer.schedule(task, 1000, 1000);
	}

	// Reacts to an error status code of a verify request
	static void handleErrorCode(InputVerifyActivity activity, int code) {
		// Status 401 shows the phone dialog, and 403 shows the other tip dialog in mode 1; any
		// other code does nothing.
		if (code == 401) {
			DialogHelper.showPhoneNotUseDialog(activity, null);
		} else if (code == 403) {
			DialogHelper.showOutfiveTipWithMode(activity, 1);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		// Exactly 4 characters enable the button. Any other length only changes the background, so
		// onClick repeats the check.
		if (verifyInput.getContent().length() == 4) {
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
		header.getTitleTextView().setText(getString(R.string.input_verify));
		header.getLeftButton().setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		// requestWindowFeature must be called before any content is set, so it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(arg0);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		setContentView(R.layout.activity_input_verifycode);
		// The mobile number is read from the extra key "moblieNub", spelled as shown.
		mobile = getIntent().getStringExtra("moblieNub");

		verifyInput = (MYDeleteEditText) findViewById(R.id.verify_code);
		verifyInput.setLabelName(R.string.verifytexts);
		verifyInput.setHideText(R.string.verify_text);
		verifyInput.setTextWatcher(true, false);
		verifyEditText = verifyInput.getEditText();
		// TYPE_CLASS_PHONE brings up a numeric, phone-style keypad.
		verifyEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		verifyEditText.addTextChangedListener(this);
		countdownText = (TextView) findViewById(R.id.countdown);
		countdownLayout = (LinearLayout) findViewById(R.id.ll_countdown);
		timeCountdownLayout = (LinearLayout) findViewById(R.id.time_countdown);
		resendText = (TextView) findViewById(R.id.new_verify);
		// Resend stays disabled until the first countdown has run.
		resendText.setEnabled(false);
		resendText.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.btn_reg_next);
		nextButton.setOnClickListener(this);

		initHeader();
		startCountdown();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks after the page is gone.
		countdownTimer.cancel();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.new_verify:
			// Resets the countdown display and state before starting a new timer, then disables
			// resend again before asking for a new code.
			timeCountdownLayout.setVisibility(View.VISIBLE);
			countdownText.setText("60");
			resendText
					.setTextColor(getResources().getColor(R.color.color_3));
			countdownSeconds = 60;
			startCountdown();
			resendText.setEnabled(false);

			newVerify(mobile);
			break;

		case R.id.btn_reg_next:
			// An empty or whitespace-only entry gets its own message. The length test that follows
			// uses the untrimmed text, so "12 3" counts as 4 characters.
			if (verifyInput.getContent().trim().length() == 0) {
				CommonUtils.showToast(R.string.input_verify_empty);
			} else if (verifyInput.getContent().length() != 4) {
				CommonUtils.showToast(R.string.verify_text_tip);
			} else {
				// Blocks repeat taps while the check is pending.
				nextButton.setClickable(false);
				checkVerifyCode(mobile, verifyInput.getContent());
			}
			break;
		case R.id.header_left_btn:
			DialogHelper.showRetryDialog(this);
			break;
		default:
			break;
		}

	}

	private void newVerify(String mobile) {
		showDefaultLoading();
		UserApi.getVerifyCode(mobile, new InputVerifySendCallback(this));
	}

	private void checkVerifyCode(String mobile, String verify_code) {
		showDefaultLoading();
		InputVerifyCallback callback = new InputVerifyCallback(
				this);
		SignedGsonRequest request = new SignedGsonRequest<BaseDTO>(
				"https://api.shop.example/account/checkVerifyCode/", BaseDTO.class,
				callback.getListener(), callback.getErrorListener());

		// Unlike the register step, the parameters go as a JSON string set on the request, and the
		// mobile number is sent unencoded.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("verify_code", verify_code);
		String json = GsonUtils.toJson(params);
		request.setParams(json);
		UserApi.enqueue(request);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and replaced by the retry dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogHelper.showRetryDialog(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
