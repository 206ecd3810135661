/*
 * Confirm button of the cart alert from CartAlertCallback: asks the holder's listener to reload
 * the cart, when one is set, then closes the alert.
 */
package com.pritavel.pet.viewholder;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final CartAlertCallback callback;

    ConfirmClickListener(CartAlertCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (callback.holder.productChangeListener != null) {
            callback.holder.productChangeListener.onProductChange(true, true);
        }
        dialog.dismiss();
    }
}
