/*
 * Confirm button of the zero-amount delete prompt: closes the dialog and asks the cart API to
 * remove the owner's row by its id, with DeleteRowCallback handling the result.
 */
package com.pritavel.pet.viewholder;

import android.content.DialogInterface;

import com.pritavel.pet.api.CartApi;

final class ConfirmDeleteBuyAmountClickListener implements DialogInterface.OnClickListener {
    final CartRowView owner;

    ConfirmDeleteBuyAmountClickListener(CartRowView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CartApi.removeCartRow("https://api.store.example/cart/delete/", owner.cartRow.cartRowId, new DeleteRowCallback(owner));
    }
}
