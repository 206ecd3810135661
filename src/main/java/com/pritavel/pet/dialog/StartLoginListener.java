/*
 * Relogin button handler that dismisses the dialog and starts LoginActivity without logging out
 * first.
 */
package com.pritavel.pet.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.pritavel.pet.activity.LoginActivity;

final class StartLoginListener implements DialogInterface.OnClickListener{
	final Activity activity;

	StartLoginListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
		final Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the task, removing the
		// activities above it, instead of creating a new instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}
}
