/*
 * Shows the messages tab: a MsgHeader as a fixed list header above a PromotionAdapter list filled
 * from banners of the msg type. firstLoad is the only loader; process calls it at start and
 * onRefresh on each pull, and on success it replaces the adapter contents. Request errors are not
 * shown to the user, and the refresh indicator is closed when a request finishes. Pausing clears
 * the message subscriber in EventDispatcher, and resuming passes onResume on to the header.
 */
package com.pritavel.pet.fragment;

import android.view.View;

import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.PromotionAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.HomeApi;
import com.pritavel.pet.dto.AdBannerInfo;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.uiwidget.MsgHeader;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.EventDispatcher;

public class PetMsgFragement extends BaseFragment implements PullToRefreshBase.OnRefreshListener {
    private CommonHeader mCommonHeader;
    PullToRefreshListView mListView;
    private PageLoadingView mPageLoadView;
    private MsgHeader mMsgHeader;
    PromotionAdapter mAdapter;

    private void firstLoad() {
        HomeApi.getBanners(MYBannerData.BannerType.msg, new ApiCallback<AdBannerInfo>() {
            @Override
            protected boolean needShowError() {
                // Returning false turns off the callback's error display for this request.
                return false;
            }

            @Override
            public void onRequestFinish() {
                // The base finish handling still runs before the refresh indicator is closed.
                super.onRequestFinish();
                mListView.onRefreshComplete();
            }

            @Override
            public void onRequestSuccessEx(AdBannerInfo result) {
                // A null result or content keeps the current items; otherwise clear-then-add makes
                // each load replace the list rather than append to it.
                if (result != null && result.content != null) {
                    mAdapter.clear();
                    mAdapter.addMoreData(result.content.adInfos);
                }
            }
        });
    }

    @Override
    public void findViews(View view) {
        mCommonHeader = (CommonHeader) view.findViewById(R.id.commonHeader);
        mListView = (PullToRefreshListView) view.findViewById(R.id.list);
        mListView.setPtrEnabled(true);

        mPageLoadView = (PageLoadingView) view.findViewById(R.id.page_view);
        mPageLoadView.setContentView(mListView);

        mCommonHeader.getTitleTextView().setText(R.string.tab_message);
        mCommonHeader.getLeftButton().setVisibility(View.GONE);
        mCommonHeader.getRightButton().setVisibility(View.GONE);

        mMsgHeader = new MsgHeader(getActivity());
        // Header added as not selectable, so taps on it are not list item clicks.
        mListView.getRefreshableView().addHeaderView(mMsgHeader, null, false);
        mAdapter = new PromotionAdapter(getActivity());
        mListView.getRefreshableView().setAdapter(mAdapter);
        // Content is shown at once; this tab does not switch to loading, empty or error states.
        mPageLoadView.showContent();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_tab_message;
    }

    @Override
    public void onPause() {
        super.onPause();
        EventDispatcher.clearMessageSubscriber();
    }

    @Override
    public void onRefresh(final PullToRefreshBase refreshView) {
        firstLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume on to the header view.
        mMsgHeader.onResume();
    }

    @Override
    public void process() {
        firstLoad();
    }

    @Override
    public void setListeners() {
        mListView.setOnRefreshListener(this);
    }
}
