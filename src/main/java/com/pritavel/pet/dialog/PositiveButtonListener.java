/*
 * Adapts a positive-button click to ConfirmListener.onPositive with the dialog. MessageDialog
 * skips its own dismiss when a listener is set, so onPositive decides whether to close.
 */
package com.pritavel.pet.dialog;

import android.content.DialogInterface;

final class PositiveButtonListener implements DialogInterface.OnClickListener {

    final AlertDialogs.ConfirmListener listener;

    PositiveButtonListener(final AlertDialogs.ConfirmListener l) {
        listener = l;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        if (listener != null) {
            listener.onPositive(arg0);
        }
    }

}
