/*
 * Shows a payment-success screen. A ProductSuccessHeader carrying the paid amount is added as a
 * non-selectable header of a list that has pull-to-refresh turned off and a null adapter. onCreate
 * reads the "PayValue", "fromCheckout" and "orderID" extras and wires the header buttons to
 * listener classes that receive this activity. The static helpers navigate elsewhere and then
 * finish. Back handling depends on fromCheckout.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.pritavel.pet.R;
import com.pritavel.pet.api.OrderListApi;
import com.pritavel.pet.model.HomeTab;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.PageNavigator;
import com.pritavel.pet.viewholder.ProductSuccessHeader;

public class PaySuccessActivity extends BaseActivity {
    private float payValue;
    private boolean fromCheckout;
    private ProductSuccessHeader headerView;
    private PullToRefreshListView listView;
    private String orderId;

    /**
     * When opened from checkout, this only closes the screen. Otherwise it first opens the
     * all-orders list, so the user lands on their orders, and then closes.
     */
    final void handleBack() {
        if (fromCheckout) {
            finish();
        } else {
            PageNavigator.openOrderList(PaySuccessActivity.this, OrderListApi.OrderListTypeStatus.all);
            finish();
        }
    }

    /**
     * 打开购物车并关闭当前页面
     */
    static void openCartAndFinish(PaySuccessActivity activity) {
        PageNavigator.openHomeTab(activity, HomeTab.Cart);
        activity.finish();
    }

    /**
     * 打开全部订单并关闭当前页面
     */
    static void openOrderListAndFinish(PaySuccessActivity activity) {
        PageNavigator.openOrderList(activity, OrderListApi.OrderListTypeStatus.all);
        activity.finish();
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        if (null != header) {
            header.getRightContainer().setVisibility(View.GONE);
            header.getTitleTextView().setText(R.string.pay_success);
            header.getLeftButton().setOnClickListener(new PaySuccessDoneClickListener(PaySuccessActivity.this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Falls back to -1 when the extra is missing, and that value goes to the header unchanged.
        payValue = getIntent().getFloatExtra("PayValue", -1);
        fromCheckout = getIntent().getBooleanExtra("fromCheckout", false);
        orderId = getIntent().getStringExtra("orderID");
        // Runs after setContentView, so the header's title, right container and left button are
        // set on the loaded layout.
        initHeader();
        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setPtrEnabled(false);
        headerView = new ProductSuccessHeader(this);
        headerView.setPayAmount(payValue);
        headerView.setContinueShoppingListener(new PaySuccessBackClickListener(PaySuccessActivity.this));
        headerView.setViewOrderDetailListener(new PaySuccessActionClickListener(PaySuccessActivity.this));
        // Passing null data and false for selectable keeps the success header from acting as a
        // clickable list row.
        listView.getRefreshableView().addHeaderView(headerView.getRootView(), null, false);
        listView.setAdapter(null);

    }

    /**
     * 处理系统back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key press runs handleBack. The event is still passed to the superclass
        // afterwards, and its result is returned.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

}
