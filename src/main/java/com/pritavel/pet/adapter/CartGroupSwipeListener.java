/*
 * Swipe listener for invalid cart rows. A delete click from the swipe menu is forwarded to the
 * row's InvalidCartRowHolder, which runs its confirmDelete step; a null holder makes the click a
 * no-op.
 */
package com.pritavel.pet.adapter;

import com.pritavel.pet.uiwidget.CommonSwipeLayout;
import com.pritavel.pet.viewholder.InvalidCartRowHolder;

final class CartGroupSwipeListener implements CommonSwipeLayout.BaseSwipeListener {
    final CartAdapter cartAdapter;
    final InvalidCartRowHolder holder;
    
    CartGroupSwipeListener(CartAdapter cartAdapter, InvalidCartRowHolder holder) {
        this.cartAdapter = cartAdapter;
        this.holder = holder;
    }
    
    @Override
    public final void onDeleteClick() {
        if (holder != null) {
            holder.confirmDelete();
        }
    }
}
