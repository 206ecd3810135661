/*
 * Runnable identical in effect to CommentListInitTask: it calls focusCommentInput on the activity
 * when run.
 */
package com.pritavel.pet.activity;

final class CommentListReloadTask implements Runnable {
	final CommentListActivity activity;

	CommentListReloadTask(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.focusCommentInput();
	}
}
