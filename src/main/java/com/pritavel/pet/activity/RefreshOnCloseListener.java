/*
 * Dismisses the checkout dialog on click. When refreshOnClose is set, it also finishes the
 * activity with RESULT_OK and a "refresh" extra. The constructor sets refreshOnClose to false.
 */
package com.pritavel.pet.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class RefreshOnCloseListener implements DialogInterface.OnClickListener {
	final CheckOutActivity activity;
	final boolean refreshOnClose;

	RefreshOnCloseListener(CheckOutActivity activity) {
		this.activity = activity;
		this.refreshOnClose = false;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (this.refreshOnClose) {
			Intent intent = this.activity.getIntent();
			intent.putExtra("refresh", true);
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		}
	}
}
