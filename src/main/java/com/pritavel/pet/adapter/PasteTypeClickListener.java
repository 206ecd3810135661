/*
 * Passes a paste type tap to the adapter's listener with the view's selected state before any
 * change and the captured row position; with no listener set, nothing happens.
 */
package com.pritavel.pet.adapter;

import android.view.View;

final class PasteTypeClickListener implements View.OnClickListener {
    final int position;
    final PasteTypeAdapter owner;
    
    PasteTypeClickListener(PasteTypeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onSelected(v.isSelected(), position);
        }
    }
}
