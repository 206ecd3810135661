/*
 * Starts a capture on the owning controller after making its capture button unclickable, so
 * further taps are ignored until something re-enables it.
 */
package com.pritavel.pet.viewholder;

import android.view.View;

final class CaptureClickListener implements View.OnClickListener {
	final Camera2ViewControler owner;

	CaptureClickListener(Camera2ViewControler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.captureButton.setClickable(false);
		Camera2ViewControler.takePicture(owner);
	}
}
