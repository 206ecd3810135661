/*
 * Runs the blocking Alipay PayTask call off the UI thread, then posts the result string to
 * payHandler as message 1 for MYPayHandler to read. An exception is printed, and no message is
 * sent.
 */
package com.pritavel.pet.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class MYPayAliPayThread extends Thread {
    final MYPayActivity activity;
    final String orderInfo;

    MYPayAliPayThread(MYPayActivity activity, String orderInfo) {
        super();
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void run() {
        try {
            String result = new PayTask(this.activity).pay(this.orderInfo, true);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = result;
            this.activity.payHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
