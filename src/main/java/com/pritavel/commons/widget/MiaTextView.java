/*
 * Plain TextView subclass; only the (Context, AttributeSet) constructor exists.
 */
package com.pritavel.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 通用文本控件
 */
public class MiaTextView extends TextView {
	public MiaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
