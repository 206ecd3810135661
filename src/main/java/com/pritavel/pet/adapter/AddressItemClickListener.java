/*
 * Handles a tap on an address row's action view. It passes the address at its captured position to
 * the adapter's onDeleteClicked, skipping positions past the current list size, and then closes
 * the swipe layout.
 */
package com.pritavel.pet.adapter;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

final class AddressItemClickListener implements View.OnClickListener {
    final SwipeLayout layout;
    final int         position;
    final AddressAdapter adapter;
    
    AddressItemClickListener(AddressAdapter adapter, int position, SwipeLayout layout) {
        this.adapter = adapter;
        this.position = position;
        this.layout = layout;
    }
    
    @Override
    public final void onClick(View v) {
        if (position < adapter.addresses.size()) {
            adapter.onDeleteClicked(adapter.addresses.get(position));
        }
        layout.close();
    }
}
