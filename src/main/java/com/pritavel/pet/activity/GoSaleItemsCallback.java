/*
 * Handles one page of the sale items list for GoSaleItemsActivity, sharing page, pageSize,
 * hasMore, rows and isLoading with it. A first-page reply clears rows before adding. A non-empty
 * page is appended and advances page. hasMore comes from the server total. Failures show a
 * full-page network error only while the adapter is empty, else a toast.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.HomeMoreSaleItemsDTO;
import com.pritavel.pet.model.MYSaleItemInfo;

import java.util.ArrayList;

final class GoSaleItemsCallback extends ApiCallback {
    final GoSaleItemsActivity activity;

    GoSaleItemsCallback(GoSaleItemsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onNetworkFailure(VolleyError error) {
        if (this.activity.adapter.isEmpty()) {
            this.activity.pageLoadingView.showNetworkError();
        } else {
            showNetworkErrorToast();
        }
    }

    @Override
    public final void onRequestError(BaseDTO dto) {
        if (this.activity.adapter.isEmpty()) {
            this.activity.pageLoadingView.showNetworkError();
        } else {
            showNetworkErrorToast();
        }
    }

    @Override
    public final void onRequestFinish() {
        // Clears isLoading on every outcome and stops the refresh animation only if one is
        // running.
        this.activity.isLoading = false;
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
    }

    @Override
    public final void onRequestSuccessEx(BaseDTO dto) {
        HomeMoreSaleItemsDTO responseDTO = (HomeMoreSaleItemsDTO) dto;
        // A null response or content skips the list update and falls through to the final empty or
        // content check.
        if (!(responseDTO == null || responseDTO.content == null)) {
            ArrayList<MYSaleItemInfo> items = responseDTO.content.sale_item_lists;
            if (items != null) {
                // Compares the server total with the items fetched so far. For example, total 45
                // at page 2 with pageSize 10 gives 45 > 20, so more remain.
                this.activity.hasMore = responseDTO.content.total > this.activity.page * this.activity.pageSize;
                if (this.activity.page == 1) {
                    this.activity.rows.clear();
                    this.activity.adapter.notifyDataSetChanged();
                }
                if (!items.isEmpty()) {
                    this.activity.addItemRows(items);
                    this.activity.adapter.notifyDataSetChanged();
                    // page advances only for a non-empty page, so an empty reply leaves the next
                    // request at the same page.
                    this.activity.page++;
                } else if (this.activity.page == 1 && this.activity.adapter.isEmpty()) {
                    this.activity.pageLoadingView.showEmpty();
                }
            }
        }
        // The adapter decides the final view: empty shows the empty view, otherwise content is
        // shown if not already visible.
        if (this.activity.adapter.isEmpty()) {
            this.activity.pageLoadingView.showEmpty();
        } else if (!this.activity.pageLoadingView.isContentShown()) {
            this.activity.pageLoadingView.showContent();
        }
    }
}
