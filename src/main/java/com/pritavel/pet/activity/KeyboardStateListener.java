/*
 * Keeps the comment screen in step with the soft keyboard. Each state change is posted to a
 * Handler on the calling thread's looper, so it runs after the callback returns. Showing the
 * keyboard closes open items, enables commenting and shows deleteUserView, and hiding it reverses
 * those three steps.
 */
package com.pritavel.pet.activity;

import android.os.Handler;
import android.view.View;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.uiwidget.KeyboardListenRelativeLayout;

final class KeyboardStateListener implements KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener {
	final CommentListActivity activity;

	KeyboardStateListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardStateChanged(final int state) {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				if (state == KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW) {
					KeyboardStateListener.this.activity.closeOpenItems();
					KeyboardStateListener.this.activity.commentEnabled = true;
					KeyboardStateListener.this.activity.deleteUserView.setVisibility(View.VISIBLE);
					// When canComment is set, the reply target is cleared for a plain comment and
					// the list scrolls to the bottom after a 400 ms delay. Otherwise the list
					// scrolls to the stored reply position.
					if (KeyboardStateListener.this.activity.canComment) {
						KeyboardStateListener.this.activity.clearReplyTarget();
						KeyboardStateListener.this.activity.updateHint();
						KeyboardStateListener.this.activity.listView.postDelayed(new Runnable() {
							@Override
							public void run() {
								DisplayUtils.scrollToBottom(KeyboardStateListener.this.activity.listView);
							}
						}, 400L);
					} else {
						KeyboardStateListener.this.activity.scrollToPosition(KeyboardStateListener.this.activity.replyPosition);
					}
				}
				if (state == KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE) {
					KeyboardStateListener.this.activity.closeOpenItems();
					KeyboardStateListener.this.activity.commentEnabled = false;
					KeyboardStateListener.this.activity.deleteUserView.setVisibility(View.GONE);
					// With a pending reply and a login only the hint is refreshed. In every other
					// case the list scrolls to the reply position.
					if (KeyboardStateListener.this.activity.pendingReplyId == null || !UserSessionApi.isLoggedIn()) {
						KeyboardStateListener.this.activity.scrollToPosition(KeyboardStateListener.this.activity.replyPosition);
					} else {
						KeyboardStateListener.this.activity.updateHint();
					}
				}
			}
		});
	}
}
