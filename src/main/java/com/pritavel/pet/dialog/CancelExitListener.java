/*
 * Dialog button listener that finishes the stored activity on click; DialogHelper attaches it to
 * the exit dialog's OK button.
 */
package com.pritavel.pet.dialog;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnClickListener{
	final Activity activity;

	CancelExitListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		activity.finish();
	}
}
