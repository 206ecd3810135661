/*
 * Opens a recording dialog on click. When audio is ready, it hides the activity's record button,
 * shows the given player view, scrolls the content to the end and hands the audio to the player
 * holder.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.dialog.RecordDialog;
import com.pritavel.pet.dialog.RecordPublishDialog;
import com.pritavel.pet.model.MYAudio;

final class AudioPickClickListener implements View.OnClickListener {
	final CameraFilterActivity activity;
	final View view;

	AudioPickClickListener(CameraFilterActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		RecordPublishDialog dailog = new RecordPublishDialog(this.activity);
		dailog.setRecordListener(new RecordDialog.RecordListener() {
			@Override
			public void onAudioReady(MYAudio myAudio) {
				AudioPickClickListener.this.activity.startRecordButton.setVisibility(View.GONE);
				AudioPickClickListener.this.view.setVisibility(View.VISIBLE);
				// Posting defers the scroll until after the newly visible player view has been
				// laid out.
				AudioPickClickListener.this.activity.contentScrollView.post(new Runnable() {
					@Override
					public void run() {
						AudioPickClickListener.this.activity.contentScrollView.fullScroll(130);
					}
				});
				// The audio is stored on the activity first, because the next line reads its url
				// and length back from that field.
				AudioPickClickListener.this.activity.audio = myAudio;
				AudioPickClickListener.this.activity.playerHolder.setAudio(AudioPickClickListener.this.activity.audio.audio_url, AudioPickClickListener.this.activity.audio.length);
			}
		});
		dailog.show();
	}
}
