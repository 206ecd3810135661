/*
 * Shows a paged list of subjects for the type given in its arguments, loading 20 per page through
 * PawApi.getSubjects with pull-to-refresh and load-more. The "recommend" type picks a different
 * adapter flag and empty-view text. firstLoad, onRefresh and onLoadMore set the paging fields and
 * call requestPawData. That method numbers each request so that a stale response or finish is
 * ignored. onResume starts a first load whenever the list is empty.
 */
package com.pritavel.pet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.StickySubjectAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.PawApi;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.PawDTO;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshStickyHeaderListView;
import com.pritavel.pet.utils.PlayerManager;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PetSubjectFragement extends
        BaseFragment
        implements OnLoadMoreListener,
        PullToRefreshBase.OnRefreshListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener {

    /**
     * Puts the type in the arguments under "type", where onCreate reads it, so instances should be
     * built here.
     */
    public static PetSubjectFragement getInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        PetSubjectFragement sample = new PetSubjectFragement();
        sample.setArguments(bundle);
        return sample;
    }

    /**
     * Shared by reference with the adapter; responses change it in place before
     * notifyDataSetChanged.
     */
    ArrayList<MYSubject> pawList = new ArrayList<MYSubject>();
    StickySubjectAdapter mPawAdapter;
    PullToRefreshStickyHeaderListView mPullToRefreshListView;
    PageLoadingView mPageView;

    /**
     * Only currentPage is reset here, so lastMaxId and isLoading keep their values from earlier
     * requests. The spinner appears only when no rows are listed.
     */
    private void firstLoad() {
        if (mPawAdapter.isEmpty())
            mPageView.showLoading();
        currentPage = 1;
        requestPawData(currentPage,
                20,
                type);

    }

    /**
     * currentPage is the next page to fetch and lastMaxId is the server cursor sent with each
     * request.
     */
    int currentPage = 1;
    int lastMaxId = 0;
    private String type = "all";

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // getArguments is assumed non-null, which holds for instances made by getInstance; type is
        // null if "type" was absent.
        type = this.getArguments().getString("type");
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_tab_home;
    }

    @Override
    public void findViews(View view) {
        mPullToRefreshListView = (PullToRefreshStickyHeaderListView) view.findViewById(R.id.list);
        mPageView = (PageLoadingView) view.findViewById(R.id.page_view);
        mPageView.setContentView(mPullToRefreshListView);

        View pageViewEmpty = LayoutInflater.from(getContext()).inflate(
                R.layout.page_view_empty, null);
        TextView emptyTextView = (TextView) pageViewEmpty.findViewById(R.id.page_view_empty_text);
        // The empty text depends on the type: "recommend" gets its own message and every other
        // type gets the general one.
        if("recommend".equals(type)){
	        emptyTextView.setText(getResources().getString(R.string.paw_recommand_empty));
	    }else{	
	        emptyTextView.setText(getResources().getString(R.string.paw_empty));
	    }
        mPullToRefreshListView.setEmptyView(pageViewEmpty);

        initRefreshLayout();
        initListView();
    }

    @Override
    public void setListeners() {
        mPageView.subscribeRefreshEvent(this);
    }

    @Override
    public void process() {
    }

    @Override
    public void manuRefresh() {
        if (mPullToRefreshListView != null)
            mPullToRefreshListView.setRefreshing();
    }

    private void initListView() {
        // The boolean passed to the adapter is true only for "recommend"; its effect depends on
        // StickySubjectAdapter.
        if ("recommend".equals(type)) {
            mPawAdapter = new StickySubjectAdapter(pawList, mPullToRefreshListView.getRefreshableView(), true);
        } else {
            mPawAdapter = new StickySubjectAdapter(pawList, mPullToRefreshListView.getRefreshableView(), false);
        }

        StickyListHeadersListView mRefreshableView = mPullToRefreshListView.getRefreshableView();
        mRefreshableView.setAdapter(mPawAdapter);
        mRefreshableView.setOnStickyHeaderChangedListener(this);

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView listView, View header, int itemPosition, long headerId) {
        // Headers are recycled, so each change resets the action button and date first, then hides
        // the button for the current user's own items. itemPosition indexes pawList directly.
        header.findViewById(R.id.action_btn_tv).setVisibility(View.VISIBLE);
        header.findViewById(R.id.date_time).setVisibility(View.GONE);
        MYUser user = pawList.get(itemPosition).user_info;
        if (user != null && user.isMe()) { // 过滤自己
            header.findViewById(R.id.action_btn_tv).setVisibility(View.GONE);
        }
    }

    private void initRefreshLayout() {
        mPullToRefreshListView.setPtrEnabled(true);
        // Keeps the refresh indicator visible for at least 1000 ms.
        mPullToRefreshListView.setLoadingMinTime(1000);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLoadMoreListener(this);
        mPullToRefreshListView.setOnScrollListener(new PlayerManager.PlayScrollListener());
    }

    boolean isLoading = false;
    boolean isHasMore = false;
    /**
     * requestSerial counts the requests issued so that callbacks can detect they are stale.
     */
    int requestSerial = 0;

    @Override
    public void onLoadMore() {
        // Skips load-more while a request runs or after the last response said no pages remain.
        if (isLoading || !isHasMore)
            return;
        requestPawData(currentPage, 20, type);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Unlike load-more, a pull refresh is not blocked by isLoading; a pending request is
        // superseded by the new serial.
        currentPage = 1;
        lastMaxId = 0;
        requestPawData(currentPage, 20, type);
    }

    private void requestPawData(int currentPage, int pageSize, String type) {
        isLoading = true;
        // serial is captured for the comparisons in onRequestSuccessEx and onRequestFinish.
        final int serial = ++requestSerial;
        // 发送网络请求
        PawApi.getSubjects(currentPage,
                pageSize,
                type,
                lastMaxId,
                new ApiCallback<PawDTO>() {

                    @Override
                    public void onRequestSuccessEx(PawDTO dto) {
                        // Drops the response when a newer request has been issued.
                        if (serial != requestSerial)
                            return;
                        if (dto != null && dto.content != null) {
                            ArrayList<MYSubject> list = dto.content.subject_lists;
                            if (list != null) {
                                // Computed whenever the list is non-null, even if empty, using the
                                // page before the increment. For example, total 30 on page 1 gives
                                // 30 > 20, so there is more, while total 0 gives false.
                                isHasMore = dto.content.total > PetSubjectFragement.this.currentPage * 20;
                                if (!list.isEmpty()) {
                                    // Page 1 replaces the rows, so a refresh or first load does
                                    // not append duplicates.
                                    if (PetSubjectFragement.this.currentPage == 1) {
                                        pawList.clear();
                                    }
                                    pawList.addAll(list);
                                    lastMaxId = dto.content.last_max_id;
                                    mPawAdapter.notifyDataSetChanged();
                                    // Advances only after a non-empty page, so an empty response
                                    // asks for the same page again on the next load.
                                    PetSubjectFragement.this.currentPage++;
                                }
                            }
                        }
                        // With no rows, content is shown so that the list's empty view is
                        // displayed.
                        if (mPawAdapter.isEmpty()) {
                            mPageView.showContent();
                            pawList.clear();
                            mPawAdapter.notifyDataSetChanged();
                        } else {
                            if (!mPageView.isContentShown())
                                mPageView.showContent();
                        }

                    }

                    @Override
                    public void onRequestError(BaseDTO dto) {
                        super.onRequestError(dto);
                        // Shows a full-page error only when the list is empty; otherwise a toast
                        // keeps the rows on screen.
                        if (mPawAdapter.isEmpty())
                            mPageView.showNetworkError();
                        else
                            showNetworkErrorToast();
                    }

                    @Override
                    public void onNetworkFailure(VolleyError e) {
                        if (mPawAdapter.isEmpty())
                            mPageView.showNetworkError();
                        else
                            showNetworkErrorToast();
                    }

                    @Override
                    public void onRequestFinish() {
                        // A stale request returns before clearing isLoading or stopping the
                        // refresh indicator, leaving both to the newest request.
                        if (serial != requestSerial)
                            return;
                        isLoading = false;
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads again on each resume while the list has no rows, as long as a type is set.
        if (type != null && mPawAdapter.isEmpty())
            firstLoad();
        if (mPawAdapter != null)
            mPawAdapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToTop() {
        if (mPullToRefreshListView != null)
            mPullToRefreshListView.getRefreshableView().setSelection(0);
    }

    public void onEventErrorRefresh() {
        // Restarts loading from page 1.
        firstLoad();
    }

}
