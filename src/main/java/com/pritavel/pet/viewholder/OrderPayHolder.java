/*
 * Binds an order's total price, product count and pay or cancel actions into a row, and starts the
 * network requests behind those actions. Cancel shows a confirmation dialog whose confirm listener
 * calls cancelOrder. Pay shows a non-cancelable loading dialog and sends a request for payment
 * info. Both requests are signed JSON requests sent through the API queues. Their replies go to
 * callback classes that receive this holder, and the package-visible fields and methods are
 * reachable from them.
 */
package com.pritavel.pet.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.commons.utils.SpanUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.CartApi;
import com.pritavel.pet.api.OrderListApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dialog.LoadingDialog;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.OrderCreateInfo;
import com.pritavel.pet.model.MYOrderInfos;
import com.pritavel.pet.uiwidget.PayButton;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.NumberFormatUtils;

import java.util.HashMap;

@SuppressLint("InflateParams")
public final class OrderPayHolder implements View.OnClickListener {
    private View                    view;
    private TextView                totalNumText, payPriceText, cancelButton;

    /**
     * Formatted pay_all_price from the last bind.
     */
    private String                  formattedPrice;
 private PayButton                payButton;

    private View                actionBar;

    /**
     * Order from the last bindData; both click paths and cancelOrder read it, so a bind must come
     * first.
     */
    MYOrderInfos                order;

    Activity                    activity;

    OrderItemHolder.ProductChangeListener listener;

    LoadingDialog               loadingDialog;

    public OrderPayHolder(Activity act, View view) {
        activity = act;
        this.view = view;
        payPriceText = (TextView) view.findViewById(R.id.orderlist_tv_payprice);
        payButton = (PayButton) view.findViewById(R.id.orderlist_btn_payment);
        cancelButton = (TextView) view.findViewById(R.id.btn_cancel_order);
        totalNumText = (TextView) view.findViewById(R.id.total_product_num);
        actionBar = view.findViewById(R.id.action_bar);

        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    /**
     * Sends the order's superior_code as superior_order_code in a JSON body to the cancel
     * endpoint; the reply goes to a ProductChangeCallback created for this holder.
     */
    void cancelOrder() {
        String superOrderCode = order.superior_code;
        Class dtoClass = BaseDTO.class;
        ApiCallback callback = new ProductChangeCallback(this);
        SignedGsonRequest request = new SignedGsonRequest<>("https://api.shop.example/order/cancelOrderOperation/", dtoClass,
                callback.getListener(), callback.getErrorListener());
        HashMap params = new HashMap<>();
        params.put("superior_order_code", superOrderCode);
        request.setParams(GsonUtils.toJson(params));
        OrderListApi.enqueue(request);
    }

    /**
     * Falls back to the generic pay failure text when message is null or empty; the confirm button
     * gets a CheckoutDialogOkListener for this holder.
     */
    void showPayFailDialog(String message) {
        MessageDialog dlg = new MessageDialog(activity, R.string.alert_title);
        dlg.setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.order_pay_failer) : message);
        dlg.setPositiveButton(activity.getString(R.string.confirm), new CheckoutDialogOkListener(this));
        dlg.show();
    }

    /**
     * Works like the pay failure dialog, but uses the cancel failure text and puts a
     * ProductChangeDialogListener on confirm.
     */
    void showCancelFailDialog(String message) {
        MessageDialog dlg = new MessageDialog(activity, R.string.alert_title);
        dlg.setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.order_cancel_failer) : message);
        dlg.setPositiveButton(activity.getString(R.string.confirm), new ProductChangeDialogListener(this));
        dlg.show();
    }

    /**
     * Dismisses only when a loading dialog exists and is showing, so repeated calls do nothing.
     */
    void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final void bindData(MYOrderInfos data) {
        order = data;
        // There are three states. Unpaid and shown gives pay and cancel buttons. Paid and shown
        // gives cancel only. Anything else hides both buttons and the action bar.
        if (order.is_paid == 0 && order.getIsShow()) {
            cancelButton.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            // Enabled state, color and text are set on every unpaid bind because the same button
            // serves every order bound to this row.
            payButton.setEnabled(true);
            payButton.setTextColor(DisplayUtils.getColor(R.color.white));

            payButton.setText(R.string.gopay);
            actionBar.setVisibility(View.VISIBLE);

        } else if (order.is_paid == 1 && order.getIsShow()) {
            cancelButton.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);

            actionBar.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);
        }

        // The price is formatted as a string, then put into the currency format with an empty
        // first argument; the count text is highlighted through SpanUtils using totalNum.
        formattedPrice = NumberFormatUtils.formatDecimal(order.pay_all_price + "");
        String totalPriceStr = ResourceUtils.getString(R.string.order_list_rmbformat, "", formattedPrice);
        payPriceText.setText(totalPriceStr);
        String totalNumStr = ResourceUtils.getString(R.string.order_list_num_formatt, order.totalNum);
        totalNumText.setText(new SpanUtils.Builder(totalNumStr, order.totalNum).build());
    }

    public final void setListener(OrderItemHolder.ProductChangeListener itemListener) {
        listener = itemListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_order: {

                // The confirmation dialog opens only while the order's getIsShow is true.
                if (order.getIsShow()) {
                    MessageDialog dlg = new MessageDialog(activity, R.string.cancalorder);
                    dlg.setMessageResId(R.string.order_tip);
                    dlg.setPositiveButton(activity.getResources().getString(R.string.confirm), new CancelOrderConfirmListener(this));
                    dlg.setNegativeAction(activity.getResources().getString(R.string.Bcancel), new CancelOrderDismissListener(this));
                    dlg.show();
                }
            }
                break;
            case R.id.orderlist_btn_payment: {

                    // An earlier loading dialog that is still showing is closed before a new one
                    // replaces it, so only one is held.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = new LoadingDialog(activity, (byte) 0);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    String orderCode = order.superior_code;
                    Class infoClass = OrderCreateInfo.class;
                    ApiCallback callback = new OrderCreateCallback(this);
                    SignedGsonRequest request = new SignedGsonRequest<>("https://api.shop.example/placeorder/tobePay/", infoClass,
                            callback.getListener(), callback.getErrorListener());
                    HashMap params = new HashMap<>();
                    // The pay request sends the same superior_code, but under the key
                    // super_order_code.
                    params.put("super_order_code", orderCode);
                    request.setParams(GsonUtils.toJson(params));
                    CartApi.enqueue(request);
            }
                break;
            default:
                break;
        }
    }
}
