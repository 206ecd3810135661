/*
 * Load-more listener for the message list that forwards each load-more event straight to the
 * activity's loadMore.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;

final class MessageListLoadMoreListener implements OnLoadMoreListener {

	final MessgeListActivity activity;

	MessageListLoadMoreListener(MessgeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		activity.loadMore();
	}
}
