package com.pritavel.pet.activity;

import android.view.View;

final class AddressListRightButtonListener implements View.OnClickListener {
	final AddressListActivity activity;

	AddressListRightButtonListener(AddressListActivity paramAddressListActivity) {
		this.activity = paramAddressListActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// Forwards the click to access$5700 together with the header's right button.
		AddressListActivity.access$5700(
				this.activity,
				activity.header.getRightButton());
	}
}
