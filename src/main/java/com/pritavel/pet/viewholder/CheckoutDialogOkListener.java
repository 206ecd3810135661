/*
 * Dialog button handler that tells the owning OrderPayHolder's listener a product changed, then
 * dismisses the dialog that was clicked.
 */
package com.pritavel.pet.viewholder;

import android.content.DialogInterface;

final class CheckoutDialogOkListener implements DialogInterface.OnClickListener {

    final OrderPayHolder parent;

    CheckoutDialogOkListener(OrderPayHolder orderPayHolder) {
        parent = orderPayHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.listener.onProductChange();
        dialog.dismiss();
    }

}
