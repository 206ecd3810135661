/*
 * Dialog button listener that finishes the stored activity on any click; DialogHelper uses it as
 * the retry dialog's OK action.
 */
package com.pritavel.pet.dialog;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitActivityListener implements DialogInterface.OnClickListener{
	final Activity activity;

	ExitActivityListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		activity.finish();
	}
}
