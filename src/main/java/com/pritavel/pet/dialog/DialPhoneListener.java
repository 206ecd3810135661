/*
 * Click listener for the service dialog's call button: it cancels the dialog, then starts an
 * ACTION_CALL intent with a tel: URI built from the stored phone.
 */
package com.pritavel.pet.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DialPhoneListener implements View.OnClickListener{
	final AlertDialog dialog;
	final String phone;
	final Activity activity;

	DialPhoneListener(AlertDialog dialog,String phone,Activity activity) {
		this.dialog = dialog;
		this.phone = phone;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any exception here, including failure to start the call, is caught and ignored, so the
		// click then has no further effect.
		try {
			dialog.cancel();
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + phone));
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
