/*
 * Asks the owning camera controller to retry the capture when the view is clicked.
 */
package com.pritavel.pet.viewholder;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final Camera2ViewControler owner;

	RetryClickListener(Camera2ViewControler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Camera2ViewControler.retryCapture(owner);
	}
}
