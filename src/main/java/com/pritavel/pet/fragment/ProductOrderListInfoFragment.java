/*
 * Shows one status tab of the order list as a paged, pull-to-refresh list. firstLoad resets paging
 * to page 1, checkReload asks for the next page, and requestOrderList posts count, page and
 * status, after which setListData merges the returned orders and advances the page. mIsLoading
 * lets only one request be in flight; it is set when a request starts and cleared in
 * onRequestFinish. mNeedRefresh postpones a reload until the next resume, and item changes tell
 * the parent listener before reloading from page 1.
 */
package com.pritavel.pet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.adapter.OrderAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.OrderListApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.RespOrderList;
import com.pritavel.pet.model.MYRespOrderList;
import com.pritavel.pet.uiwidget.OrderEmptyView;
import com.pritavel.pet.uiwidget.OrderHeaderView;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.EventDispatcher;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.viewholder.OrderItemHolder;

import java.util.HashMap;

public class ProductOrderListInfoFragment extends BaseFragment implements OnLoadMoreListener, PullToRefreshBase.OnRefreshListener<ListView>, OrderItemHolder.ProductChangeListener {
    /**
     * Page size sent as "count" with every request.
     */
    private static final int count = 10;
    OrderEmptyView mListViewEmptyView;
    OrderAdapter orderListAdapter;
    PullToRefreshListView mOrderListView;
    PageLoadingView mPageView;
    boolean mIsLoading;
    /**
     * One-based index of the next page to fetch; setListData raises it after each merged page, so
     * it reads 2 once the first page is shown.
     */
    int page = 1;
    private boolean mNeedRefresh;
    private OrderHeaderView mOrderWordsHeaderView;
    private OrderListApi.OrderListTypeStatus mTypeStatus;
    /**
     * Set when a page returns no orders; it stops load-more paging until firstLoad clears it.
     */
    private boolean mNoMoreDate;
    private OrderFragmentListItemChangeListener mOrderFragmentItemChangeListener;

    public static ProductOrderListInfoFragment getInstance(OrderListApi.OrderListTypeStatus listTypeStatus) {
        ProductOrderListInfoFragment fragment = new ProductOrderListInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("type", listTypeStatus);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void checkReload() {
        if (mNoMoreDate) return;
        requestOrderList();
    }

    private void firstLoad() {
        // Skipped while a request runs so that page is not reset under a response that has not yet
        // arrived.
        if (mIsLoading) return;
        page = 1;
        mNoMoreDate = false;
        requestOrderList();
    }

    private void requestOrderList() {
        if (mIsLoading) return;
        // No request is made once the fragment is detached, because the callbacks touch views and
        // the activity.
        if (getActivity() == null) return;
        mIsLoading = true;
        // Falls back to the "all" status when no type argument was given.
        if (mTypeStatus == null) mTypeStatus = OrderListApi.OrderListTypeStatus.all;
        final ApiCallback<RespOrderList> callback = new ApiCallback<RespOrderList>() {

            @Override
            public void onNetworkFailure(VolleyError error) {
                if (orderListAdapter.getItems().isEmpty()) {
                    mPageView.showNetworkError();
                } else {
                    CommonUtils.showToast(R.string.netwrok_error_hint);
                }
            }

            @Override
            public void onRequestError(BaseDTO respDTO) {
                // With nothing loaded, the empty view gets the "all" text without order words and
                // content is shown so that this empty view appears; with orders loaded, the toast
                // is shown only for a page-1 request.
                if (orderListAdapter.getItems().isEmpty()) {
                    mListViewEmptyView.setText(R.string.quanmpty, "");
                    mPageView.showContent();
                } else {
                    if (page == 1) {
                        CommonUtils.showToast(R.string.request_error_hint);
                    }
                    orderListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestFinish() {
                // Clears the loading flag and the spinners only while attached, so it pairs with
                // every request the guard above lets through.
                if (getActivity() != null) {
                    mOrderListView.onRefreshComplete();
                    ((BaseActivity) getActivity()).dismissLoading();
                    mIsLoading = false;
                }
            }

            @Override
            public void onRequestSuccess(BaseDTO respDTO) {
                RespOrderList resp = (RespOrderList) respDTO;
                // Any non-null content leaves the loading page, even when it holds no order list.
                if (resp.content != null) {
                    mPageView.showContent();
                }
                if (resp.content != null && resp.content.order_infos != null) {
                    setListData(resp.content);
                }
            }

            @Override
            public void onSessionFailure() {
                super.onSessionFailure();
                // Hands this fragment to EventDispatcher after a session failure; onEventLogin
                // restarts the list from page 1.
                EventDispatcher.invokeCallback(ProductOrderListInfoFragment.this);
            }
        };
        @SuppressWarnings("unchecked")
        SignedGsonRequest<RespOrderList> request = new SignedGsonRequest("http://api.shop.example/order/lists/", RespOrderList.class, callback.getListener(), callback.getErrorListener());
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("count", count);
        params.put("page", page);
        // The status is sent as the enum's ordinal, so reordering OrderListTypeStatus would change
        // which orders the server returns.
        params.put("status", mTypeStatus.ordinal());
        request.setParams(GsonUtils.toJson(params));
        OrderListApi.enqueue(request);
    }

    public void onEventErrorRefresh() {
        firstLoad();
    }

    public void onEventLogin() {
        firstLoad();
    }

    /**
     * Page 1 replaces the loaded orders and later pages append; an empty page marks the end of
     * paging.
     */
    final void setListData(MYRespOrderList resp) {
        final String order_words = resp.order_words;
        mNoMoreDate = resp.order_infos.size() == 0 || resp.order_infos == null || resp.order_infos.isEmpty();
        if (resp.order_infos.size() >= 0 && resp.order_infos != null) {
            mOrderWordsHeaderView.setText(order_words);
            if (page == 1) {
                orderListAdapter.getItems().clear();
            }
            orderListAdapter.addOrders(resp.order_infos);
            if (getActivity() != null) {
                orderListAdapter.notifyDataSetChanged();
            }
            page++;
        }
        // The empty text depends on the tab status and includes the server's order words; a status
        // not listed here keeps whatever text was set before.
        if (orderListAdapter.isEmpty()) {
            if (mTypeStatus == OrderListApi.OrderListTypeStatus.all) {
                mListViewEmptyView.setText(R.string.quanmpty, order_words);
            } else if (mTypeStatus == OrderListApi.OrderListTypeStatus.noPay) {
                mListViewEmptyView.setText(R.string.daiempty, order_words);
            } else if (mTypeStatus == OrderListApi.OrderListTypeStatus.noDeliver) {
                mListViewEmptyView.setText(R.string.non_delivery_empty, order_words);
            } else if (mTypeStatus == OrderListApi.OrderListTypeStatus.delivered) {
                mListViewEmptyView.setText(R.string.shippedmpty, order_words);
            } else if (mTypeStatus == OrderListApi.OrderListTypeStatus.complete) {
                mListViewEmptyView.setText(R.string.finish_order_empty, order_words);
            }
        }
    }

    @Override
    public void findViews(final View contentView) {
        mOrderListView = (PullToRefreshListView) contentView.findViewById(R.id.mOrderList);
        mOrderListView.setPtrEnabled(true);
        mOrderWordsHeaderView = new OrderHeaderView(getActivity());
        // The header is added before setAdapter, which older ListView versions require.
        mOrderListView.addHeaderView(mOrderWordsHeaderView);
        orderListAdapter = new OrderAdapter(getActivity(), this);
        mOrderListView.setAdapter(orderListAdapter);
        mListViewEmptyView = new OrderEmptyView(getActivity());
        mOrderListView.setEmptyView(mListViewEmptyView);
        mPageView = (PageLoadingView) contentView.findViewById(R.id.page_view);
        mPageView.subscribeRefreshEvent(this);
        mPageView.setContentView(mOrderListView);
        mTypeStatus = (OrderListApi.OrderListTypeStatus) getArguments().getSerializable("type");
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_allorder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reload happens only for RESULT_OK when a parent listener is set, and the parent is
        // told first so its other tabs can refresh.
        if (resultCode == Activity.RESULT_OK && mOrderFragmentItemChangeListener != null) {
            mOrderFragmentItemChangeListener.onFragmentItemChange();
            firstLoad();
        }
    }

    @Override
    public void onLoadMore() {
        checkReload();
    }

    @Override
    public void onProductChange() {
        if (mOrderFragmentItemChangeListener != null) {
            mOrderFragmentItemChangeListener.onFragmentItemChange();
        }
        ((BaseActivity) getActivity()).showDefaultLoading();
        firstLoad();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> childView) {
        if (!mIsLoading) {
            firstLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending refresh flag is cleared before reloading, so the reload runs once whichever
        // resume path sees the flag first.
        if (isOnResumedLoad() && mNeedRefresh) {
            mNeedRefresh = false;
            firstLoad();
        }
    }

    @Override
    public void onResumeEx() {
        super.onResumeEx();
        if (mNeedRefresh) {
            mNeedRefresh = false;
            firstLoad();
        }
    }

    @Override
    public void process() {
        mNeedRefresh = false;
        firstLoad();
    }

    @Override
    public void setListeners() {
        mOrderListView.setOnRefreshListener(this);
        // Passes 3 to the list as the remaining-item count for load-more, so the next page is
        // asked for before the user reaches the last row.
        mOrderListView.setLoadMoreRemainCount(3);
        mOrderListView.setOnLoadMoreListener(this);
        // The loading page stays up until the first response calls showContent or an error state.
        mPageView.showLoading();
    }

    /**
     * Marks this tab to reload on its next resume instead of reloading at once.
     */
    public void setNeedRefresh() {
        mNeedRefresh = true;
    }

    public void setOrderFragmentItemChangeListener(OrderFragmentListItemChangeListener orderFragmentItemChangeListener) {
        this.mOrderFragmentItemChangeListener = orderFragmentItemChangeListener;
    }

    /**
     * Implemented by the parent screen so a change in one tab's orders can be passed on to the
     * other tabs.
     */
    public interface OrderFragmentListItemChangeListener {
        void onFragmentItemChange();
    }
}
