/*
 * Handles the order-creation reply on the checkout screen. A network failure closes the loading
 * dialog and shows a toast, and a server error goes to showOrderError. A successful reply with
 * content logs PayEvent, opens either the payment page or the success page, and finishes checkout.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.CheckOutResult;
import com.pritavel.pet.dto.OrderCreateInfo;
import com.pritavel.pet.service.AnalyticsTracker;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

final class CheckOutCallback extends ApiCallback<OrderCreateInfo> {
	final CheckOutActivity activity;

	CheckOutCallback(CheckOutActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean needShowError() {
		// Default error display is off. Request errors go to showOrderError with the server's
		// code and alert, and a null error is ignored.
		return false;
	}

	@Override
	public void onNetworkFailure(VolleyError volleyError) {
		CheckOutActivity.dismissLoadingDialog(this.activity);
		CommonUtils.showToast(R.string.netwrok_error_hint);
	}

	@Override
	public void onRequestError(BaseDTO dto) {
		if (dto != null) {
			CheckOutActivity.showOrderError(this.activity, dto.code, dto.alert);
		}
	}

	@Override
	public void onRequestFinish() {
		super.onRequestFinish();
		CheckOutActivity.dismissLoadingDialog(this.activity);
	}

	@Override
	public void onRequestSuccess(BaseDTO baseDTO) {
		super.onRequestSuccess(baseDTO);
		// The cast relies on the request having been made for OrderCreateInfo. A reply with null
		// content leaves the checkout screen open.
		OrderCreateInfo info = (OrderCreateInfo) baseDTO;
		if (info.content != null) {
			CheckOutResult result = info.content;
			AnalyticsTracker.trackEvent("PayEvent", null);
			// A price of 0.0, as with a fully discounted order, skips the payment page and logs
			// PaySuccessEvent at once.
			if (result.deal_price > 0.0f) {
				PageNavigator.openPay(this.activity, result, true);
			} else {
				AnalyticsTracker.trackEvent("PaySuccessEvent", null);
				PageNavigator.openPaySuccess(this.activity, result.super_order_code, result.deal_price, true);
			}
			this.activity.finish();
		}

	}
}
