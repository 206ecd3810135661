/*
 * Handles a tap on a gift's checkbox in the gift list. Checking makes that gift the adapter's only
 * pick and redraws the list so the other boxes clear. Unchecking drops the pick without a redraw.
 */
package com.pritavel.pet.viewholder;

import android.view.View;
import android.widget.CheckBox;

import com.pritavel.pet.model.ShoppCartGifInfo;

final class GiftCheckClickListener implements View.OnClickListener {
    final PromotionViewHolder.GiftListAdapter adapter;
    final CheckBox checkBox;
    final ShoppCartGifInfo gift;

    GiftCheckClickListener(PromotionViewHolder.GiftListAdapter adapter, CheckBox checkBox,
            ShoppCartGifInfo gift) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.gift = gift;
    }

    @Override
    public final void onClick(View v) {
        if (checkBox.isChecked()) {
            adapter.selectedGift = gift;
            adapter.notifyDataSetChanged();
        } else {
            adapter.selectedGift = null;
        }
        
    }
}
