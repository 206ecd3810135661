/*
 * Negative-button listener for showAlert that does nothing, leaving dismissal to MessageDialog.
 */
package com.pritavel.pet.dialog;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    final AlertDialogs.NoOpCallback callback = null;

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {

    }

}
