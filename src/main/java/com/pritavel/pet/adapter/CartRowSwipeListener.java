/*
 * Swipe listener for valid cart rows. A delete click from the swipe menu calls confirmDelete on
 * the row's CartRowView, and nothing happens when no holder was given.
 */
package com.pritavel.pet.adapter;

import com.pritavel.pet.uiwidget.CommonSwipeLayout;
import com.pritavel.pet.viewholder.CartRowView;

final class CartRowSwipeListener implements CommonSwipeLayout.BaseSwipeListener {
    final CartAdapter cartAdapter;
    final CartRowView holder;
    
    CartRowSwipeListener(CartAdapter cartAdapter, CartRowView holder) {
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
