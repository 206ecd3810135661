/*
 * Handles the message list request. On success it merges one page of news into the adapter and
 * moves the page counter forward. On failure it shows a full-screen error only while no rows are
 * loaded; with rows on screen it shows a toast or falls back to the base error handling.
 * onRequestFinish stops the refresh animation and tells the activity that loading has ended.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.NewsListDto;
import com.pritavel.pet.utils.CommonUtils;

final class MessageListRequestCallback extends ApiCallback {

	final MessgeListActivity activity;

	MessageListRequestCallback(MessgeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNetworkFailure(VolleyError error) {
		if (activity.adapter.getData().isEmpty()) {
			activity.loadingView.showNetworkError();
		} else {
			CommonUtils.showToast(R.string.netwrok_error_hint);
		}
	}

	@Override
	public final void onRequestError(BaseDTO error) {
		if (activity.adapter.getData().isEmpty()) {
			activity.loadingView.showNetworkError();
		} else {
			super.onRequestError(error);
		}
	}

	@Override
	public final void onRequestFinish() {
		activity.listView.onRefreshComplete();
		activity.onLoadFinished();
	}

	@Override
	public final void onRequestSuccessEx(BaseDTO response) {
		NewsListDto newsListDto = (NewsListDto) response;
		NewsListDto.NewsListData data = newsListDto.content;
		activity.loadingView.showContent();
		// A missing content block counts as the last page. Otherwise isWithinLimit decides from
		// the server's total and the current page number.
		activity.isLastPage = newsListDto.content == null ? true : CommonUtils
				.isWithinLimit(newsListDto.content.total, activity.page);
		// Page 1 replaces the existing rows, and later pages append to them.
		if (activity.page == 1) {
			activity.adapter.getData().clear();
		}
		if (data != null) {
			activity.adapter.addMoreData(data.lists);
		}

		// The page advances only while more pages remain.
		if (!activity.isLastPage) {
			activity.page++;
		}

		// The empty view is checked after merging, so a first page with no rows shows the empty
		// state.
		if (activity.adapter.isEmpty()) {
			activity.loadingView.showEmpty();
		}
	}
}
