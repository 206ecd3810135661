/*
 * Reports the result of removing a cart row. On success it asks the row's cart listener, if set,
 * to reload the cart. On failure it shows a toast with the server's alert text, or with the
 * generic delete_fail string when the body or its alert is missing or empty.
 */
package com.pritavel.pet.viewholder;

import android.text.TextUtils;

import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CommonUtils;

final class DeleteRowCallback extends ApiCallback<BaseDTO> {
    final CartRowView owner;

    DeleteRowCallback(CartRowView owner) {
        this.owner = owner;
    }

    @Override
    public final void onRequestError(BaseDTO response) {
        if (response != null) {
            String alert = response.alert;
            if (!TextUtils.isEmpty(alert)) {
                CommonUtils.showToast(alert);
            } else {
                CommonUtils.showToast(R.string.delete_fail);
            }
        } else {
            CommonUtils.showToast(R.string.delete_fail);
        }
    }

    @Override
    public final void onRequestSuccess(BaseDTO response) {
        super.onRequestSuccess(response);

        if (owner.listener != null) {
            owner.listener.onProductChange(true, true);
        }
    }
}
