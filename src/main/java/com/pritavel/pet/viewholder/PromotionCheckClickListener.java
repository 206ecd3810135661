/*
 * Handles a tap on a promotion's checkbox in the picker. Checking makes it the adapter's single
 * pick and redraws the list to clear the others. Unchecking only clears the pick, so confirm then
 * shows a toast.
 */
package com.pritavel.pet.viewholder;

import android.view.View;
import android.widget.CheckBox;

import com.pritavel.pet.model.MYPromotion;

final class PromotionCheckClickListener implements View.OnClickListener {
    final CartItemHolder.PromotionAdapter adapter;
    final CheckBox checkBox;
    final MYPromotion promotion;

    PromotionCheckClickListener(CartItemHolder.PromotionAdapter adapter, CheckBox checkBox,
            MYPromotion promotion) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.promotion = promotion;
    }

    @Override
    public final void onClick(View v) {
        if (checkBox.isChecked()) {
            adapter.selected = promotion;
            adapter.notifyDataSetChanged();
        } else {
            adapter.selected = null;
        }

    }
}
