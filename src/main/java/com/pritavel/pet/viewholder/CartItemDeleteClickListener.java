/*
 * When the icon area of a cart row is tapped, opens the product detail page for the row's item,
 * passing its sku.
 */
package com.pritavel.pet.viewholder;

import android.view.View;

import com.pritavel.pet.utils.PageNavigator;

final class CartItemDeleteClickListener implements View.OnClickListener {
    final CartItemViewHolder owner;

    CartItemDeleteClickListener(CartItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Ignored until a row is bound and that row has an item id.
        if (owner.cartRow != null && owner.cartRow.item_id != null) {
            PageNavigator.openProductDetailWithSku(owner.context, owner.cartRow.item_id, owner.cartRow.itemSku);
        }
    }
}
