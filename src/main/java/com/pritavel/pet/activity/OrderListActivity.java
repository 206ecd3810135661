/*
 * Shows the user's orders as five swipeable tabs. Each tab is a ProductOrderListInfoFragment built
 * for one OrderListTypeStatus, paged by a ViewPager that the MYGroupWidgetTab header also drives.
 * onCreate reads an optional "orderStatus" extra, builds titles and fragments in matching order,
 * wires the adapter and tab widget, then picks the starting tab. Each fragment reports order
 * changes back through onFragmentItemChange, which flags some tabs for refresh. onNewIntent reuses
 * that path when the activity is brought forward with a new status.
 */
package com.pritavel.pet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.pritavel.pet.R;
import com.pritavel.pet.adapter.FragmentListAdapter;
import com.pritavel.pet.api.OrderListApi;
import com.pritavel.pet.fragment.BaseFragment;
import com.pritavel.pet.fragment.ProductOrderListInfoFragment;
import com.pritavel.pet.uiwidget.MYGroupWidgetTab;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity
        implements ProductOrderListInfoFragment.OrderFragmentListItemChangeListener {

    private String[] titles;
    private ViewPager viewPager;
    private MYGroupWidgetTab tabWidget;
    private OrderListApi.OrderListTypeStatus orderStatus;
    private ProductOrderListInfoFragment allFragment;
    private ProductOrderListInfoFragment noPayFragment;
    private ProductOrderListInfoFragment noDeliverFragment;
    private ProductOrderListInfoFragment deliveredFragment;
    private ProductOrderListInfoFragment completeFragment;
    List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    /**
     * Reads from whatever getIntent returns, so onNewIntent must call setIntent first. Leaves
     * orderStatus null when the extra is absent.
     */
    private void readOrderStatus() {
        orderStatus = (OrderListApi.OrderListTypeStatus) getIntent().getSerializableExtra("orderStatus");
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        header.getTitleTextView().setText(R.string.myorder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist);

        readOrderStatus();

        viewPager = (ViewPager) findViewById(R.id.mOrderViewPage);
        tabWidget = (MYGroupWidgetTab) findViewById(R.id.switch_header);

        // Titles must stay in the same order as the fragments added below, because the adapter and
        // the tab widget pair them by position.
        titles = new String[5];
        titles[0] = this.getString(R.string.order_sort_allorder);
        titles[1] = this.getString(R.string.order_sort_payment);
        titles[2] = this.getString(R.string.order_sort_tobeshipped);
        titles[3] = this.getString(R.string.order_sort_goods1);
        titles[4] = this.getString(R.string.order_sort_closed_order);

        allFragment = ProductOrderListInfoFragment.getInstance(OrderListApi.OrderListTypeStatus.all);
        noPayFragment = ProductOrderListInfoFragment.getInstance(OrderListApi.OrderListTypeStatus.noPay);
        noDeliverFragment = ProductOrderListInfoFragment.getInstance(OrderListApi.OrderListTypeStatus.noDeliver);
        deliveredFragment = ProductOrderListInfoFragment.getInstance(OrderListApi.OrderListTypeStatus.delivered);
        completeFragment = ProductOrderListInfoFragment.getInstance(OrderListApi.OrderListTypeStatus.complete);

        // 设置订单数据发生更改
        allFragment.setOrderFragmentItemChangeListener(this);
        noPayFragment.setOrderFragmentItemChangeListener(this);
        noDeliverFragment.setOrderFragmentItemChangeListener(this);
        deliveredFragment.setOrderFragmentItemChangeListener(this);
        completeFragment.setOrderFragmentItemChangeListener(this);

        fragments.add(allFragment);
        fragments.add(noPayFragment);
        fragments.add(noDeliverFragment);
        fragments.add(deliveredFragment);
        fragments.add(completeFragment);

        viewPager.addOnPageChangeListener(new OrderListPageChangeListener(this));
        FragmentListAdapter pagerAdapter = new FragmentListAdapter(viewPager, getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabWidget.initData(titles, viewPager);
        // The page index is the status ordinal minus one. For example, a status with ordinal 2
        // opens page 1, and one with ordinal 5 opens page 4.
        if (null != orderStatus) {
            tabWidget.manuChangePager(orderStatus.ordinal() - 1);
        } else {
            // With no status extra, the first tab, built for the all status, is selected.
            tabWidget.manuChangePager(0);
        }
        setViewPagerForSwipeBack(viewPager);
        initHeader();
    }

    @Override
    public void onFragmentItemChange() {
        allFragment.setNeedRefresh();
        noPayFragment.setNeedRefresh();
        noDeliverFragment.setNeedRefresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so readOrderStatus sees the new extras rather than those the
        // activity was created with.
        setIntent(intent);
        readOrderStatus();
        // Flags the same three tabs for refresh as an order change reported by a fragment would.
        onFragmentItemChange();
        // When the new intent carries no status, the current tab stays selected, unlike onCreate,
        // which falls back to page 0.
        if (null != orderStatus) {
            tabWidget.manuChangePager(orderStatus.ordinal() - 1);
        }
    }
}
