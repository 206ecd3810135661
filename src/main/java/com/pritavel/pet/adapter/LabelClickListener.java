/*
 * Reports a label tap to the adapter's listener with the view's selected state at tap time; it
 * does not toggle that state itself.
 */
package com.pritavel.pet.adapter;

import android.view.View;

final class LabelClickListener implements View.OnClickListener {
    final int        position;
    final LabelAdapter owner;
    
    LabelClickListener(LabelAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemSelected(v.isSelected(), v, position);
        }
    }
}
