/*
 * A dialog key listener that returns true only for the search key, which consumes it; it returns
 * false for every other key, so those keep their normal handling.
 */
package com.pritavel.pet.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BindNewAccountKeyListener implements DialogInterface.OnKeyListener {
    final BindNewAccountActivity activity;

    BindNewAccountKeyListener(BindNewAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
