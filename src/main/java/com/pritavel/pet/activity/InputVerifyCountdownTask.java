/*
 * Timer task that moves each tick onto the UI thread, where InputVerifyCountdownRunnable updates
 * the countdown views.
 */
package com.pritavel.pet.activity;

import java.util.TimerTask;

final class InputVerifyCountdownTask extends TimerTask {
    final InputVerifyActivity activity;

    InputVerifyCountdownTask(InputVerifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new InputVerifyCountdownRunnable(this));
    }
}
