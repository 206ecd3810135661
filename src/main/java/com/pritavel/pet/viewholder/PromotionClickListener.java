/*
 * Opens the promotion choice dialog for a cart row when its promotion text is tapped. Each tap
 * builds a new dialog and adapter, pre-selected with the holder's current promotion. The confirm
 * button hands the adapter to ChoosePromotionClickListener, while cancel has no action.
 */
package com.pritavel.pet.viewholder;

import android.view.View;

import com.pritavel.pet.R;
import com.pritavel.pet.dialog.MessageDialog;

final class PromotionClickListener implements View.OnClickListener
{
    final CartItemHolder holder;
    
    PromotionClickListener(final CartItemHolder holder) {
        super();
        this.holder = holder;
    }
    
    @Override
    public final void onClick(final View view) {
        final MessageDialog messageDialog = new MessageDialog(this.holder.context, null);
        // PromotionAdapter is an inner class of CartItemHolder, so it has to be created through
        // the holder instance.
        final CartItemHolder.PromotionAdapter promotionAdapter = this.holder.new PromotionAdapter();
        promotionAdapter.selected = this.holder.selectedPromotion;
        messageDialog.setAdapter(promotionAdapter, promotionAdapter.itemClickListener);
        messageDialog.setPositiveButton(this.holder.context.getString(R.string.confirm), new ChoosePromotionClickListener(holder, promotionAdapter));
        messageDialog.setNegativeAction(this.holder.context.getString(R.string.cancel), null);
        messageDialog.hideHeader();
        messageDialog.show();
    }
}
