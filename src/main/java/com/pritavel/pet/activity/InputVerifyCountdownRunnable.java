/*
 * Runs one UI-thread tick of the resend countdown: it decrements countdownSeconds and shows the
 * new value. Once the count drops below zero, the timer is cancelled, the countdown hidden, and
 * the resend text recolored and enabled. For example, a tick at 0 shows -1 and ends it.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.R;

final class InputVerifyCountdownRunnable implements Runnable {
    final InputVerifyCountdownTask task;

    InputVerifyCountdownRunnable(InputVerifyCountdownTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        InputVerifyActivity activity = task.activity;
        activity.countdownSeconds--;
        task.activity.countdownText.setText("" + task.activity.countdownSeconds);
        if (task.activity.countdownSeconds < 0) {
            task.activity.countdownTimer.cancel();
            task.activity.timeCountdownLayout.setVisibility(View.GONE);
            task.activity.resendText.setTextColor(task.activity.getResources().getColor(R.color.app_color));
            task.activity.resendText.setEnabled(true);
        }
    }
}
