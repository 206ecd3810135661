package com.pritavel.pet.viewholder;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CommonUtils;

/**
 * API callback for a product-change request on an OrderPayHolder. A response with code 200
 * notifies the holder's listener, a request error shows the cancel-failure dialog with the
 * server's alert, and a network failure shows a toast.
 */
final class ProductChangeCallback extends ApiCallback<BaseDTO> {

    final OrderPayHolder parent;

    ProductChangeCallback(OrderPayHolder orderPayHolder) {
        parent = orderPayHolder;
    }

    @Override
    public void onNetworkFailure(VolleyError error) {
        CommonUtils.showToast(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestError(BaseDTO errorDTO) {
        parent.showCancelFailDialog(errorDTO.alert);
    }

    @Override
    public void onRequestFinish() {
    }

    @Override
    public void onRequestSuccess(BaseDTO any) {
        if (any != null && any.code == 200) {
            parent.listener.onProductChange();
        }
    }
}
