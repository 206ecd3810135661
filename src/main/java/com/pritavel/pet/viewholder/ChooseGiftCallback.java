/*
 * Handles the reply to a gift choice. A success with code 200 asks the promotion's listener to
 * reload the cart. An error with a body shows the server's alert in a dialog that only its confirm
 * button can close, and ChooseGiftErrorConfirmListener then triggers the same reload.
 */
package com.pritavel.pet.viewholder;

import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.dto.BaseDTO;

final class ChooseGiftCallback extends ApiCallback<BaseDTO> {
    final PromotionViewHolder owner;

    ChooseGiftCallback(PromotionViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onRequestError(BaseDTO response) {
        // A null error body shows nothing.
        if (response != null) {
            String alert = response.alert;
            MessageDialog dialog = new MessageDialog(owner.context, R.string.alert_title);
            dialog.setMessage(alert);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setNegativeButtonResId(R.string.confirm,
                    new ChooseGiftErrorConfirmListener(this));
            dialog.show();
        }
    }

    @Override
    public final void onRequestSuccess(BaseDTO response) {
        super.onRequestSuccess(response);
        // With no listener, or with a code other than 200, nothing is reloaded.
        if (owner.listener != null) {
            if (response.code == 200) {
                owner.listener.onProductChange(true, true);
            }
        }

    }
}
