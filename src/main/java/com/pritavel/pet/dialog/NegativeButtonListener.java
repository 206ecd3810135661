/*
 * Adapts a negative-button click to ConfirmListener.onNegative, passing the dialog. With a null
 * ConfirmListener the click does nothing here.
 */
package com.pritavel.pet.dialog;

import android.content.DialogInterface;

final class NegativeButtonListener implements DialogInterface.OnClickListener {

    final AlertDialogs.ConfirmListener listener;

    NegativeButtonListener(final AlertDialogs.ConfirmListener l) {
        listener = l;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        if (listener != null) {
            listener.onNegative(arg0);
        }
    }

}
