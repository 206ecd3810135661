/*
 * Confirm button of the plain delete prompt from confirmDelete: closes the dialog, then removes
 * the owner's row by its cart row id and reports through DeleteRowCallback.
 */
package com.pritavel.pet.viewholder;

import android.content.DialogInterface;

import com.pritavel.pet.api.CartApi;

final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {

    final CartRowView owner;

    ConfirmDeleteClickListener(CartRowView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CartApi.removeCartRow("https://api.store.example/cart/delete/", owner.cartRow.cartRowId, new DeleteRowCallback(owner));
    }
}
