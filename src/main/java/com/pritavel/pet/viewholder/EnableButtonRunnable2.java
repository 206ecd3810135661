package com.pritavel.pet.viewholder;

/**
 * Re-enables the controller's capture button when run.
 */
final class EnableButtonRunnable2 implements Runnable {
	final Camera2ViewControler owner;

	EnableButtonRunnable2(Camera2ViewControler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.captureButton.setEnabled(true);
	}
}
