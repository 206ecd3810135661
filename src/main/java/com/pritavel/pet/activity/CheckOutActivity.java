/*
 * Checkout screen that gathers address, invoice and coupon choices through three holders shown as
 * list headers, and keeps the pay bar amount in step with coupon changes. onCreate needs the
 * "CheckOut" extra, because the pay bar and every holder are bound from it. createOrder reads the
 * holders' current state into a JSON body and sends a signed request behind a loading dialog that
 * can't be dismissed. showOrderError and dismissLoadingDialog handle that dialog and non-success
 * codes.
 */
package com.pritavel.pet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ApiBase;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.dialog.LoadingDialog;
import com.pritavel.pet.dto.OrderCreateInfo;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.model.OrderCheckoutInfoContent;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.viewholder.CheckoutAddressHolder;
import com.pritavel.pet.viewholder.CheckoutBarViewHolder;
import com.pritavel.pet.viewholder.CheckoutProductHolder;
import com.pritavel.pet.viewholder.CouponFooterHolder;

import java.util.HashMap;

/**
 * 订单结算页面
 */
public class CheckOutActivity extends BaseActivity implements CouponFooterHolder.CouponPriceListener {
    CheckoutAddressHolder addressHolder;
    private PullToRefreshListView listView;
    CouponFooterHolder couponHolder;
    CheckoutProductHolder invoiceHolder;
    private String token;
    OrderCheckoutInfoContent checkoutInfo;
    
    LoadingDialog orderLoadingDialog;
    private CheckoutBarViewHolder payFootbarHolder;
    
    static void createOrder(CheckOutActivity activity) {
        HashMap<String, Object> map = new HashMap<>();
        MYAddress address = activity.addressHolder.getAddress();
        // Without a chosen address only a toast is shown and no request is made.
        if (address == null) {
            CommonUtils.showToast(R.string.input_address_firstly);
        } else {
            map.put("address_id", address.id);
            CheckoutProductHolder.InvoiceInfo invoice = activity.invoiceHolder.getInvoice();
            // Invoice type and title are set only when an invoice is requested (type 0 is none).
            // Otherwise they stay out of the request body.
            if (!invoice.isNoInvoice()) {
                map.put("invoice_type", invoice.type);
                map.put("invoice_title", invoice.isPersonalInvoice() ? activity.getString(R.string.default_invoice_title) : invoice.title);
            }
            map.put("coupon_code_list", activity.couponHolder.getCouponCodes());
            // The freight coupon field is sent only when isFreight is positive, and that value
            // itself is used as the id.
            if (activity.checkoutInfo.isFreight > 0) {
                map.put("freight_coupon_id", activity.checkoutInfo.isFreight);
            }
            // A dialog left showing from an earlier attempt is dismissed before the field is
            // replaced, so it can't be stranded on screen.
            if (activity.orderLoadingDialog != null && activity.orderLoadingDialog.isShowing()) {
                activity.orderLoadingDialog.dismiss();
            }
            activity.orderLoadingDialog = new LoadingDialog(activity, (byte) 0);
            activity.orderLoadingDialog.setCancelable(false);
            activity.orderLoadingDialog.setMessage(activity.getString(R.string.create_order_tips));
            activity.orderLoadingDialog.show();
            ApiCallback callback = new CheckOutCallback(activity);
            SignedGsonRequest request = new SignedGsonRequest<>("http://api.shop.example/placeorder/doorder/", OrderCreateInfo.class,
                    callback.getListener(), callback.getErrorListener());
            // The whole map goes as one JSON string; coupon_code_list is always included, whatever
            // getCouponCodes returns.
            request.setParams(GsonUtils.toJson(map));
            ApiBase.enqueue(request);
        }
    }
    
    static void showOrderError(CheckOutActivity activity, int code, String message) {
        // Codes 0 and 200 show nothing; any other code opens a dialog that closes only through its
        // button, whose listener is a RefreshOnCloseListener.
        if (code != 0 && code != 200) {
            MessageDialog dialog = new MessageDialog(activity, R.string.alert_title);
            dialog.setMessage(message);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setPositiveButton(activity.getString(R.string.I_get_it), new RefreshOnCloseListener(activity));
            dialog.show();
        }
    }
    
    static void dismissLoadingDialog(CheckOutActivity activity) {
        if (activity.orderLoadingDialog != null && activity.orderLoadingDialog.isShowing()) {
            activity.orderLoadingDialog.dismiss();
        }
    }
    
    @Override
    public final void onPriceChanged(float price) {
        // The coupon holder reports price changes here, since onCreate registers this activity as
        // its listener.
        payFootbarHolder.setPayAmount(price);
    }
    
    @Override
    public final void initHeader() {
        super.initHeader();
        if (header != null) {
            header.getTitleTextView().setText(getString(R.string.pay));
            header.getRightContainer().setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all three holders, which check the request code themselves; the
        // address holder is not given resultCode.
        addressHolder.onActivityResult(requestCode, data);
        couponHolder.onActivityResult(requestCode, resultCode, data);
        invoiceHolder.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // Must be present: it is dereferenced at once for the total and bound into each holder.
        checkoutInfo = (OrderCheckoutInfoContent) getIntent().getSerializableExtra("CheckOut");
        token = UserSessionApi.getUserId();
        payFootbarHolder = new CheckoutBarViewHolder(findViewById(R.id.pay_footbar_Layout));
        payFootbarHolder.bindTotal(checkoutInfo.checkout_total);
        payFootbarHolder.setPayClickListener(new CheckOutClickListener(this));
        addressHolder = new CheckoutAddressHolder(this);
        addressHolder.setAddress(checkoutInfo.defaltAddress);
        couponHolder = new CouponFooterHolder(this);
        couponHolder.bindCheckoutInfo(checkoutInfo);
        couponHolder.setPriceListener(this);
        invoiceHolder = new CheckoutProductHolder(this);
        invoiceHolder.bindCheckoutInfo(checkoutInfo);
        initHeader();
        listView = (PullToRefreshListView) findViewById(R.id.list);
        // Headers are added in display order (address, invoice, coupon), and the null adapter
        // leaves the list showing only them.
        listView.addHeaderView(addressHolder.getView(), null, false);
        listView.addHeaderView(invoiceHolder.getView(), null, false);
        listView.addHeaderView(couponHolder.getView(), null, false);
        listView.getRefreshableView().setAdapter(null);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to the running page updates the address and coupons; invoice state is kept.
        addressHolder.loadAddressExtra(intent);
        couponHolder.applyCouponExtras(intent);
    }
}
