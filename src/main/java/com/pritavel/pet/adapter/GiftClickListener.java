package com.pritavel.pet.adapter;

import android.view.View;
import android.view.ViewParent;

/**
 * A tap on a gif paster counts as a tap on the picture under it: it goes to the nearest
 * enclosing view that has a click listener.
 */
final class GiftClickListener implements View.OnClickListener {
    final GifPointAdapter adapter;

    GiftClickListener(GifPointAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        ViewParent parent = adapter.getContainer();
        while (parent instanceof View) {
            View v = (View) parent;
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            parent = v.getParent();
        }
    }
}
