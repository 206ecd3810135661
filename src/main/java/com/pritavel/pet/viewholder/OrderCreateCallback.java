/*
 * Handles the order-creation API response for an OrderPayHolder. On success it opens the pay
 * screen when money is still due, or the pay-success screen when it is not. On error code 1810 it
 * shows the holder's pay-failure dialog. A network failure and the end of the request both dismiss
 * the holder's loading dialog.
 */
package com.pritavel.pet.viewholder;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.CheckOutResult;
import com.pritavel.pet.dto.OrderCreateInfo;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

final class OrderCreateCallback extends ApiCallback<OrderCreateInfo> {

    final OrderPayHolder parent;

    OrderCreateCallback(OrderPayHolder orderPayHolder) {
        parent = orderPayHolder;
    }

    @Override
    protected boolean needShowDialog(int requestID) {
        // Only request id 1810 asks the base class for its dialog; every other id returns false.
        return requestID == 1810;
    }

    @Override
    public void onNetworkFailure(VolleyError error) {
        parent.dismissLoadingDialog();
        CommonUtils.showToast(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestErrorEx(BaseDTO errorDTO) {
        // Error codes other than 1810 get no handling here.
        if (errorDTO.code == 1810) {
            parent.showPayFailDialog(errorDTO.alert);
        }
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        parent.dismissLoadingDialog();
    }

    @Override
    public void onRequestSuccess(BaseDTO any) {
        super.onRequestSuccess(any);
        OrderCreateInfo orderCreateInfo = (OrderCreateInfo) any;
        if (orderCreateInfo.content != null) {
            final CheckOutResult order = orderCreateInfo.content;
            // A positive deal_price goes to payment; zero or less counts as paid and jumps
            // straight to pay success, carrying that price.
            if (order.deal_price > 0) {
                PageNavigator.openPay(parent.activity, order, false);
            } else {
                PageNavigator.openPaySuccess(parent.activity,
                        order.super_order_code, order.deal_price, false);
            }
        }
    }
}
