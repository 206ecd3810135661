/*
 * Shows a paged, pull-to-refresh list of search results for the keyword that start() passes under
 * "word". loadPage sets loading and enqueues a signed request for the current page, 20 items at a
 * time, and AllFindItemsRequestCallback receives the response. clearLoading resets the loading
 * flag. Nothing in this class increments page or sets hasMore; onRefresh and onEventErrorRefresh
 * only reset page to 1.
 */
package com.pritavel.pet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.MixedDataAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ProductApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.MoreSaleItemDTO;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AllFindItemsActivity extends Activity implements
        OnLoadMoreListener, PullToRefreshBase.OnRefreshListener {

    PullToRefreshListView listView;
    PageLoadingView loadingView;
    ArrayList<MYData> items;
    MixedDataAdapter adapter;
    /**
     * loading blocks onLoadMore and onRefresh from starting a second request. hasMore starts
     * false, so load-more does nothing until something sets it.
     */
    boolean loading, hasMore;
    private String keyword;
    int page = 1;

    private void loadPage() {
        // This local copy shadows the field; it is null when the intent had no "word" extra.
        String keyword = this.keyword;
        loading = true;
        ApiCallback requestCallback = new AllFindItemsRequestCallback(this);
        SignedGsonRequest<MoreSaleItemDTO> request = new SignedGsonRequest<MoreSaleItemDTO>(
                "http://api.shop.example/find/searchMoreSaleItem/", MoreSaleItemDTO.class,
                requestCallback.getListener(), requestCallback.getErrorListener());
        // The parameters are serialized to a JSON string with GsonUtils and attached to the
        // request. Page size is fixed at "20".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("count", "20");
        params.put("word", keyword);
        request.setParams(GsonUtils.toJson(params));
        ProductApi.enqueue(request);
    }

    public static void start(Context context, String word) {
        Intent intent = new Intent(context, AllFindItemsActivity.class);
        intent.putExtra("word", word);
        context.startActivity(intent);
    }

    /**
     * Always returns false after clearing the flag.
     */
    static boolean clearLoading(AllFindItemsActivity activity) {
        activity.loading = false;
        return false;
    }

    /**
     * Restarts from page 1 without checking loading, unlike onRefresh.
     */
    private void onEventErrorRefresh() {
        page = 1;
        loadPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_find_items);
        keyword = getIntent().getStringExtra("word");
        CommonHeader mCommonHeader = (CommonHeader) findViewById(R.id.all_find_items_titlebar);
        mCommonHeader.getTitleTextView().setText(R.string.all_goods);
        loadingView = (PageLoadingView) findViewById(R.id.all_find_items_loadview);
        listView = (PullToRefreshListView) findViewById(R.id.all_find_items_listview);
        items = new ArrayList<MYData>();
        adapter = new MixedDataAdapter(items);
        listView.setAdapter(adapter);
        // The loading view wraps the list and shows its loading state until the first response. It
        // is subscribed for refresh events as well.
        loadingView.setContentView(listView);
        loadingView.subscribeRefreshEvent(this);
        loadingView.showLoading();
        listView.setPtrEnabled(true);
        // Keeps the pull-to-refresh indicator visible for at least 1000 ms.
        listView.setLoadingMinTime(1000);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        loadPage();
    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            if (hasMore) {
                loadPage();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull while a request is running is ignored, and page is left unchanged.
        if (!loading) {
            page = 1;
            loadPage();
        }
    }

}
