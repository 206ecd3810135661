/*
 * Drives a paged list in AllFindItemsActivity from search_more_sale_item replies. Page 1 replaces
 * the items, later pages append, and page advances only when a reply brings items. hasMore is
 * computed from total. Failures show the loading view's network error while the list is empty and
 * a toast otherwise. Each finish clears the loading state and ends an active refresh.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.MoreSaleItemDTO;

import java.util.ArrayList;

final class AllFindItemsRequestCallback extends ApiCallback {
	final AllFindItemsActivity activity;

	AllFindItemsRequestCallback(AllFindItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNetworkFailure(VolleyError error) {
		if (this.activity.adapter.isEmpty()) {
			this.activity.loadingView.showNetworkError();
		} else {
			showNetworkErrorToast();
		}
	}

	@Override
	public final void onRequestError(BaseDTO dto) {
		if (this.activity.adapter.isEmpty()) {
			this.activity.loadingView.showNetworkError();
		} else {
			showNetworkErrorToast();
		}
	}

	@Override
	public final void onRequestFinish() {
		AllFindItemsActivity.clearLoading(this.activity);
		if (this.activity.listView.isRefreshing()) {
			this.activity.listView.onRefreshComplete();
		}
	}

	@Override
	public final void onRequestSuccessEx(BaseDTO dto) {
		MoreSaleItemDTO moreSaleItemDto = (MoreSaleItemDTO) dto;
		if ((moreSaleItemDto != null) && (moreSaleItemDto.content != null)) {
			ArrayList items = moreSaleItemDto.content.search_more_sale_item;
			if (items != null) {
				// 20 items per page
				// e.g. total 45: on page 2, 45 > 40 keeps hasMore true; on page 3, 45 > 60 makes
				// it false.
				this.activity.hasMore = moreSaleItemDto.content.total.intValue() > activity.page * 20;
				// Page 1 clears items and notifies before adding, so an empty first page leaves
				// the list empty.
				if (activity.page == 1) {
					this.activity.items.clear();
					this.activity.adapter.notifyDataSetChanged();
				}
				if (!items.isEmpty()) {
					this.activity.items.addAll(moreSaleItemDto.content.search_more_sale_item);
					this.activity.adapter.notifyDataSetChanged();
					this.activity.page++;
				}
			}
		}
		// After any reply, including one without content, an empty adapter shows the empty view;
		// otherwise content is shown if it is not already.
		if (this.activity.adapter.isEmpty()) {
			this.activity.loadingView.showEmpty();
		} else if (!this.activity.loadingView.isContentShown()) {
			this.activity.loadingView.showContent();
		}
	}
}
