package com.pritavel.pet.activity;

import android.view.View;

final class AddressListRightButtonListener implements View.OnClickListener {
	final AddressListActivity activity;

	AddressListRightButtonListener(AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Forwards the click to toggleEditMode together with the header's right button.
		AddressListActivity.toggleEditMode(
				this.activity,
				activity.header.getRightButton());
	}
}
