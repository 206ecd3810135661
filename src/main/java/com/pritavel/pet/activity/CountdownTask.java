/*
 * Timer tick that lowers countdownSeconds by one on the timer thread, then posts a
 * CountdownUpdater through runOnUiThread to show the new value.
 */
package com.pritavel.pet.activity;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final BindNewAccountActivity activity;

	CountdownTask(final BindNewAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.countdownSeconds--;
		this.activity.runOnUiThread(new CountdownUpdater(this));
	}
}
