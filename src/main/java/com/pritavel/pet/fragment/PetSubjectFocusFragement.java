/*
 * Shows a paged list of subjects for the type passed in its arguments, fetched 20 at a time
 * through PawApi.getSubjects with pull-to-refresh and load-more. firstLoad, onRefresh and
 * onLoadMore each set the paging state (currentPage, lastMaxId, isLoading) and then call
 * requestPawData, which issues every fetch. Each request takes a new sequence number, so only the
 * newest response changes pawList and clears isLoading. For the "focus" type, onResume shows the
 * login view while logged out and starts a first load once logged in if content is not yet shown.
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
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.PawDTO;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.uiwidget.NologinView;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshStickyHeaderListView;
import com.pritavel.pet.utils.PlayerManager;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PetSubjectFocusFragement extends
        BaseFragment
        implements 
        OnLoadMoreListener,
        PullToRefreshBase.OnRefreshListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener {

    /**
     * The type is stored under the "type" key, which onCreate reads back, so instances should come
     * from this factory so that the argument is present.
     */
    public static PetSubjectFocusFragement getInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        PetSubjectFocusFragement sample = new PetSubjectFocusFragement();
        sample.setArguments(bundle);
        return sample;
    }

    /**
     * Backing list shared by reference with the adapter; the request callback changes it in place
     * and then notifies the adapter.
     */
    ArrayList<MYSubject> pawList = new ArrayList<MYSubject>();
    StickySubjectAdapter mPawAdapter;
    PullToRefreshStickyHeaderListView mPullToRefreshListView;
    PageLoadingView mPageView;
    private NologinView mLoginView;
    
    /**
     * Restarts at page 1 with cursor 0 and forces isLoading false so a new request goes out even
     * if one is pending; that older response is then dropped by the sequence check. The spinner is
     * shown only when there are no rows, so existing items stay visible during a reload.
     * mPawAdapter must already exist, which findViews guarantees.
     */
    public void firstLoad() {
        if (type != null) {
            if (mPawAdapter.isEmpty())
                mPageView.showLoading();
            currentPage = 1;
            lastMaxId = 0;
            isLoading = false;
            requestPawData(currentPage, 20, type);
        }
    }

    /**
     * currentPage is the next page to ask for, lastMaxId is the cursor from the last response that
     * is sent with the next request, and requestSeq counts the requests issued so far.
     */
    int currentPage = 1;
    int lastMaxId = 0;
    int requestSeq = 0;
    /**
     * The "all" default is replaced in onCreate, and it becomes null if the bundle has no "type";
     * firstLoad, onRefresh and onResume skip loading in that case.
     */
    private String type = "all";

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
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
        
        // The login view is added as the page view's alternate view, which showOtherView in
        // onResume displays.
        mLoginView = new NologinView(getActivity());
        mPageView.addView(mLoginView);
        mPageView.setOtherView(mLoginView);
        
        // The empty view is inflated with no parent and is shown by the list whenever the adapter
        // has no rows.
        View pageViewEmpty = LayoutInflater.from(getContext()).inflate(
                R.layout.page_view_empty, null);
        TextView emptyTextView = (TextView)pageViewEmpty.findViewById(R.id.page_view_empty_text);
        emptyTextView.setText(getResources().getString(R.string.paw_focus_empty));
        mPullToRefreshListView.setEmptyView(pageViewEmpty);
        // initListView creates mPawAdapter, which firstLoad and the request callbacks use without
        // a null check.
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
        // The null check covers calls made before findViews has set up the list.
        if (mPullToRefreshListView != null)
            mPullToRefreshListView.setRefreshing();
    }

    private void initListView() {
        mPawAdapter = new StickySubjectAdapter(pawList, mPullToRefreshListView.getRefreshableView());
        StickyListHeadersListView mRefreshableView = mPullToRefreshListView.getRefreshableView();
        mRefreshableView.setAdapter(mPawAdapter);
        mRefreshableView.setOnStickyHeaderChangedListener(this);
    }

	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView listView, View header, int itemPosition, long headerId) {
		header.findViewById(R.id.action_btn_tv).setVisibility(View.VISIBLE);
		header.findViewById(R.id.date_time).setVisibility(View.GONE);
		MYUser user = pawList.get(itemPosition).user_info;
		if (user != null && user.isMe()){  //过滤自己
			header.findViewById(R.id.action_btn_tv).setVisibility(View.GONE);
		}
	}	
    
    
    
    private void initRefreshLayout() {
        mPullToRefreshListView.setPtrEnabled(true);
        // Keeps the refresh indicator up for at least 1000 ms.
        mPullToRefreshListView.setLoadingMinTime(1000);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLoadMoreListener(this);
        mPullToRefreshListView.setOnScrollListener(new PlayerManager.PlayScrollListener());
    }

    /**
     * isLoading blocks overlapping load-more and refresh, and isHasMore is recomputed from the
     * server total on each useful response.
     */
    boolean isLoading = false;
    boolean isHasMore = false;

    private void onEventErrorRefresh() {
        firstLoad();
    }

    private void onEventLogin() {
        firstLoad();
    }

    @Override
    public void onLoadMore() {
        // Load-more does nothing while a request is in flight or after a response reported that no
        // pages remain.
        if (isLoading || !isHasMore)
            return;
        requestPawData(currentPage, 20, type);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (isLoading || type == null)
            return;
        // Resets the paging so the pull refresh reloads page 1 from the start.
        isLoading = false;
        currentPage = 1;
        lastMaxId = 0;
        requestPawData(currentPage, 20, type);
    }

    private void requestPawData(int currentPage, int pageSize, String type) {
        isLoading = true;
        // The captured seq lets the callbacks tell whether a newer request has started since this
        // one.
        final int seq = ++requestSeq;
        // 发送网络请求
        PawApi.getSubjects(currentPage,
                pageSize,
                type, 
                lastMaxId,
                new ApiCallback<PawDTO>() {

                    @Override
                    public void onRequestSuccessEx(PawDTO dto) {
                        // A newer request has started, so this response is stale and must not
                        // touch the list.
                        if (seq != requestSeq)
                            return;
                        if (dto != null && dto.content != null) {
                            // Uses the page number before it is incremented. For example, with
                            // total 45, page 2 gives 45 > 40, so there is more; page 3 gives 45 >
                            // 60, which is false.
                            isHasMore = dto.content.total > PetSubjectFocusFragement.this.currentPage * 20;
                            ArrayList<MYSubject> list = dto.content.subject_lists;
                            // A null or empty page leaves the rows, the cursor and the page
                            // counter unchanged.
                            if (list != null && !list.isEmpty()) {
                                // Page 1 replaces the rows instead of appending, so a refresh does
                                // not duplicate items.
                                if (PetSubjectFocusFragement.this.currentPage == 1) {
                                    pawList.clear();
                                }
                                pawList.addAll(list);
                                lastMaxId = dto.content.last_max_id;
                                mPawAdapter.notifyDataSetChanged();
                                PetSubjectFocusFragement.this.currentPage++;
                            }
                        }
                        // With no rows, content is still shown so the list's own empty view
                        // appears, rather than a spinner or an error.
                        if(mPawAdapter.isEmpty()){
                            pawList.clear();
                            mPawAdapter.notifyDataSetChanged();
                            mPageView.showContent();
                        }
                        else if(!mPageView.isContentShown())
                            mPageView.showContent();
                    }

                    @Override
                    public void onRequestError(BaseDTO dto) {
                        super.onRequestError(dto);
                        // A failure replaces the page with an error only when nothing is listed;
                        // otherwise a toast keeps the rows visible.
                        if(mPawAdapter.isEmpty())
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
                        // Only the newest request clears isLoading, but the refresh indicator is
                        // always stopped.
                        if (seq == requestSeq)
                            isLoading = false;
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        //需要登录，判断登录状态
        if(type != null && type.equals("focus")){
        	if (!UserSessionApi.isLoggedIn()) {
        		mPageView.showOtherView();
        	}
	        // Loading only while content is hidden keeps a return to the fragment from reloading a
	        // list that is already shown.
	        if(!mPageView.isContentShown() && UserSessionApi.isLoggedIn()){
	        	firstLoad();
	        }
        }
   }

    @Override
    public void scrollToTop() {
        if (mPullToRefreshListView != null)
            mPullToRefreshListView.getRefreshableView().setSelection(0);
    }

}
