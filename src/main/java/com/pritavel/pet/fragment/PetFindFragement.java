/*
 * Builds the discovery tab: a pull-to-refresh list filled from one signed request handled in
 * getFindHomeData. The response is flattened into findItems, a list of rows shared with
 * MultiTypeAdapter. First comes one single-item row per special system, then each of two sections
 * adds a title row followed by rows holding two items side by side. A PageLoadingView wraps the
 * list and shows loading, content or a network error depending on whether any rows exist. process,
 * pull-to-refresh and onEventErrorRefresh all reload through getFindHomeData.
 */
package com.pritavel.pet.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.MultiTypeAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ApiBase;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.FindDTO;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYFind;
import com.pritavel.pet.model.MYSpecialSystems;
import com.pritavel.pet.uiwidget.SearchView;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 发现
 */
public class PetFindFragement extends BaseFragment implements PullToRefreshBase.OnRefreshListener {
    PageLoadingView mPageLoadView;
    PullToRefreshListView mListView;
    MultiTypeAdapter itemAdapter;
    SearchView mSearchView;
    /**
     * Each inner list is one list row. The adapter is built on this same list object, so changes
     * here appear after notifyDataSetChanged.
     */
    ArrayList<ArrayList<MYData>> findItems = new ArrayList<ArrayList<MYData>>();

    private void getFindHomeData() {
        ApiCallback<FindDTO> apiCallback = new ApiCallback<FindDTO>() {

            @Override
            public void onNetworkFailure(VolleyError error) {
                // With no rows on screen the whole page switches to the error view; once rows
                // exist they stay and only a toast reports the failure.
                if (itemAdapter.isEmpty()) {
                    mPageLoadView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestError(BaseDTO error) {
                // Server-reported errors are handled the same way as network failures.
                if (itemAdapter.isEmpty()) {
                    mPageLoadView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestFinish() {
                // Stops the pull-to-refresh indicator when one is running, whatever the outcome.
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onRequestSuccessEx(FindDTO result) {
                if (result != null && result.content != null) {
                    MYFind findData = result.content.find;
                    if (findData != null) {
                        // Old rows are dropped only when the response carries find data, so a
                        // response without it keeps the current list. Build order sets row order:
                        // special systems first, then subjects, then sale items.
                        findItems.clear();
                        initSpecialSystems(findData.special_systems);
                        initFindData(findData);
                        itemAdapter.notifyDataSetChanged();
                        // The search bar shows the server's hint text when given, otherwise the
                        // default string.
                        if (!TextUtils.isEmpty(findData.search_input_copy)) {
                            ((TextView) mSearchView.findViewById(R.id.seach_head_text))
                                    .setText(findData.search_input_copy);
                        } else {
                            ((TextView) mSearchView.findViewById(R.id.seach_head_text))
                                    .setText(R.string.search_paw_items);
                        }
                    }
                }
                // When no rows exist after the response, content is still shown, so the list's
                // empty view appears instead of an error.
                if (itemAdapter.isEmpty()) {
                    findItems.clear();
                    itemAdapter.notifyDataSetChanged();
                    mPageLoadView.showContent();
                } else if (!mPageLoadView.isContentShown()) {
                    mPageLoadView.showContent();
                }
            }
        };
        ApiBase.enqueue(new SignedGsonRequest<>("http://api.shop.example/find/index/", FindDTO.class,
                apiCallback.getListener(), apiCallback.getErrorListener()));
    }

    /**
     * Adds a title row whose only MYData carries the title in id, then two items per row. Odd
     * sizes get count = size + 2 so the last item still gets a row, and the second slot is filled
     * only when index equals the last position. With 3 items: count 5; i=0 gives index max(1,2)=2,
     * so row [0,1]; i=2 gives index 3, so row [2,null]; i=4 stops. Null or empty input adds
     * nothing, not even the title.
     */
    private void initData(ArrayList<? extends MYData> items, String title) {
        if (items == null || items.isEmpty())
            return;
        ArrayList<MYData> titles = new ArrayList<MYData>();
        MYData data_title = new MYData();
        data_title.id = title;
        titles.add(data_title);
        findItems.add(titles);
        int count = items.size() % 2 > 0 ? items.size() + 2 : items.size();
        for (int i = 0; i < count - 1; i += 2) {
            ArrayList<MYData> datas = new ArrayList<MYData>();
            datas.add(items.get(i));
            int index = Math.max(i + 1, items.size() - 1);
            datas.add(index == items.size() - 1 ? items.get(i + 1) : null);
            findItems.add(datas);
        }
    }

    /**
     * Subjects are laid out before sale items, each under its own copy text as title.
     */
    final void initFindData(MYFind findData) {
        initData(findData.group_subjects, findData.subject_copy);
        initData(findData.sale_items, findData.sale_item_copy);
    }

    private void initRefreshLayout() {
        mListView.setPtrEnabled(true);
        mListView.setLoadingMinTime(1000);
        mListView.setOnRefreshListener(this);
    }

    /**
     * Adds one single-item row per special system, in response order; null adds nothing.
     */
    final void initSpecialSystems(ArrayList<MYSpecialSystems> items) {
        if (items == null) {
            return;
        }
        for (MYSpecialSystems item : items) {
            ArrayList<MYData> itemSystems = new ArrayList<MYData>();
            itemSystems.add(item);
            findItems.add(itemSystems);
        }
    }

    private void onEventErrorRefresh() {
        getFindHomeData();
    }

    @Override
    public void findViews(View view) {
        // Styles the search bar, binds the list to PageLoadingView with an inflated empty view,
        // and creates the adapter on findItems before any data exists, leaving the page in its
        // loading state until the first response.
        view.findViewById(R.id.find_search).setBackgroundResource(R.color.app_color);
        mSearchView = (SearchView) view.findViewById(R.id.search_view);
        mSearchView.setMode(SearchView.Mode.start);
        mSearchView.getTopEdit().setBackgroundResource(R.drawable.bg_find_ssearch);
        ((TextView) mSearchView.findViewById(R.id.seach_head_text)).setTextColor(getContext().getResources()
                .getColor(R.color.white));
        mListView = (PullToRefreshListView) view.findViewById(R.id.list);
        initRefreshLayout();
        mPageLoadView = (PageLoadingView) view.findViewById(R.id.page_view);
        mPageLoadView.setContentView(mListView);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.page_view_empty, null);
        ((TextView) emptyView.findViewById(R.id.page_view_empty_text)).setText(getResources().getString(
                R.string.pet_find_empty));
        mListView.setEmptyView(emptyView);

        itemAdapter = new MultiTypeAdapter(findItems);
        mListView.setAdapter(itemAdapter);
        mPageLoadView.showLoading();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_tab_group;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        getFindHomeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (itemAdapter != null) {
            // Redraws rows on each resume; the null check covers a resume before findViews has
            // created the adapter.
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void process() {
        // Starts the first load; later loads come from pull-to-refresh or onEventErrorRefresh.
        getFindHomeData();
    }

    @Override
    public void scrollToTop() {
        if (mListView != null) {
            // Scrolls the inner ListView to its first row; does nothing before the list exists.
            mListView.getRefreshableView().setSelection(0);
        }
    }

    @Override
    public void setListeners() {
        mPageLoadView.subscribeRefreshEvent(this);
    }

}
