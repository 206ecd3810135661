package com.pritavel.pet.activity;

import android.view.View;

/**
 * Forwards clicks to openCartAndFinish. The clicked view is not used.
 */
final class PaySuccessBackClickListener implements View.OnClickListener {

	final PaySuccessActivity activity;

	PaySuccessBackClickListener(PaySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PaySuccessActivity.openCartAndFinish(activity);
	}
}
