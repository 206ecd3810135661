/*
 * Receives the server signature for an Alipay order and starts the payment. When the content is
 * non-empty and the chosen platform is alipay, the string passed to startAliPay is built as
 * follows: orderInfo, then &sign="content", then & and the sign type. Loading is dismissed after
 * every request.
 */
package com.pritavel.pet.activity;

import android.text.TextUtils;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.AliPayRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.model.PayPLat;

final class MYPayAliPayCallback extends ApiCallback<AliPayRequest> {
    final MYPayActivity activity;
    final PayPLat payInfo;
    final String orderInfo;

    MYPayAliPayCallback(MYPayActivity activity, PayPLat payInfo, String orderInfo) {
        super();
        this.activity = activity;
        this.payInfo = payInfo;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void onRequestFinish() {
        super.onRequestFinish();
        this.activity.dismissLoading();
    }

    @Override
    public final void onRequestSuccess(BaseDTO data) {
        super.onRequestSuccess(data);
        AliPayRequest aliPayRequest = (AliPayRequest) data;
        if (aliPayRequest != null) {
            String content = aliPayRequest.content;
            // Another platform, a null payInfo or an empty signature leaves the payment unstarted.
            if (!TextUtils.isEmpty(content) && this.payInfo != null && this.payInfo.type == PayPLat.PayType.alipay) {
                // Append the server-side signature to the order info
                MYPayActivity.startAliPay(this.activity, this.orderInfo + "&sign=\"" + content + "\"&" + MYPayActivity.getSignType());
            }
        }
    }
}
