/*
 * Click handler whose only action is calling returnSelectedAddress on the address list activity.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class AddressListAddClickListener implements View.OnClickListener {
	final AddressListActivity activity;

	AddressListAddClickListener(AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.returnSelectedAddress();
	}
}
