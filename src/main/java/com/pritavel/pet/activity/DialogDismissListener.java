package com.pritavel.pet.activity;

import android.content.DialogInterface;

/**
 * Button handler whose only effect is closing the dialog.
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
	final AddressListActivity activity;

	DialogDismissListener(AddressListActivity paramAddressListActivity) {
		this.activity = paramAddressListActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int which) {
		paramDialogInterface.dismiss();
	}
}
