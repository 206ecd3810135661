/*
 * Click handler that forwards every click, whatever view it came from, to CameraFilterActivity's
 * static onNextClick.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class CameraFilterClickListener2 implements View.OnClickListener {
	final CameraFilterActivity activity;

	CameraFilterClickListener2(CameraFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CameraFilterActivity.onNextClick(this.activity);
	}
}
