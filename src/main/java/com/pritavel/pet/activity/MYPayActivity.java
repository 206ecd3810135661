/*
 * Lets the user pick a payment platform for an order and pays through it. pay() sends the order
 * code to the server: for Alipay it adds an order-info string built here, for WeChat it sends the
 * code alone. startAliPay passes the signed string to a worker thread, and startWeChatPay sends a
 * PayReq to the WeChat app. onAliPayResult turns the Alipay status into a call to
 * onEventWeChatPay, so both platforms share one success and failure path. The static helpers take
 * the activity as an argument, so callback classes can drive it.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.os.Handler;

import com.pritavel.pet.MyApplication;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiBase;
import com.pritavel.pet.api.OrderListApi;
import com.pritavel.pet.dto.AliPayRequest;
import com.pritavel.pet.dto.CheckOutResult;
import com.pritavel.pet.dto.WeChatPayInfo;
import com.pritavel.pet.model.PayPLat;
import com.pritavel.pet.service.AnalyticsTracker;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.EventDispatcher;
import com.pritavel.pet.utils.NumberFormatUtils;
import com.pritavel.pet.utils.PageNavigator;
import com.pritavel.pet.viewholder.CheckoutPayViewHolder;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Pays a placed order. Extras: "CheckOut" (CheckOutResult) and "fromCheckout". The server signs
 * the order for the chosen platform; the result comes back through payHandler (Alipay) or
 * onEventWeChatPay (WeChat).
 */
public class MYPayActivity extends BaseActivity {
    Handler payHandler = new MYPayHandler(this);
    CheckOutResult order;
    boolean fromCheckout;
    private CheckoutPayViewHolder payHolder;

    /**
     * A fixed sign-type fragment, in the same key="value" form used by the order-info string.
     */
    static String getSignType() {
        return "sign_type=\"RSA\"";
    }

    static void pay(MYPayActivity activity) {
        PayPLat payInfo = activity.payHolder.getSelectedPay();
        String code = activity.order.super_order_code;
        // With no platform selected it returns before the loading state shows, so the screen does
        // not change.
        if (payInfo == null) {
            return;
        }
        activity.showDefaultLoading();
        if (payInfo.type == PayPLat.PayType.alipay) {
            // Every value is quoted. The order code fills out_trade_no, subject and body, and
            // total_fee is deal_price formatted by NumberFormatUtils. For code "S1" the string
            // starts partner=..., then &out_trade_no="S1"&subject="S1"&body="S1". The same string
            // goes to the server and to the callback.
            String orderInfo = "partner=\"YOUR_ALIPAY_PARTNER\"&seller_id=\"YOUR_ALIPAY_SELLER\"&out_trade_no=\"" + code
                    + "\"&subject=\"" + code + "\"&body=\"" + code + "\"&total_fee=\""
                    + NumberFormatUtils.formatDecimal(activity.order.deal_price)
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
            ApiBase.enqueue("http://api.shop.example/pay/alipaySign/", AliPayRequest.class,
                    new MYPayAliPayCallback(activity, payInfo, orderInfo),
                    new ApiBase.NameValuePair("super_order_code", code), new ApiBase.NameValuePair("order_info", orderInfo));
        } else {
            // Any type other than alipay takes the WeChat path.
            ApiBase.enqueue("http://api.shop.example/pay/wechatPrepay/", WeChatPayInfo.class,
                    new MYPayWeChatCallback(activity), new ApiBase.NameValuePair("super_order_code", code));
        }
    }

    static void startAliPay(MYPayActivity activity, String signedOrderInfo) {
        new MYPayAliPayThread(activity, signedOrderInfo).start();
    }

    static void startWeChatPay(MYPayActivity activity, WeChatPayInfo.WeChatPayContent content) {
        IWXAPI api = MyApplication.getWXApi();
        // If the WeChat app is missing, only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            CommonUtils.showToast(R.string.Weixin_not_install_notify_pay);
            return;
        }
        // Apart from appId and partnerId, every field is copied unchanged from the server's prepay
        // reply.
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        req.prepayId = content.prepayid;
        req.nonceStr = content.noncestr;
        req.timeStamp = content.timestamp;
        req.packageValue = content.packageValue;
        req.sign = content.sign;
        // Registered before sendReq, so the subscriber is in place by the time the WeChat app
        // replies.
        EventDispatcher.setPaySubscriber(activity);
        api.sendReq(req);
    }

    // "9000" is Alipay's success status; any other leaves the order unpaid.
    static void onAliPayResult(MYPayActivity activity, String resultStatus) {
        // Any other status, null included, gives false; calling equals on the literal avoids a
        // null check.
        activity.onEventWeChatPay("9000".equals(resultStatus));
    }

    /**
     * On success it logs analytics, opens the success screen with the code, price and origin flag,
     * returns RESULT_OK and closes. On failure it shows a toast and stays open, so the user can
     * try again.
     */
    public void onEventWeChatPay(boolean success) {
        if (success) {
            AnalyticsTracker.trackEvent("PaySuccessEvent", null);
            PageNavigator.openPaySuccess(this, order.super_order_code, order.deal_price, fromCheckout);
            setResult(RESULT_OK);
            finish();
        } else {
            CommonUtils.showToast(R.string.order_pay_failer);
        }
    }

    // Leaving unpaid: the checkout screen is gone, so an order placed there is shown in the unpaid list.
    void checkout() {
        if (fromCheckout) {
            PageNavigator.openOrderList(this, OrderListApi.OrderListTypeStatus.noPay);
        }
        // When not coming from checkout it just closes; no result was set, so the caller gets
        // RESULT_CANCELED.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through checkout(), so the back key and the header's left button behave the
        // same.
        checkout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Required extra: pay() and the success path read the order's fields.
        order = (CheckOutResult) getIntent().getSerializableExtra("CheckOut");
        fromCheckout = getIntent().getBooleanExtra("fromCheckout", false);
        initHeader();
        header.getTitleTextView().setText(R.string.pay_online);
        // Replaces the header's default left action with the unpaid-order handling in checkout().
        header.getLeftButton().setOnClickListener(new MYPayCheckoutClickListener(this));
        // The holder finds its views under the activity's content root.
        payHolder = new CheckoutPayViewHolder(findViewById(android.R.id.content));
        payHolder.bind(order);
        payHolder.setPayClickListener(new MYPayPayClickListener(this));
    }
}
