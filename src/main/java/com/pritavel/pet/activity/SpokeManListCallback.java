/*
 * Handles the endorsement list reply for SpokeManActivity. Success shows content and hands the
 * reply to onEndorseListLoaded. Code 1107 is treated apart, both in needShowDialog and as an empty
 * page carrying the server's alert. Other error replies show the network-error page only while the
 * list is empty.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.EndorseListDto;

final class SpokeManListCallback extends ApiCallback<EndorseListDto> {
    final SpokeManActivity activity;

    SpokeManListCallback(SpokeManActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true for code 1107 alone and false for every other code.
     */
    @Override
    protected final boolean needShowDialog(int code) {
        if (code == 1107) {
            return true;
        }
        return false;
    }

    @Override
    public final void onRequestSuccess(BaseDTO content) {
        // Content is shown before onEndorseListLoaded receives the reply.
        this.activity.pageLoadingView.showContent();
        this.activity.onEndorseListLoaded(content);
    }

    @Override
    public final void onRequestFinish() {
        this.activity.pullListView.onRefreshComplete();
        this.activity.finishLoading();
        this.activity.pageLoadingView.showContent();
    }

    /**
     * With items already listed, this falls back to the base network-failure handling instead of
     * replacing them with the error page.
     */
    @Override
    public final void onNetworkFailure(VolleyError error) {
        if (this.activity.adapter.getData().isEmpty()) {
            this.activity.pageLoadingView.showNetworkError();
        } else {
            super.onNetworkFailure(error);
        }
    }

    @Override
    public final void onRequestError(BaseDTO content) {
        // Code 1107 shows the server's alert as the empty-page text
        if (content.code == 1107) {
            this.activity.pageLoadingView.setEmptyText(content.alert);
            this.activity.pageLoadingView.showEmpty();
        } else if (this.activity.adapter.getData().isEmpty()) {
            this.activity.pageLoadingView.showNetworkError();
        }
    }
}
