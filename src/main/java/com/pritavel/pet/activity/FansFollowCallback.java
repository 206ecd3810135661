/*
 * Handles one page of the fans or follow list for FansFollowActivity, sharing page, loadPending,
 * isLoading and the adapter with the refresh and load-more listeners. A success appends users and
 * advances page. An empty or missing list sets loadPending, which stops further load-more calls.
 * Failures show a full-page network error only while nothing is listed, otherwise a toast or the
 * default error handling.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.FansFollowDto;
import com.pritavel.pet.utils.CommonUtils;

final class FansFollowCallback extends ApiCallback<FansFollowDto> {
    final FansFollowActivity activity;

    FansFollowCallback(FansFollowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onNetworkFailure(VolleyError error) {
        if (this.activity.adapter.getData().isEmpty()) {
            this.activity.pageLoadingView.showNetworkError();
        } else {
            CommonUtils.showToast(R.string.netwrok_error_hint);
        }
    }

    @Override
    public final void onRequestError(BaseDTO dto) {
        if (this.activity.adapter.getData().isEmpty()) {
            this.activity.pageLoadingView.showNetworkError();
        } else {
            super.onRequestError(dto);
        }
    }

    @Override
    public final void onRequestFinish() {
        // Runs after each request, ending the refresh animation and clearing isLoading so the next
        // refresh can start.
        activity.listView.onRefreshComplete();
        this.activity.isLoading = false;
    }

    @Override
    public final void onRequestSuccess(BaseDTO data) {
        FansFollowDto.FansFollowList fansFollowList = ((FansFollowDto) data).content;
        // True when the server returned no users, marking the end of the list.
        activity.loadPending = fansFollowList == null || fansFollowList.user_list == null || fansFollowList.user_list.isEmpty();
        activity.pageLoadingView.showContent();
        if (activity.page == 1) {
            activity.adapter.getData().clear();
            activity.adapter.notifyDataSetChanged();
        }
        if (!activity.loadPending) {
            activity.adapter.addMoreData(fansFollowList.user_list);
            activity.page = activity.page + 1;
        }
        // page can still be 1 here only when this first-page reply was empty. isFans 1 picks the
        // fans empty text.
        if (activity.page == 1 && activity.adapter.isEmpty()) {
            if (activity.isFans == 1) {
                activity.pageLoadingView.setEmptyText(R.string.fanslistempty);
            } else {
                activity.pageLoadingView.setEmptyText(R.string.followlistempty);
            }
            activity.pageLoadingView.showEmpty();
        }
    }
}
