/*
 * Lists the user's free-delivery coupons of one type in a paged, pull-to-refresh list. The type
 * comes from the fragment arguments set by getInstance. findViews builds the views and the
 * adapter, setListeners hooks up refresh and load-more, and process requests page 1. Each request
 * goes out through requestFansFollow; its callback clears or appends adapter data, moves mPage
 * forward and sets the loading view to content, empty or error. mIsLoading allows one request at a
 * time, and mNoMoreDate gates further load-more requests.
 */
package com.pritavel.pet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.BaseDataAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.CouponApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.CouponFreeListDto;
import com.pritavel.pet.model.MYCouPonInfo;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.viewholder.CouponFreeViewHolder;

import java.util.HashMap;
import java.util.Map;

public class FreeDeliveryListFragment extends BaseFragment {

    private CouponApi.CouponType mCouponType;
    /**
     * Page to fetch next; it advances only after a success that reports more data.
     */
    int mPage = 1;
    MYScoreListAdapter mAdapter;
    PageLoadingView mPageLoadView;
    PullToRefreshListView mListview;
    /**
     * True at start, which blocks load-more until a response or a refresh clears it.
     */
    boolean mNoMoreDate = true;
    /**
     * Raised before queuing a request and lowered in onRequestFinish; refreshes and loads are
     * dropped while it is raised.
     */
    boolean mIsLoading;

    /**
     * Called on load-more; it requests mPage only when the previous response said more pages
     * remain.
     */
    final void checkReload() {
        if (!mNoMoreDate) {
            requestFansFollow();
        }
    }

    /**
     * findViews later reads the type back from the "type" key.
     */
    public static FreeDeliveryListFragment getInstance(CouponApi.CouponType status) {
        FreeDeliveryListFragment ordersFragment = new FreeDeliveryListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", status);
        ordersFragment.setArguments(bundle);
        return ordersFragment;
    }

    final void requestFansFollow() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        ApiCallback<CouponFreeListDto> callback = new ApiCallback<CouponFreeListDto>() {

            @Override
            public void onRequestSuccessEx(CouponFreeListDto result) {
                CouponFreeListDto.CouponList data = result.content;
                mPageLoadView.showContent();
                // mPage is still the page that was just requested, since it is only incremented
                // further down.
                mNoMoreDate = result.content == null
                        || CommonUtils.isWithinLimit(result.content.total, mPage);
                // On page 1 the old items are cleared first, so a refresh replaces the list
                // instead of appending to it.
                if (mPage == 1) {
                    mAdapter.getData().clear();
                }
                if (data != null) {
                    mAdapter.addMoreData(data.free_coupon_list);
                }
                // Example: after page 2 arrives with more left, its items join page 1's and mPage
                // becomes 3 for the next load-more.
                if (!mNoMoreDate) {
                    mPage++;
                }
                // The empty state shows only when the adapter still has no items after this
                // response.
                if (mAdapter.isEmpty()) {
                    mPageLoadView.showEmpty();
                }

            }

            @Override
            public void onNetworkFailure(VolleyError error) {
                // A full-page error replaces an empty list; if items are already shown, they stay
                // and a toast reports the failure.
                if (mAdapter.getData().isEmpty()) {
                    mPageLoadView.showNetworkError();
                } else {
                    CommonUtils.showToast(R.string.netwrok_error_hint);
                }
            }

            @Override
            public void onSessionFailure() {
                super.onSessionFailure();
                // The error page is shown whether or not items are already listed.
                mPageLoadView.showNetworkError();
            }

            @Override
            public void onRequestError(BaseDTO error) {
                // The inherited error handling runs only when items exist; an empty list shows the
                // error page.
                if (mAdapter.getData().isEmpty()) {
                    mPageLoadView.showNetworkError();
                } else {
                    super.onRequestError(error);
                }
            }

            @Override
            public void onRequestFinish() {
                // Ends the refresh animation and clears the loading flag after the response is
                // handled.
                mListview.onRefreshComplete();
                mIsLoading = false;
            }
        };
        SignedGsonRequest<CouponFreeListDto> request = new SignedGsonRequest<CouponFreeListDto>(
                ("http://api.store.example/coupon_freight_free/listUserFreeCoupon"),
                CouponFreeListDto.class, callback.getListener(),
                callback.getErrorListener());

        // Sends the page number, a page size of 20 and the coupon type as a JSON body.
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("page", mPage);
        hashMap.put("iPageSize", 20);
        hashMap.put("condition", mCouponType);
        request.setParams(GsonUtils.toJson(hashMap));
        CouponApi.enqueue(request);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    public void findViews(View view) {
        mListview = (PullToRefreshListView) view.findViewById(R.id.list);
        mPageLoadView = (PageLoadingView) view.findViewById(R.id.page_view);
        mListview.setPtrEnabled(true);
        mPageLoadView.setContentView(mListview);
        mPageLoadView.attachHost(this);
        mAdapter = new MYScoreListAdapter(getActivity());
        mListview.setAdapter(mAdapter);
        // Must run before process, whose request includes this type.
        mCouponType = (CouponApi.CouponType) getArguments().getSerializable("type");
    }

    @Override
    public void setListeners() {
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // An active request blocks the refresh, keeping mPage from being reset while a
                // response is pending.
                if (mIsLoading) {
                    return;
                }
                // Back to the first page, with load-more allowed again even if the end was
                // reached.
                mPage = 1;
                mNoMoreDate = false;
                requestFansFollow();

            }
        });
        // Load-more is triggered when four rows are left below the visible area.
        mListview.setLoadMoreRemainCount(4);
        mListview.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                checkReload();
            }
        });
        // Loading stays on screen until a response shows content, empty or error.
        mPageLoadView.showLoading();

    }

    @Override
    public void process() {
        // mNoMoreDate is left at its starting value here; the first response decides it.
        mPage = 1;

        requestFansFollow();
    }

    // =============================================================================
    // Child Classes
    // =============================================================================

    public class MYScoreListAdapter extends BaseDataAdapter {

        private Context mContext;

        public MYScoreListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view creates a CouponFreeViewHolder and keeps it in the tag; recycled
            // rows reuse that holder and only bind the new item.
            if (convertView == null) {
                CouponFreeViewHolder holder = new CouponFreeViewHolder(mContext);
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            ((CouponFreeViewHolder) convertView.getTag())
                    .bind((MYCouPonInfo) getItem(position));
            return convertView;
        }

    }

}
