/*
 * Loads the order detail response into the list adapter. While the list is empty, any failure
 * shows a full-screen network error; once rows are shown, a network failure shows a toast and a
 * request error goes to the base handling. A successful response is flattened into one mixed-type
 * row list.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.RespOrderDetail;
import com.pritavel.pet.model.MYRespOrderDetail;
import com.pritavel.pet.utils.CommonUtils;

final class OrderDetailRequestCallback extends ApiCallback {

	final OrderDetailActivity activity;

	OrderDetailRequestCallback(OrderDetailActivity activity) {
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
		// This only stops the refresh animation; the loading view is changed only in the other
		// callbacks.
		activity.listView.onRefreshComplete();
	}

	@Override
	public final void onRequestSuccessEx(BaseDTO response) {
		RespOrderDetail respOrderDetail = (RespOrderDetail) response;
		activity.loadingView.showContent();
		// If content, order_info or its item list is missing, the existing rows are kept. The
		// screen still switches to content, because showContent has already run.
		if ((respOrderDetail.content == null)
				|| (respOrderDetail.content.order_info == null)
				|| (respOrderDetail.content.order_info.itemInfos == null)) {
			return;
		}
		// Clearing first makes a reload replace the rows instead of duplicating them. For example,
		// an order with 3 items ends with 5 rows.
		activity.adapter.getData().clear();
		MYRespOrderDetail content = respOrderDetail.content;
		if (content != null) {
			// header, one row per item tagged with the order code, then the order summary
			activity.adapter.getData().add(content);
			for (int i = 0; i < content.order_info.itemInfos.size(); i++) {
				// Each item is stamped with the activity's orderCode before it is added, so its
				// row can use the code.
				content.order_info.itemInfos.get(i).order_code = activity.orderCode;
			}
			activity.adapter.getData().addAll(content.order_info.itemInfos);
			activity.adapter.getData().add(content.order_info);
		}
		// The adapter is notified once, after all rows are in place.
		activity.adapter.notifyDataSetChanged();
	}
}
