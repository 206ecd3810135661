/*
 * Reports a tap on a row's checkbox to the cart listener, as the row id plus "1" for checked or
 * "0" for unchecked.
 */
package com.pritavel.pet.viewholder;

import android.view.View;

final class CartItemSelectClickListener implements View.OnClickListener {
    final CartItemViewHolder owner;

    CartItemSelectClickListener(CartItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.selectListener != null) {
            // A CheckBox toggles before its click listener runs, so this is the new state.
            final boolean isChecked = owner.selectBox.isChecked();
            final String cartRowId = owner.cartRow.cartRowId;
            final String selectStatus = isChecked ? "1" : "0";
            owner.selectListener.onProductSelected(cartRowId, selectStatus);
        }
    }
}
