/*
 * Click handler for the delete confirmation dialog: it closes the dialog, then sends
 * AddressApi.deleteAddress for the chosen address with an AddressDeleteCallback2 built from the
 * same activity and address.
 */
package com.pritavel.pet.activity;

import android.content.DialogInterface;

import com.pritavel.pet.api.AddressApi;
import com.pritavel.pet.model.MYAddress;

final class AddressDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final AddressListActivity activity;
	final MYAddress address;

	AddressDeleteConfirmListener(AddressListActivity activity,
			MYAddress address) {
		this.activity = activity;
		this.address = address;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AddressApi.deleteAddress(this.address,
				new AddressDeleteCallback2(this.activity, this.address));
	}
}
