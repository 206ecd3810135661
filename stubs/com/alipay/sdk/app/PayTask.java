// Stand-in for the Alipay SDK's PayTask: nothing is paid; the answer is Alipay's "user cancelled" result (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={cancelled};result={}";
    }
}
