/*
 * OK handler of the phone notice: it cancels the dialog, then puts the phone into the login page's
 * account and shows the login tab.
 */
package com.pritavel.pet.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.pritavel.pet.activity.LoginActivity;

final class SetLoginPhoneListener implements DialogInterface.OnClickListener{
	final MessageDialog dialog;
	final Activity activity;
	final String phone;

	SetLoginPhoneListener(MessageDialog dialog, Activity activity, String phone) {
		this.dialog = dialog;
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.cancel();
		// Only a LoginActivity gets the phone. From any other activity the click just cancels the
		// dialog.
		if (activity instanceof LoginActivity) {
			((LoginActivity)activity).account = phone;
			((LoginActivity)activity).showLoginTab();
		}
	}
}
