/*
 * Pull-to-refresh handler for ScoreExchangeActivity that calls loadCoupons on every pull. Unlike
 * ScoreListRefreshListener, it neither checks the loading flag nor resets paging.
 */
package com.pritavel.pet.activity;

import android.widget.ListView;

import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;

final class ScoreExchangeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ScoreExchangeActivity activity;

    ScoreExchangeRefreshListener(ScoreExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadCoupons();
    }
}
