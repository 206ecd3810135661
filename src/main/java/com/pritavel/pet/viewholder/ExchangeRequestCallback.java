/*
 * Handles the reply to the score-exchange request. onRequestFinish hides the loading indicator
 * that ExchangeDialogListener showed. A successful reply with code 200 shows a toast and opens the
 * unused-coupon list.
 */
package com.pritavel.pet.viewholder;

import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.CouponApi;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

final class ExchangeRequestCallback extends ApiCallback<BaseDTO> {
	final ScoreExchangeViewHolder holder;

	ExchangeRequestCallback(ScoreExchangeViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onRequestFinish() {
		super.onRequestFinish();
		// The instanceof test is false for null, so this check also covers a missing context.
		if (holder.context != null
				&& holder.context instanceof BaseActivity) {
			((BaseActivity) holder.context).dismissLoading();
		}
	}

	@Override
	public void onRequestSuccess(BaseDTO dto) {
		super.onRequestSuccess(dto);
		// For a null body or any code other than 200, this override does nothing beyond the base
		// call.
		if (dto != null && dto.code == 200) {
			CommonUtils.showToast(R.string.exchange_success);
			PageNavigator.openCouponList(holder.context, CouponApi.CouponType.unused);
		}
	}
}
