package com.pritavel.pet.activity;

import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;

final class ScoreListLoadMoreListener implements OnLoadMoreListener {
    final ScoreListActivity activity;

    ScoreListLoadMoreListener(ScoreListActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike refresh, no loading flag is checked before loadMoreRecords.
     */
    @Override
    public final void onLoadMore() {
        this.activity.loadMoreRecords();
    }
}
