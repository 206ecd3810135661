/*
 * Click handler that starts order creation through CheckOutActivity's static createOrder, for any
 * clicked view.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class CheckOutClickListener implements View.OnClickListener {
	final CheckOutActivity activity;

	CheckOutClickListener(CheckOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CheckOutActivity.createOrder(this.activity);
	}
}
