/*
 * Runs the product search screen: before a query it shows a panel of recent and hot words, and
 * after one it shows a strip of sale items above a result list. Typing a query (onSearch) or
 * tapping a word (onWordClick) stores the word, resets page to 1, shows the loading state and
 * calls requestSearch, which posts page, count and word as JSON with a SearchResultCallback. The
 * page, loading and hasMore fields are shared by pull-to-refresh, load-more and error retry, and
 * both user actions skip work while loading is true. Clearing the input while nothing is loaded
 * brings the word panel back.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.PairedDataAdapter;
import com.pritavel.pet.adapter.SaleItemAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ProductApi;
import com.pritavel.pet.cache.SearchWordPrefs;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.HotWordDTO;
import com.pritavel.pet.dto.SearchDTO;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.uiwidget.SearchView;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.KeyboardUtils;
import com.pritavel.pet.viewholder.HotWordViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

@SwipeBackActivity.DisableSwipeBack
public class PetSearchSubjectActivity extends BaseActivity implements View.OnClickListener, SearchView.OnSearchListener, PullToRefreshBase.OnRefreshListener, OnLoadMoreListener, HotWordViewHolder.WordClickListener {

    /**
     * Page number sent with the next search; each new query, refresh or error retry sets it back
     * to 1, while onLoadMore sends whatever value it holds.
     */
    int page = 1;
    /**
     * Set true when a search request is sent; while it is true, onRefresh and onLoadMore return
     * without sending another.
     */
    boolean loading;
    /**
     * Read only by onLoadMore; while false, no further page is requested.
     */
    boolean hasMore;
    private SearchView searchView;
    private TextView cancelView;
    ArrayList<MYData> dataList;
    PullToRefreshListView resultListView;
    PairedDataAdapter dataAdapter;
    PageLoadingView pageLoadingView;
    HotWordViewHolder historyView;
    /**
     * Word the current results belong to, reused by refresh, load-more, error retry and the
     * look-more row.
     */
    private String keyword;
    ArrayList<MYSaleItemInfo> saleItems;
    SaleItemAdapter saleItemAdapter;
    private View lookForMoreView, lookMoreButton;
    View searchHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_subject);
        findViewById(R.id.search_subject_titlebar).setBackgroundResource(R.color.new_title_bar_bg);
        searchView = (SearchView) findViewById(R.id.search_view);
        cancelView = (TextView) findViewById(R.id.search_cancel);
        cancelView.setVisibility(View.VISIBLE);

        searchView.getBottomEdit().setBackgroundResource(R.drawable.bg_subject_search);
        searchView.getSearchIcon().setImageResource(R.drawable.icon_bold_search);
        searchView.setMode(SearchView.Mode.edit);
        searchView.setOnSearchListener(this);

        resultListView = (PullToRefreshListView) findViewById(R.id.list);
        pageLoadingView = (PageLoadingView) findViewById(R.id.page_view);

        // The header is inflated without a parent and holds the horizontal sale item strip and the
        // look-more row.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_find_search, null);
        searchHeaderView = headView.findViewById(R.id.find_search_header);
        lookForMoreView = headView.findViewById(R.id.find_search_look_for_more);
        lookMoreButton=headView.findViewById(R.id.find_search_look_more_btn);
        lookForMoreView.setOnClickListener(this);
        RecyclerView saleItemView = (RecyclerView) headView.findViewById(R.id.find_search_sale_items);
        LinearLayoutManager layoutManager = new FixedHeightLinearLayoutManager(this, this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        saleItemView.setLayoutManager(layoutManager);
        saleItems = new ArrayList<MYSaleItemInfo>();
        saleItemAdapter = new SaleItemAdapter(saleItems);
        saleItemView.setAdapter(saleItemAdapter);
        resultListView.addHeaderView(headView, null, false);

        dataList = new ArrayList<MYData>();
        dataAdapter = new PairedDataAdapter(dataList);
        resultListView.setAdapter(dataAdapter);

        // The word panel is built on the application context and placed inside pageLoadingView as
        // its other view, the state shown instead of results or loading.
        historyView = new HotWordViewHolder(this.getApplicationContext());
        historyView.setClickListener(this);
        pageLoadingView.addView(historyView.getView());
        pageLoadingView.setOtherView(historyView.getView());

        // Starts in the loading state; pull-to-refresh and load-more both report to this activity,
        // with a minimum loading time of 1000 passed to the list.
        pageLoadingView.setContentView(resultListView);
        pageLoadingView.showLoading();
        pageLoadingView.subscribeRefreshEvent(this);
        resultListView.setPtrEnabled(true);
        resultListView.setLoadingMinTime(1000);
        resultListView.setOnRefreshListener(this);
        resultListView.setOnLoadMoreListener(this);

        bindCancelListener();

        // A word extra either starts a search at once or, when isSerachInputCopy is true, only
        // becomes the input hint; in the hint case keyword still holds it, so a refresh before any
        // new query searches that word.
        final String word = getIntent().getStringExtra("word");
        if (word != null) {
            keyword = word;
            if (!getIntent().getBooleanExtra("isSerachInputCopy", false)) {
                searchView.getSearchEditTextView().setText(keyword);
                // Returns early, so the hot word request and history loading are skipped when the
                // intent starts a search directly.
                requestSearch(keyword);
                bindCancelListener();
                return;
            } else {
                searchView.getSearchEditTextView().setHint(keyword);
            }
        }

        // Fetches hot words for the word panel; loadSearchHistory then fills the recent words from
        // SearchWordPrefs.
        ApiCallback hotWordCallback = new HotWordCallback(this);
        ProductApi.enqueue(new SignedGsonRequest<HotWordDTO>(
                "http://api.shop.example/find/hotWord/",
                HotWordDTO.class, hotWordCallback.getListener(),
                hotWordCallback.getErrorListener()));
        loadSearchHistory();
        bindCancelListener();
    }

    private void loadSearchHistory() {
        // A null list leaves the panel untouched; any other list, even an empty one, replaces the
        // recent words and shows the panel if it is not already shown.
        final ArrayList<String> words = SearchWordPrefs.getSearchWords();
        if (words != null) {
            historyView.setRecentWords(words);
            if (!pageLoadingView.isOtherViewShown()) {
                pageLoadingView.showOtherView();
            }
        }
    }

    // Shows the sale item header; the look-more entry is disabled when there is nothing more to show.
    static void showSearchHeader(PetSearchSubjectActivity activity, boolean noMore) {
        activity.searchHeaderView.setVisibility(View.VISIBLE);
        // With noMore true the button is hidden and the row stops reacting to taps, so onClick
        // never receives it; false restores both.
        if (noMore) {
            activity.lookMoreButton.setVisibility(View.GONE);
            activity.lookForMoreView.setClickable(false);
        } else {
            activity.lookMoreButton.setVisibility(View.VISIBLE);
            activity.lookForMoreView.setClickable(true);
        }
    }

    private void requestSearch(String word) {
        loading = true;
        // Example: page 2 and word "cat" send a JSON object with page "2", count "20" and word
        // "cat"; values are strings and count is fixed at 20 per page.
        int currentPage = page;
        ApiCallback callback = new SearchResultCallback(this);
        SignedGsonRequest<SearchDTO> request = new SignedGsonRequest<>(
                "http://api.shop.example/find/search/",
                SearchDTO.class, callback.getListener(),
                callback.getErrorListener());
        HashMap map = new HashMap<>();
        map.put("page", String.valueOf(currentPage));
        map.put("count", "20");
        map.put("word", word);
        request.setParams(GsonUtils.toJson(map));
        ProductApi.enqueue(request);
    }

    private void bindCancelListener() {
        // Attaches a new FinishClickListener to the cancel text; each call replaces the listener
        // set before it.
        cancelView.setOnClickListener(new FinishClickListener(this));
    }

    private void onEventErrorRefresh() {
        // Retries the current keyword from the first page.
        page = 1;
        requestSearch(keyword);
    }

    @Override
    public final void onWordClick(String word) {
        // Unlike onSearch, this does not clear saleItems or dataList before the new request; it
        // saves the word to SearchWordPrefs, then searches.
        KeyboardUtils.hideSoftInput(this, getCurrentFocus());
        keyword = word;
        page = 1;
        searchView.getSearchEditTextView().setText(keyword);
        pageLoadingView.showLoading();

        SearchWordPrefs.saveSearchWord(keyword);
        requestSearch(word);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_search_look_for_more:
                // Only the look-for-more row registers this listener; it opens the full item list
                // for the current keyword.
                AllFindItemsActivity.start(PetSearchSubjectActivity.this, keyword);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull while a request is running sends nothing.
        if (loading) {
            return;
        }
        page = 1;
        requestSearch(keyword);
    }

    @Override
    public void onData(String key) {
        // Called with the current input; only an empty input with no results and no sale items
        // brings back the word panel, reloading recent words first.
        if (TextUtils.isEmpty(key)) {
            if (dataAdapter.isEmpty() && saleItems.isEmpty()) {
                loadSearchHistory();
                pageLoadingView.showOtherView();
            }
        }
    }

    @Override
    public void onSearch(String keyword) {
        KeyboardUtils.hideSoftInput(this, getCurrentFocus());
        this.keyword = keyword;
        page = 1;
        pageLoadingView.showLoading();
        // Both lists are emptied and their adapters notified, so old results do not show under the
        // new query while it loads.
        saleItems.clear();
        saleItemAdapter.notifyDataSetChanged();
        dataList.clear();
        dataAdapter.notifyDataSetChanged();

        SearchWordPrefs.saveSearchWord(this.keyword);
        requestSearch(keyword);
    }

    @Override
    public void onLoadMore() {
        // Does not reset page, so it requests the stored page; it stops when a request is running
        // or hasMore is false.
        if (loading || !hasMore) {
            return;
        }
        requestSearch(keyword);
    }

}
