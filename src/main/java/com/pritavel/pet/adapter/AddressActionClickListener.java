package com.pritavel.pet.adapter;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

final class AddressActionClickListener implements View.OnClickListener {
    final AddressAdapter adapter;
    final SwipeLayout layout;
    final int         position;
    
    AddressActionClickListener(AddressAdapter adapter, SwipeLayout layout, int position) {
        this.adapter = adapter;
        this.layout = layout;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v) {
        // Closes the swipe menu before the address callback; a position beyond the current list
        // size is ignored.
        layout.close();
        if (position < adapter.addresses.size()) {
            adapter.onAddressClicked(adapter.addresses.get(position));
        }
    }
}
