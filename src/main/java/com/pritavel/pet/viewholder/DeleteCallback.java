/*
 * Handles the reply to a delete request made for an InvalidCartRowHolder. A failure shows a toast,
 * and a success tells the holder's listener that the cart changed.
 */
package com.pritavel.pet.viewholder;

import android.text.TextUtils;

import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CommonUtils;

final class DeleteCallback extends ApiCallback<BaseDTO>
{
    final InvalidCartRowHolder parent;
    
    DeleteCallback(final InvalidCartRowHolder parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void onRequestError(final BaseDTO dto) {
        if (dto != null) {
            final String alert = dto.alert;
            // A non-empty server alert takes precedence; a null reply or a blank alert falls back
            // to the generic delete-failure message.
            if (!TextUtils.isEmpty(alert)) {
                CommonUtils.showToast(alert);
                return;
            }
        }
        CommonUtils.showToast(R.string.delete_fail);
    }
    
    @Override
    public final void onRequestSuccess(final BaseDTO dto) {
        super.onRequestSuccess(dto);
        if (this.parent.productChangeListener != null) {
            this.parent.productChangeListener.onProductChange(true, true);
        }
    }
}
