/*
 * Positive-button handler for OrderPayHolder's cancel-order confirmation: it calls
 * holder.cancelOrder() unless ClickFilter reports a repeated click, and dismisses the dialog
 * either way.
 */
package com.pritavel.pet.viewholder;

import android.content.DialogInterface;

import com.pritavel.pet.utils.ClickFilter;

final class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
    final OrderPayHolder holder;

    CancelOrderConfirmListener(OrderPayHolder orderPayHolder) {
        this.holder = orderPayHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ClickFilter.isDoubleClick()) {
            holder.cancelOrder();
        }
        dialog.dismiss();
    }
}
