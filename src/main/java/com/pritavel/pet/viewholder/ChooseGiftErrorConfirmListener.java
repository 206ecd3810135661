/*
 * Confirm button of the gift-error alert: asks the promotion's listener to reload the cart, when
 * one is set, then closes the alert, which cannot be closed any other way.
 */
package com.pritavel.pet.viewholder;

import android.content.DialogInterface;

final class ChooseGiftErrorConfirmListener implements DialogInterface.OnClickListener {
    final ChooseGiftCallback callback;

    ChooseGiftErrorConfirmListener(ChooseGiftCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (callback.owner.listener != null) {
            callback.owner.listener.onProductChange(true, true);
        }
        dialog.dismiss();
    }
}
