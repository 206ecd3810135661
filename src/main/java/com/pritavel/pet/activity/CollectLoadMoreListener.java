/*
 * Forwards each load-more event from the pull-to-refresh list to the activity's loadMoreSubjects,
 * adding no checks of its own.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;

final class CollectLoadMoreListener implements OnLoadMoreListener {
	final CollectAndMeSubjectActivity activity;

	CollectLoadMoreListener(CollectAndMeSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		this.activity.loadMoreSubjects();
	}
}
