package com.pritavel.pet.activity;

import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;

final class SpokeManLoadMoreListener implements OnLoadMoreListener {
    final SpokeManActivity activity;

    SpokeManLoadMoreListener(SpokeManActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards load-more to loadMore without checking any loading state.
     */
    @Override
    public final void onLoadMore() {
        this.activity.loadMore();
    }
}
