/*
 * Shows the soft keyboard for whichever view currently has focus in ResetPasswordActivity, using
 * the application context.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.utils.KeyboardUtils;

final class KeyboardHideRunnable implements Runnable {
    final ResetPasswordActivity activity;

    KeyboardHideRunnable(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        KeyboardUtils.showSoftInput(this.activity.getApplicationContext(), this.activity.getCurrentFocus());
    }
}
