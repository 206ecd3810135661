/*
 * Shows a paged, pull-to-refresh list of the user's coupons for one coupon type, which is passed
 * in through the fragment arguments. findViews wires up the list, the loading view and the
 * adapter. setListeners installs the refresh and load-more handlers, and process starts the first
 * request. requestFansFollow posts a request for the current mPage; its callback replaces or
 * extends the adapter data, advances mPage and switches the loading view between content, empty
 * and error states. mIsLoading keeps at most one request in flight, and mNoMoreDate decides
 * whether load-more may fire another.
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
import com.pritavel.pet.dto.CouponListDto;
import com.pritavel.pet.model.MYCouPonInfo;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.viewholder.CouponViewHolder;

import java.util.HashMap;
import java.util.Map;

public class CouponListFragment extends BaseFragment {

    private CouponApi.CouponType mCouponType;

    /**
     * Next page to request, starting at 1; it is only incremented after a successful response that
     * still reports more data.
     */
    int mPage = 1;
    MYScoreListAdapter mAdapter;
    PageLoadingView mPageLoadView;
    PullToRefreshListView mListview;
    /**
     * Starts true, so load-more does nothing until a response or a pull-to-refresh sets it false.
     */
    boolean mNoMoreDate = true;
    /**
     * Set when a request is queued and cleared in onRequestFinish; while it is set, new requests
     * and refreshes are ignored.
     */
    boolean mIsLoading;

    /**
     * Load-more entry point; it fetches mPage only while the last response reported more pages.
     */
    final void checkReload() {
        if (!mNoMoreDate) {
            requestFansFollow();
        }
    }

    /**
     * Stores the coupon type under "type", which findViews reads back; fragments built any other
     * way have no arguments to read.
     */
    public static CouponListFragment getInstance(CouponApi.CouponType status) {
        CouponListFragment ordersFragment = new CouponListFragment();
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
        ApiCallback<CouponListDto> callback = new ApiCallback<CouponListDto>() {

            @Override
            public void onRequestSuccessEx(CouponListDto result) {
                CouponListDto.CouponList data = result.content;
                mPageLoadView.showContent();
                // mPage still holds the page just fetched here, because the increment below runs
                // after this check.
                mNoMoreDate = result.content == null
                        || CommonUtils.isWithinLimit(result.content.total, mPage);
                // A page-1 response replaces the list, so a refresh drops the old items before the
                // new ones are added.
                if (mPage == 1) {
                    mAdapter.getData().clear();
                }
                if (data != null) {
                    mAdapter.addMoreData(data.coupon_lists);
                }
                // Example: page 1 succeeds with more data left, its items are appended and mPage
                // becomes 2; the next load-more then asks for page 2.
                if (!mNoMoreDate) {
                    mPage++;
                }
                // Checked after the adding step, so the empty state only shows when no page has
                // produced any item.
                if (mAdapter.isEmpty()) {
                    mPageLoadView.showEmpty();
                }

            }

            @Override
            public void onNetworkFailure(VolleyError error) {
                // With nothing on screen, a full-page error is shown; otherwise the loaded items
                // stay visible and only a toast appears.
                if (mAdapter.getData().isEmpty()) {
                    mPageLoadView.showNetworkError();
                } else {
                    CommonUtils.showToast(R.string.netwrok_error_hint);
                }
            }

            @Override
            public void onSessionFailure() {
                super.onSessionFailure();
                // Shows the error page even when items are already listed.
                mPageLoadView.showNetworkError();
            }

            @Override
            public void onRequestError(BaseDTO error) {
                // Default error handling is used only when items are already listed; an empty list
                // gets the full-page error.
                if (mAdapter.getData().isEmpty()) {
                    mPageLoadView.showNetworkError();
                } else {
                    super.onRequestError(error);
                }
            }

            @Override
            public void onRequestFinish() {
                // Stops the pull-to-refresh indicator and unlocks further requests once the
                // response has been handled.
                mListview.onRefreshComplete();
                mIsLoading = false;
            }
        };
        SignedGsonRequest<CouponListDto> request = new SignedGsonRequest<CouponListDto>(
                "http://api.store.example/coupon/listUserAllCoupon/",
                CouponListDto.class, callback.getListener(),
                callback.getErrorListener());

        // The body is JSON of the page number, a fixed page size of 20, and the coupon type as the
        // filter condition.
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
        // The coupon type is read here, before process sends the first request that puts it in the
        // body.
        mCouponType = (CouponApi.CouponType) getArguments().getSerializable("type");
    }

    @Override
    public void setListeners() {
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh is ignored while a request is running, so mPage is not reset under a
                // response that is on its way.
                if (mIsLoading) {
                    return;
                }
                // Resets paging, and lets load-more work again after the list reached its end.
                mPage = 1;
                mNoMoreDate = false;
                requestFansFollow();

            }
        });
        // Load-more fires when four rows remain below the visible area.
        mListview.setLoadMoreRemainCount(4);
        mListview.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                checkReload();
            }
        });
        // The loading state stays until the first response switches the page view to content,
        // empty or error.
        mPageLoadView.showLoading();

    }

    @Override
    public void process() {
        // Only the page is reset; mNoMoreDate keeps its starting true until the first response
        // sets it.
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
            // A new row view gets a CouponViewHolder stored in its tag; recycled rows reuse that
            // holder and are just rebound to the item at this position.
            if (convertView == null) {
                CouponViewHolder holder = new CouponViewHolder(mContext);
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            ((CouponViewHolder) convertView.getTag())
                    .bind((MYCouPonInfo) getItem(position));
            return convertView;
        }

    }

}
