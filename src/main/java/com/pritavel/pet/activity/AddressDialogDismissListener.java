/*
 * Dialog button listener for AddressActivity whose onClick only dismisses the clicked dialog and
 * does not touch the stored activity.
 */
package com.pritavel.pet.activity;

import android.content.DialogInterface;

final class AddressDialogDismissListener implements DialogInterface.OnClickListener {
    final AddressActivity activity;

    AddressDialogDismissListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
