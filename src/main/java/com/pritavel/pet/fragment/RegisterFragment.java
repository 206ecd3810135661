/*
 * Collects a mobile number to start registration and asks the server for a verification code. The
 * next button's look follows the typed length, and onClick checks for exactly 11 characters before
 * calling requestData. A success opens the verify dialog with the number; codes 401 and 403 open
 * specific dialogs through errorMessg. The fragment also hosts third-party login, forwarding
 * activity results to it and cancelling its receiver on destroy, and offers delayed helpers to
 * prefill the number or refocus input.
 */
package com.pritavel.pet.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.dialog.DialogHelper;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.uiwidget.ThreeLoginView;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.net.HttpURLConnection;

public class RegisterFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    Activity activity;
    Button reg_next;
    MYDeleteEditText reg_number;
    EditText editText;
	private View register_fragment;
	private TextView fuwu_text;
	private ThreeLoginView mThreeLoginView;

    /**
     * 401 means the number cannot be used and shows a dialog naming it; 403 shows a different tip
     * dialog; any other code is ignored here.
     */
    final void errorMessg(int statusCode) {
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            DialogHelper.showPhoneNotUseDialog(activity, reg_number.getContent());
        } else if (statusCode == 403) {
            DialogHelper.showOutfiveTip(activity);
        }
    }

	private void initView(View view)
	{
		activity = getActivity();
		register_fragment = view.findViewById(R.id.register_fragment);
		register_fragment.setOnClickListener(this);
		reg_number = (MYDeleteEditText) view.findViewById(R.id.reg_number);
		reg_number.setLabeImage(R.drawable.login_mobile_icon);
		reg_number.setHideText(R.string.mobile_text);
		editText = reg_number.getEditText();
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		editText.addTextChangedListener(this);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// The clear button's text watcher is set up here; onStart and setRegistrNUm hide that
		// button again afterwards.
		reg_number.setTextWatcher(true, false);

		fuwu_text = (TextView) view.findViewById(R.id.fuwu_text);
		fuwu_text.setOnClickListener(this);
		reg_next = (Button) view.findViewById(R.id.reg_next);
		reg_next.setOnClickListener(this);
		setTextAppearanceSpan();
		
		mThreeLoginView = (ThreeLoginView) view.findViewById(R.id.three_login_view);
		mThreeLoginView.showTopDescLine(false);
	}

	/**
	 * The button is made unclickable while the request runs and becomes clickable again in
	 * onRequestFinish, which prevents duplicate requests.
	 */
	private void requestData(final String phone) {
		reg_next.setClickable(false);
		((BaseActivity) activity).showLoading(getString(R.string.loading_phone_check));
		UserApi.getVerifyCode(phone, new ApiCallback<BaseDTO>() {

			@Override
			protected boolean needShowDialog(int statusCode) {
				return statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == 403;
			}
			@Override
			public void onRequestError(BaseDTO dto) {
				if (dto != null) {
					errorMessg(dto.code);
				}
			}

			@Override
			public void onNetworkFailure(VolleyError error) {
				CommonUtils.showToast(R.string.netwrok_error_hint);
			}

			@Override
			public void onRequestSuccess(BaseDTO response) {
				
				// Reads the number from the field again instead of using phone, so it shows
				// whatever the field holds when the response arrives.
				DialogHelper.showVerifyDialog(activity, reg_number.getContent());
			}

			@Override
			public void onRequestFinish() {
				reg_next.setClickable(true);
				if (activity != null) {
					((BaseActivity) activity).dismissLoading();
				}
			}
		});
	}
	
	private void setTextAppearanceSpan() {
		SpannableString spannableString = new SpannableString(getString(R.string.fuwu));
		// Styles the first 10 characters of the service text; the string resource must be at least
		// that long for setSpan to accept the range.
		spannableString.setSpan(new TextAppearanceSpan(activity, R.style.SpannText), 0,
				10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		fuwu_text.append(spannableString);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Exactly 11 characters enables the next button and gives it the active background. Any
		// other length only swaps the background, and onClick repeats the length check before
		// sending anything.
		if (reg_number.getContent().length() == 11) {
			reg_next.setClickable(true);
			reg_next.setEnabled(true);
			reg_next.setBackgroundResource(R.drawable.login_next_btn);
		} else {
			reg_next.setBackgroundResource(R.drawable.login_btn_no_press);			
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void findViews(View contentView) {
		initView(contentView);
	}

	@Override
	public int getContentLayout() {
		return R.layout.fragment_register;
	}

	@Override
	public void setListeners() {

	}

	@Override
	public void process() {
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.reg_next:
			// A non-empty number that is not 11 characters long gets a format toast and an empty
			// field gets its own toast, so only 11-character input reaches requestData.
			if (reg_number.getContent().length() != 11 && reg_number.getContent().length() > 0) {
				CommonUtils.showToast(R.string.mobile_format_error_tip);
				return;
			}
			if (reg_number.getContent().length() == 0) {
				CommonUtils.showToast(R.string.mobile_format_error_empty);
				return;
			}
			requestData(reg_number.getContent());
			break;
		// Tapping the background hides the soft keyboard.
		case R.id.register_fragment:
			InputMethodManager imm = ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE));
			imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
			break;
		case R.id.fuwu_text:
			PageNavigator.openWebPage(getActivity(),getString(R.string.service_url),getString(R.string.service));
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes results on so the third-party login view can finish its Weibo flow.
		mThreeLoginView.setWeiBoCallbackData(requestCode, resultCode, data);
	};
	
	@Override
	public void onStart() {
		super.onStart();
		reg_number.getBtn_clear().setVisibility(View.GONE);
	}
	
	/**
	 * Fills in a number after 200 ms, so it can be called before the views exist; if editText is
	 * still null when the delay ends, nothing happens. Empty input is ignored.
	 */
	public void setRegistrNUm(final String registrNum) {
		if (!TextUtils.isEmpty(registrNum)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (editText != null) {
						editText.setText(registrNum);
						reg_number.getBtn_clear().setVisibility(View.GONE);
						reg_number.requestFocus();
					}	
				}
			}, 200);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the receiver held by the third-party login view.
		mThreeLoginView.setCancelReceiver();
	}
	/**
	 * After 300 ms, shows the clear button when the field holds non-blank text and gives the field
	 * focus again.
	 */
	public void showInput() {
		if (this instanceof RegisterFragment) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (editText != null) {
						if (editText.getText().toString().trim().length() != 0) {
							reg_number.getBtn_clear().setVisibility(View.VISIBLE);
						}
						editText.requestFocus();
					}
				}
			}, 300);
		}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
