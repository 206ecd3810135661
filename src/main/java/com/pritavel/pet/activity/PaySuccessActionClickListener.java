package com.pritavel.pet.activity;

import android.view.View;

/**
 * Forwards clicks to openOrderListAndFinish. The clicked view is not used.
 */
final class PaySuccessActionClickListener implements View.OnClickListener {

	final PaySuccessActivity activity;

	PaySuccessActionClickListener(PaySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PaySuccessActivity.openOrderListAndFinish(activity);
	}
}
