/*
 * Posts each timer run to the UI thread as a CountdownTickRunnable, because the tick changes views
 * and a Timer runs tasks off that thread.
 */
package com.pritavel.pet.activity;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
    final ResetPasswordMobleActivity activity;

    CountdownTimerTask(ResetPasswordMobleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new CountdownTickRunnable(this));
    }
}
