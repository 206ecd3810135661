/*
 * Confirm button of the promotion picker. With nothing picked it shows a toast and leaves the
 * dialog open. Otherwise it records the pick on the holder and calls choosePromotion for it when
 * the pick differs from the current one.
 */
package com.pritavel.pet.viewholder;

import android.content.DialogInterface;

import com.pritavel.pet.R;
import com.pritavel.pet.utils.CommonUtils;

final class ChoosePromotionClickListener implements DialogInterface.OnClickListener {
    final CartItemHolder holder;
    final CartItemHolder.PromotionAdapter adapter;

    ChoosePromotionClickListener(CartItemHolder holder, CartItemHolder.PromotionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (adapter.selected == null) {
            CommonUtils.showToast(R.string.choose_promotion_please);
        } else {
            // choosePromotion runs when no promotion is set yet or the pick has a
            // different id. Otherwise the dialog just closes.
            if (holder.selectedPromotion == null || !holder.selectedPromotion.promotionId
                    .equals(adapter.selected.promotionId)) {
                // The holder's choice is updated before the request is sent, not after it
                // succeeds.
                holder.selectedPromotion = adapter.selected;
                CartItemHolder.choosePromotion(holder, adapter.selected);
            }
            dialog.dismiss();
        }
    }
}
