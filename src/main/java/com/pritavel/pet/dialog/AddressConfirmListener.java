/*
 * Handles the OK button of the address check dialog: it dismisses the dialog, then passes the
 * stored address to the activity's validateAddress.
 */
package com.pritavel.pet.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.pritavel.pet.activity.AddressActivity;
import com.pritavel.pet.model.MYAddress;

final class AddressConfirmListener implements DialogInterface.OnClickListener{
	final Activity activity;
	final MYAddress address;

	AddressConfirmListener(Activity activity, MYAddress address) {
		this.activity = activity;
		this.address = address;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// The activity must be an AddressActivity, since it is cast to one on the next line.
		dialogInterface.dismiss();
		((AddressActivity)activity).validateAddress(address);
	}
}
