/*
 * Forwards every tap to the static BindOldAccountActivity.bindAccount helper, whichever view was
 * clicked.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class BindOldAccountClickListener implements View.OnClickListener {
    final BindOldAccountActivity activity;

    BindOldAccountClickListener(BindOldAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BindOldAccountActivity.bindAccount(activity);
    }
}
