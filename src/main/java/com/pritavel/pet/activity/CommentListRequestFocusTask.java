/*
 * Runnable that scrolls the comment list to its bottom through DisplayUtils.scrollToBottom;
 * despite its name it requests no focus.
 */
package com.pritavel.pet.activity;

import com.pritavel.commons.utils.DisplayUtils;

final class CommentListRequestFocusTask implements Runnable {
	final CommentListActivity activity;

	CommentListRequestFocusTask(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DisplayUtils.scrollToBottom(this.activity.listView);
	}
}
