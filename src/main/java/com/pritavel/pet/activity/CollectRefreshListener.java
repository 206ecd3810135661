/*
 * Pull-to-refresh handler that reloads the subject list from its first page.
 */
package com.pritavel.pet.activity;

import android.support.v7.widget.RecyclerView;

import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;

final class CollectRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
	final CollectAndMeSubjectActivity activity;

	CollectRefreshListener(CollectAndMeSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<RecyclerView> base) {
		// The refresh is ignored while a load runs. Setting page 1 makes the reply replace the
		// list instead of appending to it.
		if (!this.activity.loading) {
			this.activity.page = 1;
			this.activity.refreshFlag = false;
			this.activity.loadSubjects();
		}
	}
}
