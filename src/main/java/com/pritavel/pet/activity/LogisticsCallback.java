/*
 * Loads express tracking for the logistics screen. Any request error or network failure replaces
 * the page with the network error view. A success with content shows the page and passes the info
 * to showLogistics. A success with null content leaves the current view unchanged.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.LogisticsInfo;
import com.pritavel.pet.model.MYExpress_info;

final class LogisticsCallback extends ApiCallback<LogisticsInfo> {
    final LogisticsActivity activity;

    LogisticsCallback(LogisticsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onNetworkFailure(VolleyError error) {
        this.activity.pageLoadingView.showNetworkError();
    }

    @Override
    public final void onRequestError(BaseDTO dto) {
        this.activity.pageLoadingView.showNetworkError();
    }

    @Override
    public final void onRequestSuccess(BaseDTO data) {
        MYExpress_info info = ((LogisticsInfo) data).content;
        if (info != null) {
            this.activity.pageLoadingView.showContent();
            LogisticsActivity.showLogistics(this.activity, info);
        }
    }
}
