/*
 * Update-button handler for VersionUpdateDialog. It only calls the callback's onUpdate and does
 * not dismiss the dialog.
 */
package com.pritavel.pet.dialog;

import android.view.View;

final class UpdateClickListener implements View.OnClickListener {

    final VersionUpdateDialog dialog;

    UpdateClickListener(final VersionUpdateDialog d) {
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        dialog.listener.onUpdate();
    }

}
