/*
 * Click listener that cancels the AlertDialog it was built with; it serves as the cancel button of
 * the service call dialog.
 */
package com.pritavel.pet.dialog;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener{
	final AlertDialog dialog;

	DismissDialogListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
