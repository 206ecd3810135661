/*
 * Closes the activity that hosts the owning camera controller when the view is clicked.
 */
package com.pritavel.pet.viewholder;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final Camera2ViewControler owner;

	CloseClickListener(Camera2ViewControler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.finish();
	}
}
