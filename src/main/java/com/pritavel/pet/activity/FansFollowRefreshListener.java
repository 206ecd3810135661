/*
 * On pull-to-refresh, restarts the fans list from page 1 and clears loadPending before loading. It
 * is ignored while isLoading is set, so a running request is not doubled.
 */
package com.pritavel.pet.activity;

import android.widget.ListView;

import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;

final class FansFollowRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FansFollowActivity activity;

    FansFollowRefreshListener(FansFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!this.activity.isLoading) {
            this.activity.page = 1;
            this.activity.loadPending = false;
            this.activity.loadList();
        }
    }
}
