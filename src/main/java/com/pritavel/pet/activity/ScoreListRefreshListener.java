package com.pritavel.pet.activity;

import android.widget.ListView;

import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;

final class ScoreListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ScoreListActivity activity;

    ScoreListRefreshListener(ScoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulls are ignored while loading. page is reset before isLastPage is cleared and
        // loadRecords starts.
        if (!this.activity.loading) {
            this.activity.page = 1;
            this.activity.isLastPage = false;
            this.activity.loadRecords();
        }
    }
}
