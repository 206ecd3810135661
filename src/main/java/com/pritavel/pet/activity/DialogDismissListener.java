/*
 * Dialog button handler whose only action is dismissing the clicked dialog.
 */
package com.pritavel.pet.activity;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final AddressListActivity activity;

	DialogDismissListener(AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
