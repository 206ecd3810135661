/*
 * Switches the owning controller's camera. The tapped view is disabled while switchCamera runs and
 * is re-enabled once that call returns.
 */
package com.pritavel.pet.viewholder;

import android.view.View;

final class DebouncedClickListener implements View.OnClickListener {
	final Camera2ViewControler owner;

	DebouncedClickListener(Camera2ViewControler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		v.setEnabled(false);
		Camera2ViewControler.switchCamera(owner);
		v.setEnabled(true);
	}
}
