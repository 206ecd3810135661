/*
 * UI-thread step of the verify-code countdown that writes the remaining seconds into the button
 * text.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.R;

final class CountdownUpdater implements Runnable {
	final CountdownTask task;

	CountdownUpdater(CountdownTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.activity.verifyCodeButton.setText(this.task.activity.getString(
				R.string.chong_request_verify,
				Integer.valueOf(this.task.activity.countdownSeconds)));
		// The check follows the text update, so on the tick that reaches -1 the button first gets
		// the -1 text. The timer is then cancelled, the label restored and the button enabled
		// again.
		if (this.task.activity.countdownSeconds < 0) {
			this.task.activity.countdownTimer.cancel();
			this.task.activity.verifyCodeButton.setText(R.string.request_verify);
			this.task.activity.verifyCodeInput.setHideText(R.string.no_request_verify);
			this.task.activity.verifyCodeButton.setEnabled(true);
		}
	}
}
