package com.pritavel.pet.activity;

import android.view.View;

/**
 * Click handler that hands the chosen address back through returnSelectedAddress.
 */
final class AddressListAddClickListener implements View.OnClickListener {
	final AddressListActivity activity;

	AddressListAddClickListener(AddressListActivity paramAddressListActivity) {
		this.activity = paramAddressListActivity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.returnSelectedAddress();
	}
}
