/*
 * Overrides setText so the text gets a StrikethroughSpan from startPosition to its end. Both
 * setters store their value and then re-run setText on the current text, so the span is rebuilt
 * each time.
 */
package com.pritavel.commons.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带删除线的文本（如原价），删除线从 startPosition 处的字符开始
 */
public class DeleteLineTextView extends TextView {
	private boolean deleteLineEnable = true;
	private int startPosition;

	public DeleteLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDeleteLineEnable(boolean enable) {
		deleteLineEnable = enable;
		// toString drops the old spans before the text is applied again, so the strike is rebuilt;
		// any other spans are lost as well.
		setText(getText().toString());
	}

	public void setStartPosition(int position) {
		startPosition = position;
		setText(getText().toString());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// If startPosition is at or past the end, the text stays plain. For example, "¥99" with
		// startPosition 1 strikes "99". startPosition must not be negative, because setSpan
		// rejects a negative start.
		if (deleteLineEnable && text != null && startPosition < text.length()) {
			SpannableString spannable = new SpannableString(text);
			spannable.setSpan(new StrikethroughSpan(), startPosition, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			text = spannable;
		}
		super.setText(text, type);
	}
}
