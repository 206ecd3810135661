/*
 * Catches Back in onKeyPreIme, before the input method handles it, and hands it to an optional
 * listener. TextWatcherAdapter supplies empty TextWatcher methods, so callers can override only
 * the ones they need.
 */
package com.pritavel.commons.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 输入框：软键盘打开时按返回键通知 OnBackListener
 */
public class MiaEditText extends EditText {
	private OnBackListener onBackListener;

	public MiaEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBackPressListener(OnBackListener listener) {
		onBackListener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key release calls the listener, so one press fires it once, and returning true
		// consumes that event. With no listener set, the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackListener != null) {
			onBackListener.onBack();
			return true;
		}
		return super.onKeyPreIme(keyCode, event);
	}

	public interface OnBackListener {
		void onBack();
	}

	public static class TextWatcherAdapter implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
