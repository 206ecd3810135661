/*
 * Applies a confirmed quantity change to one cart row. On success it adds the stored delta to the
 * row's quantity, updates the amount widget and tells the change listener. When the request
 * finishes it hides the loading indicator and redraws the widget.
 */
package com.pritavel.pet.viewholder;

import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.ShoppingCartNumber;

final class AddAmountCallback extends ApiCallback<ShoppingCartNumber> {
    final CartItemHolder holder;
    final int amount;

    AddAmountCallback(CartItemHolder holder, int amount) {
        this.holder = holder;
        this.amount = amount;
    }

    @Override
    public final void onRequestFinish() {
        super.onRequestFinish();
        ((BaseActivity) holder.context).dismissLoading();
        holder.amountView.refreshView();
    }

    @Override
    public final void onRequestSuccess(BaseDTO response) {
        super.onRequestSuccess(response);
        synchronized (holder.cartRow) {
            // The stored amount is a delta, not a total: for example, -1 applied to a quantity of
            // 3 leaves 2.
            holder.cartRow.item_quantity += amount;
        }

        holder.amountView.setAmount(holder.cartRow.item_quantity);
        if (holder.productChangeListener != null) {
            holder.productChangeListener.onProductChange(true, false);
        }
    }
}
