/*
 * Pages score records into ScoreListActivity. Each reply with records is appended, after clearing
 * when page is 1, and then page advances. A reply without records sets isLastPage. Failures show
 * the network-error page while the list is empty, and otherwise a toast or base handling.
 * onRequestFinish ends the refresh and clears loading.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.ScoreListDto;
import com.pritavel.pet.utils.CommonUtils;

final class ScoreListCallback extends ApiCallback {
    final ScoreListActivity activity;

    ScoreListCallback(ScoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestFinish() {
        this.activity.listView.onRefreshComplete();
        this.activity.loading = false;
    }

    @Override
    public final void onNetworkFailure(VolleyError error) {
        if (this.activity.recordAdapter.getData().isEmpty()) {
            this.activity.pageLoadingView.showNetworkError();
        } else {
            CommonUtils.showToast(R.string.netwrok_error_hint);
        }
    }

    @Override
    public final void onRequestSuccessEx(BaseDTO entityObj) {
        ScoreListDto scoreListDto = (ScoreListDto) entityObj;
        ScoreListDto.ScoreListData scoreListData = scoreListDto.content;
        // isLastPage is true when the reply holds no records: null dto, content or score_lists, or
        // an empty list.
        this.activity.isLastPage = scoreListDto == null || scoreListDto.content == null || scoreListDto.content.score_lists == null || scoreListDto.content.score_lists.isEmpty();
        this.activity.pageLoadingView.showContent();
        // page advances only when records arrived, so an empty reply leaves the next request on
        // the same page.
        if (!this.activity.isLastPage) {
            if (this.activity.page == 1) {
                this.activity.recordAdapter.getData().clear();
            }
            this.activity.recordAdapter.addMoreData(scoreListData.score_lists);
            ScoreListActivity scoreListActivity = this.activity;
            scoreListActivity.page++;
        }
        // Checked after the increment, so page is still 1 only when the first page had no records.
        // Example: page 1 with an empty list keeps page 1, and with an empty adapter the empty
        // page shows. Page 1 with 10 records moves page to 2, and this is skipped.
        if (this.activity.page == 1 && this.activity.recordAdapter.isEmpty()) {
            this.activity.pageLoadingView.showEmpty();
        }
    }

    @Override
    public final void onRequestError(BaseDTO content) {
        if (this.activity.recordAdapter.getData().isEmpty()) {
            this.activity.pageLoadingView.showNetworkError();
        } else {
            super.onRequestError(content);
        }
    }
}
