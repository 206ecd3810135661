/*
 * Shows one order's details, loaded by the order code passed in the "CODE" extra. A
 * PageLoadingView wraps the list and shows a loading state, and loadOrderDetail sends a signed
 * JSON request whose callback receives this activity. The adapter draws three kinds of rows,
 * chosen by each item's class: the order header, product lines, and child-info footers.
 * onEventErrorRefresh runs the same request again; the loading view was subscribed with this
 * activity in onCreate.
 */
package com.pritavel.pet.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.BaseDataAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ApiBase;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.RespOrderDetail;
import com.pritavel.pet.model.MYOrderProductInfo;
import com.pritavel.pet.model.MYOrder_child_infos;
import com.pritavel.pet.model.MYRespOrderDetail;
import com.pritavel.pet.uiwidget.OrderDetailFooterItem;
import com.pritavel.pet.uiwidget.OrderDetailHeaderItem;
import com.pritavel.pet.uiwidget.OrderDetailProductItem;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.GsonUtils;

import java.util.HashMap;

//订单详情
public class OrderDetailActivity extends BaseActivity {

    PageLoadingView loadingView;
    PullToRefreshListView listView;

    private CommonHeader header;
    OrderDetailAdapter adapter;
    String orderCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // May be null or empty, in which case loadOrderDetail sends nothing.
        orderCode = getIntent().getStringExtra("CODE");

        header = (CommonHeader) findViewById(R.id.commonHeader);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        loadingView = (PageLoadingView) findViewById(R.id.page_view);
        // Links the list to the loading view so it can switch between the loading state and the
        // content.
        loadingView.setContentView(listView);
        loadingView.subscribeRefreshEvent(this);
        adapter = new OrderDetailAdapter(this);
        listView.setAdapter(adapter);

        initHeader();
        // The loading state is shown before the request is sent; with no order code no request is
        // made.
        loadingView.showLoading();
        loadOrderDetail();
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        header.getTitleTextView().setText(R.string.order_detail_header);
    }

    private void loadOrderDetail() {
        String code = orderCode;
        ApiCallback<RespOrderDetail> callback = new OrderDetailRequestCallback(this);
        // A null or empty code is skipped, so no request is queued.
        if (!TextUtils.isEmpty(code)) {
            SignedGsonRequest<RespOrderDetail> gsonRequest =
                    new SignedGsonRequest<RespOrderDetail>("http://api.shop.example/order/detail/", RespOrderDetail.class,
                            callback.getListener(), callback.getErrorListener());
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("order_code", code);
            // The parameters are sent as a JSON object holding the single order_code key.
            gsonRequest.setParams(GsonUtils.toJson(params));
            ApiBase.enqueue(gsonRequest);
        }
    }

    private void onEventErrorRefresh() {
        loadOrderDetail();
    }

    /**
     * Works with a mixed item list and picks a row layout from each item's class.
     */
    public final class OrderDetailAdapter extends BaseDataAdapter {

        private Context context;

        public OrderDetailAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final int getItemViewType(int position) {
            // Items of any other class fall back to type 0 and are drawn as a header.
            int typeOrder = 0;
            Object item = getItem(position);
            if (item instanceof MYRespOrderDetail) {
                typeOrder = 0;
            } else if (item instanceof MYOrderProductInfo) {
                typeOrder = 1;
            } else if (item instanceof MYOrder_child_infos) {
                typeOrder = 2;
            }
            return typeOrder;
        }

        @Override
        public final int getViewTypeCount() {
            // Must match the three values getItemViewType returns, so the ListView only recycles a
            // view into a row of the same type.
            return 3;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            View v = convertView;
            // A recycled view already matches this type, so a new one is built only when none is
            // given.
            if (v == null) {
                switch (type) {
                    case 0:
                        v = new OrderDetailHeaderItem(context);
                        break;
                    case 1:
                        v = new OrderDetailProductItem(context);
                        break;
                    case 2:
                        v = new OrderDetailFooterItem(context);
                        break;
                }
            }
            switch (type) {
                case 0:
                    MYRespOrderDetail orderDetail = (MYRespOrderDetail) getItem(position);
                    OrderDetailHeaderItem orderHeader = (OrderDetailHeaderItem) v;
                    orderHeader.setData(orderDetail);
                    break;
                case 1:
                    OrderDetailProductItem orderItem = (OrderDetailProductItem) v;
                    MYOrderProductInfo product = (MYOrderProductInfo) getItem(position);
                    orderItem.setData(product);
                    // Draws the bottom line on the item second from the end. With header, three
                    // products and one footer (5 items), that is position 3, the last product.
                    orderItem.setBottomLine(position == getCount() - 2);
                    break;
                case 2:
                    MYOrder_child_infos info = (MYOrder_child_infos) getItem(position);
                    OrderDetailFooterItem orderFooter = (OrderDetailFooterItem) v;
                    orderFooter.setData(info);
                    break;
            }
            return v;
        }
    }
}
