/*
 * Applies the comment-list reply to CommentListActivity. While no comments are loaded, failures
 * show the full-page network error. After that, a network failure falls back to the default
 * handling and a server error is dropped. Each finished request clears loadingMore, shows the
 * content and ends the list's load-more state, and a success hands the reply to onCommentsLoaded.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.CommentListDto;

final class CommentListCallback extends ApiCallback<CommentListDto> {
	final CommentListActivity activity;

	CommentListCallback(CommentListActivity activity) {
		this.activity = activity;
	}

	public void onNetworkFailure(VolleyError volleyError) {
		if (this.activity.adapter.getComments().isEmpty()) {
			this.activity.pageLoadingView.showNetworkError();
		} else {
			super.onNetworkFailure(volleyError);
		}
	}

	public void onRequestError(BaseDTO baseDTO) {
		if (this.activity.adapter.getComments().isEmpty()) {
			this.activity.pageLoadingView.showNetworkError();
		}
	}

	public void onRequestFinish() {
		this.activity.loadingMore = false;
		this.activity.pageLoadingView.showContent();
		this.activity.listView.onLoadComplete();
	}

	public void onRequestSuccess(BaseDTO baseDTO) {
		this.activity.pageLoadingView.showContent();
		this.activity.onCommentsLoaded(baseDTO);
	}
}
