/*
 * Runnable that jumps the comment list to a stored position. Any negative position selects the
 * last row; for example, -1 with 8 rows selects index 7.
 */
package com.pritavel.pet.activity;

import android.widget.ListView;

final class CommentSelectTask implements Runnable {
	final CommentListActivity activity;
	final int position;

	CommentSelectTask(CommentListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		if (this.position >= 0) {
			this.activity.listView.setSelection(this.position);
		} else {
			ListView view = this.activity.listView;
			view.setSelection(view.getCount() - 1);
		}
	}
}
