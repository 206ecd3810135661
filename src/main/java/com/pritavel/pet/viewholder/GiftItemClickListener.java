/*
 * Handles a tap on a gift row: the gift at that position becomes the adapter's pick, and the list
 * redraws so only its checkbox stays checked.
 */
package com.pritavel.pet.viewholder;

import android.view.View;
import android.widget.AdapterView;

import com.pritavel.pet.model.ShoppCartGifInfo;

final class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final PromotionViewHolder.GiftListAdapter adapter;
    final PromotionViewHolder owner;

    GiftItemClickListener(PromotionViewHolder.GiftListAdapter adapter, PromotionViewHolder owner) {
        this.adapter = adapter;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match gift_lists indexes because the adapter draws that same list in order.
        ShoppCartGifInfo gift = owner.cartItemGroup.gift_lists.get(position);
        adapter.selectedGift = gift;
        adapter.notifyDataSetChanged();
    }
}
