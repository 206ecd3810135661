/*
 * Shows one user's sale items, two per row, in a pull-to-refresh list titled with that user's
 * nickname. loadItems posts a signed request for the current page with GoSaleItemsCallback as
 * listener. Its callers check isLoading first, and load-more also needs hasMore. Items reach the
 * screen through addItemRows, which appends pairs to rows, the same list object the
 * MultiTypeAdapter was built on.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.MultiTypeAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ApiBase;
import com.pritavel.pet.dto.HomeMoreSaleItemsDTO;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoSaleItemsActivity extends BaseActivity implements OnLoadMoreListener, PullToRefreshBase.OnRefreshListener {
    PullToRefreshListView listView;
    PageLoadingView pageLoadingView;
    MultiTypeAdapter adapter;
    /**
     * Each inner list is one display row of two items, the second possibly null; the adapter holds
     * this same outer list.
     */
    ArrayList<ArrayList<MYData>> rows;
    private String nickname;
    private String userId;
    int page = 1;
    int pageSize = 10;
    /**
     * loadItems sets this but does not check it; onLoadMore and onRefresh do the checking.
     */
    boolean isLoading;
    /**
     * Starts false, so onLoadMore does nothing until it is set.
     */
    boolean hasMore;
    private CommonHeader titleHeader;

    private void loadItems() {
        isLoading = true;
        String userId = this.userId;
        int page = this.page;
        int pageSize = this.pageSize;
        ApiCallback apiCallback = new GoSaleItemsCallback(this);
        String address = "http://api.shop.example/home/moreSaleItems/";
        SignedGsonRequest<HomeMoreSaleItemsDTO> request = new SignedGsonRequest<HomeMoreSaleItemsDTO>(address, HomeMoreSaleItemsDTO.class, apiCallback.getListener(), apiCallback.getErrorListener());
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        // Unlike the fans list, every parameter goes as a string, including user_id, which is null
        // if the extra was absent.
        params.put("page", String.valueOf(page));
        params.put("count", String.valueOf(pageSize));
        request.setParams(GsonUtils.toJson(params));
        ApiBase.enqueue(request);

    }

    // Groups the items into rows of two; an odd last item gets a null partner.
    void addItemRows(ArrayList<? extends MYData> items) {
        // For an odd count, end is two past size so the loop still reaches the last index.
        // Example: with 3 items end is 5, i takes 0 and 2, and the rows are [0, 1] and [2, null];
        // with 4 items end is 4, i takes 0 and 2 and no null appears; with 0 items no row is
        // added.
        int end = items.size() % 2 > 0 ? items.size() + 2 : items.size();
        for (int i = 0; i < end - 1; i += 2) {
            ArrayList<MYData> row = new ArrayList<MYData>();
            row.add(items.get(i));
            // The max expression equals size - 1 exactly when i + 1 <= size - 1, that is when a
            // partner item exists; otherwise null fills the second slot.
            row.add(Math.max(i + 1, items.size() - 1) == items.size() - 1 ? items.get(i + 1) : null);
            rows.add(row);
        }
    }

    // Reload handler for the loading view's error page.
    private void onEventErrorRefresh() {
        // Reloads the current page without resetting it and without the isLoading check the
        // listeners apply.
        loadItems();
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        // The title string is formatted with the nickname extra.
        titleHeader.getTitleTextView().setText(ResourceUtils.getString(R.string.other_go, nickname));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go);
        nickname = getIntent().getStringExtra("nickname");
        // This screen reads "userid", not "user_id".
        userId = getIntent().getStringExtra("userid");
        titleHeader = (CommonHeader) findViewById(R.id.commonHeader);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        pageLoadingView = (PageLoadingView) findViewById(R.id.page_view);
        rows = new ArrayList<ArrayList<MYData>>();
        adapter = new MultiTypeAdapter(rows);
        listView.setAdapter(adapter);

        pageLoadingView.setContentView(listView);
        pageLoadingView.subscribeRefreshEvent(this);

        initHeader();
        listView.setPtrEnabled(true);
        listView.setLoadingMinTime(1000);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        pageLoadingView.showLoading();
        loadItems();
    }

    @Override
    public void onLoadMore() {
        if (!isLoading && hasMore)
            loadItems();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (!isLoading) {
            // Refresh restarts from the first page; load-more keeps the current page value.
            page = 1;
            loadItems();
        }
    }
}
