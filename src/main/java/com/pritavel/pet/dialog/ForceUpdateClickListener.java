/*
 * Click handler for the cancel button of VersionUpdateDialog. It always dismisses the dialog, and
 * for a forced-update version it then calls the dialog callback's onExit.
 */
package com.pritavel.pet.dialog;

import android.view.View;

import com.pritavel.pet.model.MYVersion;

final class ForceUpdateClickListener implements View.OnClickListener {

    final VersionUpdateDialog dialog;
    final MYVersion version;

    ForceUpdateClickListener(final VersionUpdateDialog d, final MYVersion v) {
        dialog = d;
        version = v;
    }

    @Override
    public final void onClick(View view) {
        if (version.isForceUpdate()) {
            dialog.dismiss();
            dialog.listener.onExit();
        } else {
            dialog.dismiss();
        }
    }

}
