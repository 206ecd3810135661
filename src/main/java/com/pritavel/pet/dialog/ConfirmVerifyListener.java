/*
 * Acknowledge button of the verification notice: on the login page it hands the phone number to
 * PageNavigator.openInputVerify, then cancels the dialog in every case.
 */
package com.pritavel.pet.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.pritavel.pet.activity.LoginActivity;
import com.pritavel.pet.utils.PageNavigator;

final class ConfirmVerifyListener implements DialogInterface.OnClickListener{
	final Activity activity;
	final String phone;
	final MessageDialog dialog;
	
	ConfirmVerifyListener(Activity activity, String phone, MessageDialog dialog) {
		this.activity = activity;
		this.phone = phone;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// From any other activity the click only cancels the dialog.
		if (activity instanceof LoginActivity) {
			PageNavigator.openInputVerify(activity, phone);
		}
		dialog.cancel();
	}
}
