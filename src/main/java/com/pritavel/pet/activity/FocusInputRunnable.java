/*
 * Moves focus to the activity's code field and shows the soft keyboard for it, doing nothing if
 * the field is null.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.utils.KeyboardUtils;

final class FocusInputRunnable implements Runnable {
    final ResetPasswordMobleActivity activity;

    FocusInputRunnable(ResetPasswordMobleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.codeEdit != null) {
            this.activity.codeEdit.requestFocus();
            KeyboardUtils.showSoftInput(this.activity, this.activity.codeEdit);
        }
    }
}
