/*
 * Handles a cart request whose result calls for a cart reload. An error with a body shows the
 * server's alert in a dialog that only its confirm button can close, and ConfirmClickListener then
 * asks the listener to reload. A success with code 200 asks for the same reload directly.
 */
package com.pritavel.pet.viewholder;

import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.dto.BaseDTO;

final class CartAlertCallback extends ApiCallback<BaseDTO> {
    final CartItemHolder holder;

    CartAlertCallback(CartItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onRequestError(BaseDTO response) {
        // A null error body shows nothing and triggers no reload.
        if (response != null) {
            String alert = response.alert;
            MessageDialog dialog = new MessageDialog(holder.context, R.string.alert_title);
            dialog.setMessage(alert);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setNegativeButtonResId(R.string.confirm, new ConfirmClickListener(this));
            dialog.show();
        }
    }

    @Override
    public final void onRequestSuccess(BaseDTO response) {
        super.onRequestSuccess(response);
        if (response != null && response.code == 200 && holder.productChangeListener != null) {
            holder.productChangeListener.onProductChange(true, true);
        }
    }
}
