/*
 * On every touch event, drops the reply target, refreshes the input hint and hides the soft
 * keyboard. Returning true consumes the event, so the touched view does no further handling of it.
 */
package com.pritavel.pet.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.pritavel.pet.utils.KeyboardUtils;

final class CommentListTouchListener implements View.OnTouchListener {
	final CommentListActivity activity;

	CommentListTouchListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		this.activity.clearReplyTarget();
		this.activity.updateHint();
		KeyboardUtils.hideSoftInput(this.activity, this.activity.getCurrentFocus());
		return true;
	}
}
