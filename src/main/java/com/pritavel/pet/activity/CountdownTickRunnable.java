/*
 * One tick of the resend-code countdown on ResetPasswordMobleActivity, run on the UI thread by
 * CountdownTimerTask.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.R;

final class CountdownTickRunnable implements Runnable {
    final CountdownTimerTask task;

    CountdownTickRunnable(CountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The count is decremented before it is displayed, so from 60 the ticks show 59 down to 0.
        // The tick that reaches -1 writes it, then cancels the timer, hides the countdown and
        // re-enables resend.
        this.task.activity.countdownSeconds--;
        this.task.activity.countdownText.setText("" + this.task.activity.countdownSeconds);
        if (this.task.activity.countdownSeconds < 0) {
            this.task.activity.countdownTimer.cancel();
            this.task.activity.timeCountdownLayout.setVisibility(View.GONE);
            this.task.activity.resendText.setTextColor(this.task.activity.getResources().getColor(R.color.app_color));
            this.task.activity.resendText.setEnabled(true);
        }
    }
}
