/*
 * Answers the score-exchange confirmation dialog. Confirming shows the loading indicator when the
 * context is a BaseActivity, posts the bound coupon's batch_code, lets ExchangeRequestCallback
 * handle the reply, and closes the dialog. Cancelling only closes it.
 */
package com.pritavel.pet.viewholder;

import android.content.DialogInterface;

import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ApiBase;
import com.pritavel.pet.dialog.AlertDialogs;
import com.pritavel.pet.dto.BaseDTO;

import java.util.HashMap;
import java.util.Map;

final class ExchangeDialogListener implements AlertDialogs.ConfirmListener {
	final ScoreExchangeViewHolder holder;

	ExchangeDialogListener(ScoreExchangeViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onPositive(DialogInterface dialog)
    {
		if (holder.context instanceof BaseActivity)
        {
			((BaseActivity) holder.context).showDefaultLoading();
		}
		String batch_code = holder.scoreCoupon.batch_code;
		ApiCallback<BaseDTO> apiCallback = new ExchangeRequestCallback(holder);
		Map<String, Object> postParams = new HashMap<String, Object>();
		postParams.put("batch_code", batch_code);
		ApiBase.enqueue("http://api.petapp.example/score/convertbyscore/", BaseDTO.class,apiCallback, postParams);
		// The dialog is closed right after enqueueing, without waiting for the reply. The loading
		// indicator is cleared later in ExchangeRequestCallback.onRequestFinish.
		dialog.dismiss();
	}

	@Override
	public void onNegative(DialogInterface dialog) {
		dialog.dismiss();
	}
}
