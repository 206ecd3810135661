/*
 * Handles a tap on a promotion row: the promotion at that position in the row's promotion_lists
 * becomes the adapter's pick, and the list redraws to show it as the only check.
 */
package com.pritavel.pet.viewholder;

import android.view.View;
import android.widget.AdapterView;

final class PromotionItemClickListener implements AdapterView.OnItemClickListener {
    final CartItemHolder.PromotionAdapter adapter;
    final CartItemHolder holder;

    PromotionItemClickListener(CartItemHolder.PromotionAdapter adapter, CartItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selected = holder.cartRow.promotion_lists.get(position);
        adapter.notifyDataSetChanged();
    }
}
