/*
 * Opens a dialog without a header that lists the promotion's gifts, with confirm and cancel
 * buttons; confirm hands the adapter's pick to ChooseGiftConfirmListener.
 */
package com.pritavel.pet.viewholder;

import android.view.View;

import com.pritavel.pet.R;
import com.pritavel.pet.dialog.MessageDialog;

final class ChooseGiftClickListener implements View.OnClickListener {
    final PromotionViewHolder owner;

    ChooseGiftClickListener(PromotionViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
    
        MessageDialog dialog = new MessageDialog(owner.context, null);

        PromotionViewHolder.GiftListAdapter adapter = owner.new GiftListAdapter();
        // The list starts on the gift already chosen in the cart. Later taps change only the
        // adapter's copy, not the holder's.
        adapter.selectedGift = owner.selectedGift;
        dialog.setAdapter(adapter, adapter.itemClickListener);

        dialog.setNegativeAction(owner.context.getString(R.string.cancel), null);
        dialog.setPositiveButton(owner.context.getString(R.string.confirm),
                new ChooseGiftConfirmListener(owner, adapter));
        dialog.hideHeader();
        dialog.show();
    }
}
