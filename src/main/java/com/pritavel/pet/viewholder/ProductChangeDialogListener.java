/*
 * Dialog button handler that tells the owning OrderPayHolder's listener the product changed, then
 * dismisses the dialog; it does the same two steps as CheckoutDialogOkListener.
 */
package com.pritavel.pet.viewholder;

import android.content.DialogInterface;

final class ProductChangeDialogListener implements DialogInterface.OnClickListener {

    final OrderPayHolder parent;

    ProductChangeDialogListener(OrderPayHolder orderPayHolder) {
        parent = orderPayHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.listener.onProductChange();
        dialog.dismiss();
    }

}
