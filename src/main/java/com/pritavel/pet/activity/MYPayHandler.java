/*
 * Handles pay results on the looper the handler was created on. Message 1 parses the result string
 * into PayResult and passes its status to onAliPayResult. Other codes are ignored.
 */
package com.pritavel.pet.activity;

import android.os.Handler;
import android.os.Message;

import com.pritavel.pet.pay.PayResult;

final class MYPayHandler extends Handler {
    final MYPayActivity activity;

    MYPayHandler(MYPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 1 carries the raw Alipay result string
            case 1:
                MYPayActivity.onAliPayResult(this.activity, new PayResult((String) msg.obj).getStatus());
            default:
        }
    }
}
