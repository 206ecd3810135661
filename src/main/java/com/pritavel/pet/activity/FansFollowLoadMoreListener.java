/*
 * Requests the next page on load-more, unless loadPending shows that the last reply had no users.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;

final class FansFollowLoadMoreListener implements OnLoadMoreListener {
    final FansFollowActivity activity;

    FansFollowLoadMoreListener(FansFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        if (!this.activity.loadPending)
            this.activity.loadList();
    }
}
