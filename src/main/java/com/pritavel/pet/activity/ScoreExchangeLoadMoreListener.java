/*
 * Load-more listener for ScoreExchangeActivity's coupon list, attached through the pull-to-refresh
 * widget's OnLoadMoreListener interface.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;

final class ScoreExchangeLoadMoreListener implements OnLoadMoreListener {
    final ScoreExchangeActivity activity;

    ScoreExchangeLoadMoreListener(ScoreExchangeActivity activity) {
        this.activity = activity;
    }

    /**
     * Load-more goes straight to loadMoreCoupons with nothing checked first.
     */
    @Override
    public final void onLoadMore() {
        this.activity.loadMoreCoupons();
    }
}
