/*
 * Click listener that sends taps to the payment success activity's handleBack; the clicked view is
 * ignored.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class PaySuccessDoneClickListener implements View.OnClickListener {

	final PaySuccessActivity activity;

	PaySuccessDoneClickListener(PaySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.handleBack();
	}
}
