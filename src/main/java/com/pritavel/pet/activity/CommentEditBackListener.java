/*
 * Reacts to events from the comment input box. Back clears any reply target and refreshes the
 * hint, text over the length limit shows a toast, and a line change may scroll the list.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.R;
import com.pritavel.pet.uiwidget.CommentNoCopyEditText;
import com.pritavel.pet.utils.CommonUtils;

final class CommentEditBackListener implements CommentNoCopyEditText.EditBackListener {
	final CommentListActivity activity;

	CommentEditBackListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean OnBackPressed() {
		if (this.activity.hasReplyTarget()) {
			this.activity.clearReplyTarget();
			this.activity.updateHint();
		}
		return false;
	}

	@Override
	public boolean OnFontOver() {
		CommonUtils.showToast(R.string.publish_description_length_error);
		return false;
	}

	@Override
	public boolean OnLineChange(boolean status) {
		boolean flag = false;
		// With a reply target, the list scrolls to that comment only if commenting is enabled, the
		// first visible position is valid and it differs from the comment's position. Only that
		// case returns true. Without a target, scrollToPosition gets -1.
		if (status && this.activity.replyCommentId != null) {
			this.activity.replyPosition = this.activity.findCommentPosition(this.activity.replyCommentId);
			if (!(this.activity.commentEnabled && this.activity.listView.getFirstVisiblePosition() >= 0 && this.activity.listView.getFirstVisiblePosition() == this.activity.replyPosition)) {
				if (this.activity.commentEnabled && this.activity.listView.getFirstVisiblePosition() >= 0) {
					this.activity.scrollToPosition(this.activity.replyPosition);
					flag = true;
				}
			}
		} else if (status) {
			this.activity.scrollToPosition(-1);
		}
		return flag;
	}

	@Override
	public void OnVisibleSend(boolean visible) {
	}
}
