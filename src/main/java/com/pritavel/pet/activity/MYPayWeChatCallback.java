/*
 * Starts WeChat payment from the server's pay info for MYPayActivity. On success the content is
 * handed to startWeChatPay.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.WeChatPayInfo;

final class MYPayWeChatCallback extends ApiCallback<WeChatPayInfo> {
    final MYPayActivity activity;

    MYPayWeChatCallback(MYPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRequestFinish() {
        // Loading is dismissed after every request, whatever its outcome.
        this.activity.dismissLoading();
    }

    @Override
    public final void onRequestSuccess(BaseDTO data) {
        WeChatPayInfo weChatPayInfo = (WeChatPayInfo) data;
        // Null content skips startWeChatPay and leaves the screen unchanged.
        if (weChatPayInfo.content != null) {
            MYPayActivity.startWeChatPay(this.activity, weChatPayInfo.content);
        }
    }
}
