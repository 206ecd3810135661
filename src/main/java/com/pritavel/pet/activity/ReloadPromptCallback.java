/*
 * Asks for confirmation when a recording is to be redone. Confirming shows the record button
 * again, hides the player view and clears the activity's audio, reversing what
 * AudioPickClickListener set up. Cancelling and onSend do nothing.
 */
package com.pritavel.pet.activity;

import android.content.DialogInterface;
import android.view.View;

import com.pritavel.pet.R;
import com.pritavel.pet.dialog.AlertDialogs;
import com.pritavel.pet.viewholder.AudioPlayerHolder;

final class ReloadPromptCallback implements AudioPlayerHolder.PlayerCallback {
	final CameraFilterActivity activity;
	final View view;

	ReloadPromptCallback(CameraFilterActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onReload() {
		AlertDialogs.showConfirm(this.activity, this.activity.getString(R.string.record_reload_dialog_title), this.activity.getString(R.string.record_reload_dialog_mesage), false, new AlertDialogs.ConfirmListener() {
			@Override
			public void onNegative(DialogInterface dialog) {
			}

			@Override
			public void onPositive(DialogInterface dialog) {
				ReloadPromptCallback.this.activity.startRecordButton.setVisibility(View.VISIBLE);
				ReloadPromptCallback.this.view.setVisibility(View.GONE);
				ReloadPromptCallback.this.activity.audio = null;
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onSend() {
	}
}
