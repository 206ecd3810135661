/*
 * Go to bind handler: it cancels its MessageDialog, opens the bind page for an existing account
 * with the third-party login parameters and phone, then finishes the current activity.
 */
package com.pritavel.pet.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.pritavel.pet.model.ThreeLoginParameters;
import com.pritavel.pet.utils.PageNavigator;

final class ThreeLoginBindListener implements DialogInterface.OnClickListener{
	final MessageDialog dialog;
	final Activity activity;
	final ThreeLoginParameters parameters;
	final String phone;

	ThreeLoginBindListener(MessageDialog dialog, Activity activity, ThreeLoginParameters parameters, String phone) {
		this.dialog = dialog;
		this.activity = activity;
		this.parameters = parameters;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancels the MessageDialog given at construction; the parameter with the same name hides
		// the field.
		this.dialog.cancel();
		// 跳转绑定
		PageNavigator.openBindOldAccount(activity, parameters ,phone);
		// Finishing right after starting the bind page removes this activity, so going back from
		// that page does not return here.
		activity.finish();
	}
}
