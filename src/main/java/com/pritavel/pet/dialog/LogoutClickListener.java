/*
 * Relogin button handler: it sends a logout request through UserApi with a callback that dismisses
 * the dialog on success, then finishes the activity with the stored intent.
 */
package com.pritavel.pet.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.utils.PageNavigator;

final class LogoutClickListener implements DialogInterface.OnClickListener{
	final Activity activity;
	final Intent intent;

	LogoutClickListener(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// 登出
		UserApi.logout(new LogoutCallback(this, dialogInterface));
		// This runs straight after the request is issued, not in the callback, so the activity
		// finishes whatever the request's result.
		PageNavigator.finishWithResult(activity,intent);
	}
}
