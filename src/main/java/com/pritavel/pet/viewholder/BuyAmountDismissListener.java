/*
 * Whenever the zero-amount delete dialog closes, whether by confirm, cancel or otherwise, this
 * refreshes the owning row so its shown amount follows the cart row.
 */
package com.pritavel.pet.viewholder;

import android.content.DialogInterface;

final class BuyAmountDismissListener implements DialogInterface.OnDismissListener {
    final CartRowView owner;

    BuyAmountDismissListener(CartRowView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
        owner.rowHolder.refresh();
    }
}
