/*
 * Runnable whose only job is to call focusCommentInput on the comment list activity when run.
 */
package com.pritavel.pet.activity;

final class CommentListInitTask implements Runnable {
	final CommentListActivity activity;

	CommentListInitTask(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.focusCommentInput();
	}
}
