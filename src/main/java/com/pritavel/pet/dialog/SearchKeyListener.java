/*
 * Key listener that a forced-update VersionUpdateDialog installs. It consumes the search key by
 * returning true and leaves every other key unhandled.
 */
package com.pritavel.pet.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener {

    final VersionUpdateDialog dialog;

    SearchKeyListener(final VersionUpdateDialog d) {
        dialog = d;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return false;
    }

}
