/*
 * Applies a page of subjects to the activity's adapter and its shared page, loading and
 * refreshFlag fields. While the list is empty, failures show a full-page network error; otherwise
 * they show a toast or the default error. Each finished request stops the refresh spinner, clears
 * loading and hides the loading view.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.PawDTO;
import com.pritavel.pet.utils.CommonUtils;

final class CollectSubjectCallback extends ApiCallback<PawDTO> {
	final CollectAndMeSubjectActivity activity;

	CollectSubjectCallback(CollectAndMeSubjectActivity activity) {
		this.activity = activity;
	}

	public void onNetworkFailure(VolleyError volleyError) {
		if (this.activity.adapter.getItems().isEmpty()) {
			this.activity.pageLoadingView.showNetworkError();
		} else {
			CommonUtils.showToast(R.string.netwrok_error_hint);
		}
	}

	public void onRequestError(BaseDTO dto) {
		if (this.activity.adapter.getItems().isEmpty()) {
			this.activity.pageLoadingView.showNetworkError();
		} else {
			super.onRequestError(dto);
		}
	}

	public void onRequestFinish() {
		this.activity.recycleView.onRefreshComplete();
		this.activity.loading = false;
		this.activity.dismissLoading();
	}

	public void onRequestSuccess(BaseDTO baseDTO) {
		PawDTO.PawContent content = ((PawDTO) baseDTO).content;
		// refreshFlag is true when the reply holds no subjects, and it decides both the clearing
		// and the page advance below.
		this.activity.refreshFlag = content == null || content.subject_lists == null || content.subject_lists.isEmpty();
		this.activity.pageLoadingView.showContent();
		// An empty first page clears the old rows, so a refresh that finds nothing leaves none
		// behind.
		if (this.activity.refreshFlag && this.activity.page == 1) {
			this.activity.adapter.getItems().clear();
			this.activity.adapter.notifyDataSetChanged();
		}
		if (!this.activity.refreshFlag) {
			if (this.activity.page == 1) {
				this.activity.adapter.getItems().clear();
				this.activity.adapter.addItems(content.subject_lists);
				this.activity.adapter.notifyDataSetChanged();
			} else {
				this.activity.adapter.addItems(content.subject_lists);
				// The start index is the new count minus the added size: 20 items plus 10 gives
				// 30, so rows 20 to 29 are inserted.
				this.activity.adapter.notifyItemRangeInserted(this.activity.adapter.getItemCount() - content.subject_lists.size(), content.subject_lists.size());
			}
			this.activity.page = this.activity.page + 1;
		}
		// page is still 1 here only when the first page came back empty, since any non-empty reply
		// has advanced it. Type 0 gets mycollectsubject_empoty, and types 1 and 2 get
		// mysubject_empoty.
		if (this.activity.page == 1 && this.activity.adapter.getItems().isEmpty()) {
			if (this.activity.subjectType == 0) {
				this.activity.pageLoadingView.setEmptyText(R.string.mycollectsubject_empoty);
			}
			if (this.activity.subjectType == 1) {
				this.activity.pageLoadingView.setEmptyText(R.string.mysubject_empoty);
			}
			if (this.activity.subjectType == 2) {
				this.activity.pageLoadingView.setEmptyText(R.string.mysubject_empoty);
			}
			this.activity.pageLoadingView.showEmpty();
		}
	}
}
