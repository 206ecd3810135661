/*
 * Acknowledge button handler whose mode decides the outcome: mode 1 finishes the activity before
 * cancelling the dialog, and any other value only cancels the dialog.
 */
package com.pritavel.pet.dialog;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener{
	final int mode;
	final Activity activity;
	final MessageDialog dialog;

	FinishActivityListener(int mode, Activity activity, MessageDialog dialog) {
		this.mode = mode;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface,
			int which) {
		if (mode == 1) {
			activity.finish();
		}
		dialog.cancel();
	}
}
