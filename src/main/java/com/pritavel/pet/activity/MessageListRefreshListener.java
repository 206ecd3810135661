/*
 * Pull-to-refresh listener for the message list that restarts paging from the beginning.
 */
package com.pritavel.pet.activity;

import android.widget.ListView;

import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;

final class MessageListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final MessgeListActivity activity;

	MessageListRefreshListener(MessgeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(final PullToRefreshBase<ListView> refreshView) {
		// The pull is ignored while a request is already loading. Otherwise the list is reset, and
		// isLastPage is cleared before requestData so paging can continue after an earlier last
		// page.
		if (!activity.isLoading) {
			activity.prepareRefresh();
			activity.isLastPage = false;
			activity.requestData();
		}
	}
}
