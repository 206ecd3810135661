/*
 * Lists either a user's fans or the users they follow, as a pull-to-refresh list that pages
 * through a signed JSON request. The "isFans" extra (default 1) picks the endpoint and the title,
 * and the "user_id" extra names the user. loadList is the only path to a request: pull-to-refresh
 * and the error page reset page to 1 first, and load-more fires only once loadPending is cleared.
 * isLoading stops requests from overlapping until FansFollowCallback finishes.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;

import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.MessageFansAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.dto.FansFollowDto;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class FansFollowActivity extends BaseActivity {
    PullToRefreshListView listView;
    PageLoadingView pageLoadingView;
    MessageFansAdapter adapter;

    /**
     * 1 selects the fans list and any other value the follow list in loadList, though initHeader
     * sets a title only for 1 and 0.
     */
    int isFans; //是否是粉丝
    private String userId;

    PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            if (isLoading)
                return;
            page = 1;
            loadList();
        }
    };
    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (!loadPending) {
                loadList();
            }
        }
    };
    int page = 1;
    private int pageSize = 20;
    /**
     * Starts true, which holds back load-more requests; within this class only onEventErrorRefresh
     * clears it.
     */
    boolean loadPending = true;
    boolean isLoading;

    /**
     * Returns at once while isLoading is set. FansFollowCallback clears it when the request ends.
     */
    final void loadList() {
        if (isLoading)
            return;
        isLoading = true;
        // Field values are copied into locals before the request is built.
        int isFans = this.isFans;
        String userId = this.userId;
        Integer page = this.page;
        Integer count = this.pageSize;
        ApiCallback apiCallback = new FansFollowCallback(this);

        String address;
        // Only exactly 1 means fans; every other value, not just 0, requests the follow list.
        if (isFans == 1) {//粉
            address = "http://api.shop.example/home/myFanSLists";
        } else {//关注
            address = "http://api.shop.example/home/myAttenTionLists";

        }

        SignedGsonRequest<FansFollowDto> request = new SignedGsonRequest<FansFollowDto>(address, FansFollowDto.class, apiCallback.getListener(), apiCallback.getErrorListener());
        Map<String, Object> params = new HashMap<String, Object>();
        // user_id is sent as a number, so the extra must be a decimal integer string;
        // Integer.valueOf throws NumberFormatException for null or other text.
        params.put("user_id", Integer.valueOf(userId));
        params.put("page", page);
        params.put("count", count);
        request.setParams(GsonUtils.toJson(params));
        UserApi.enqueue(request);

    }

    // Reload handler for the loading view's error page.
    private void onEventErrorRefresh() {
        this.page = 1;
        this.loadPending = false;
        loadList();
    }

    private CommonHeader titleHeader;

    @Override
    public final void initHeader() {
        super.initHeader();
        // titleHeader is dereferenced here, so this must run after onCreate assigns it; for isFans
        // values other than 1 and 0 the title stays as super.initHeader left it.
        if (isFans == 1) {
            titleHeader.getTitleTextView().setText(R.string.fans);
        } else if (isFans == 0) {
            titleHeader.getTitleTextView().setText(R.string.follow);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_follow);

        isFans = getIntent().getIntExtra("isFans", 1);
        userId = getIntent().getStringExtra("user_id");


        titleHeader = (CommonHeader) findViewById(R.id.commonHeader);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        pageLoadingView = (PageLoadingView) findViewById(R.id.page_view);
        listView.setPtrEnabled(true);

        pageLoadingView.setContentView(listView);
        // Registers this activity for the loading view's refresh event, which reaches
        // onEventErrorRefresh.
        pageLoadingView.subscribeRefreshEvent(this);
        adapter = new MessageFansAdapter(this);
        listView.setAdapter(adapter);
        initHeader();

        listView.setOnRefreshListener(onRefreshListener);
        listView.setLoadMoreRemainCount(4);
        listView.setOnLoadMoreListener(onLoadMoreListener);

        // The loading view is shown before the first request is sent.
        pageLoadingView.showLoading();

        loadList();

    }

}
