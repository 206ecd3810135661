/*
 * Bridges ChatListView callbacks to the activity. Load-more calls loadComments, scrolling up
 * closes open items and scrolling down does nothing.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.uiwidget.ChatListView;

final class CommentScrollListener implements ChatListView.onLoadMoreListener {
	final CommentListActivity activity;

	CommentScrollListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		this.activity.loadComments();
	}

	@Override
	public void onScrollDown() {
	}

	@Override
	public void onScrollUp() {
		this.activity.closeOpenItems();
	}
}
