/*
 * Negative-button handler for the cancel-order dialog; it only closes the dialog, and the stored
 * holder is never read.
 */
package com.pritavel.pet.viewholder;

import android.content.DialogInterface;

final class CancelOrderDismissListener implements DialogInterface.OnClickListener {
    final OrderPayHolder holder;

    CancelOrderDismissListener(OrderPayHolder orderPayHolder) {
        this.holder = orderPayHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
