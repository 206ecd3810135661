// Stand-in for the Alipay SDK's PayTask: nothing is paid; the answer is Alipay's "user cancelled" result (6001).
// Only a test's own call (setPaid) makes its user pay: then the answer is 9000 and the merchant is told
// the paid out_trade_no, as Alipay's notice to the merchant's server would tell it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static Consumer<String> paidNotice;

    /** For tests only: the user pays every order, and the merchant hears of it through notice; null: nothing is paid. */
    public static void setPaid(Consumer<String> notice) {
        paidNotice = notice;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        Matcher trade = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo);
        if (paidNotice == null || !trade.find()) {
            return "resultStatus={6001};memo={cancelled};result={}";
        }
        paidNotice.accept(trade.group(1));
        return "resultStatus={9000};memo={};result={" + orderInfo + "}";
    }
}
