package com.pritavel.pet.activity;

import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;

final class ScoreListLoadMoreListener implements OnLoadMoreListener {
    final ScoreListActivity activity;

    ScoreListLoadMoreListener(ScoreListActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike refresh, no loading flag is checked before access$5700.
     */
    @Override
    public final void onLoadMore() {
        ScoreListActivity.access$5700(this.activity);
    }
}
