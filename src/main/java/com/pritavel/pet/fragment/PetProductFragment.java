/*
 * Lists sale items for one second-level menu category, with a row of third-level menu entries
 * above the list. process first loads the third-level menus, and when that request finishes,
 * whether or not it succeeded, it loads page one of items for thirdMenuId, which starts as "0".
 * Items come 20 per page; currentPage, isHasMore and isLoading drive pull-to-refresh and
 * load-more, and the two data lists are shared with MixedDataAdapter, which is notified after each
 * change. Item responses are dropped when their third menu id no longer matches the current one,
 * and PageLoadingView switches among loading, content, empty and network-error states.
 */
package com.pritavel.pet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.adapter.MixedDataAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ProductApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.CategorysDTO;
import com.pritavel.pet.dto.ProductItemDTO;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYMenuCategoryInfo;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.model.MYSpecialSystems;
import com.pritavel.pet.service.AnalyticsTracker;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.PageNavigator;
import com.pritavel.pet.viewholder.ThirdMenuViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class PetProductFragment extends BaseFragment implements OnLoadMoreListener, PullToRefreshBase.OnRefreshListener, ThirdMenuViewHolder.OnItemClickListener {

    PullToRefreshListView mRefreshLayoutListView;

    /**
     * These exact list instances are passed to MixedDataAdapter, so they are only cleared and
     * appended to in place.
     */
    ArrayList<MYData> productItemDatas = new ArrayList<>();
    ArrayList<MYSpecialSystems> productPromoteDatas = new ArrayList<>();

    MixedDataAdapter saleItemAdapter;
    /**
     * Set from the response total against the pages loaded; load-more runs only while it is true.
     */
    boolean isHasMore;
    boolean isLoading;
    BaseActivity mActivity;

    /**
     * One-based number of the next page to request; it advances only when a page returns items.
     */
    int currentPage = 1;

    private MYMenuCategoryInfo secondMenuInfo;
    PageLoadingView mLoadView;

    /**
     * "0" is sent until the argument supplies a second menu id or a third menu entry is chosen.
     */
    private String secondMenuId = "0";
    String thirdMenuId = "0";

    ThirdMenuViewHolder thirdMenuViewHolder;

    /**
     * The whole menu info object is stored under "second_menu_id"; findViews reads it back from
     * the same key.
     */
    public static PetProductFragment getInstance(MYMenuCategoryInfo info) {
        PetProductFragment fragment = new PetProductFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("second_menu_id", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * index and count become the "page" and "count" request params; theThirdMenuId is captured so
     * each callback can tell whether its request is still for the current selection.
     */
    final void getItems(int index, int count, final String theThirdMenuId) {
        isLoading = true;
        ApiCallback<ProductItemDTO> callback = new ApiCallback<ProductItemDTO>() {
            @Override
            public void onNetworkFailure(final VolleyError error) {
                // Failures for an older selection are ignored; with nothing on screen the full
                // error page is shown, otherwise only a toast.
                if (theThirdMenuId.equals(thirdMenuId)) {
                    if (saleItemAdapter.isEmpty() && thirdMenuViewHolder.isEmpty()) {
                        mLoadView.showNetworkError();
                    } else {
                        showNetworkErrorToast();
                    }
                }
            }

            @Override
            public void onRequestFinish() {
                // Runs for every response, current or not: clears the busy flag, hides the
                // activity loader and stops the refresh animation.
                isLoading = false;
                if (getActivity() != null) {
                    mActivity.dismissLoading();
                }
                mRefreshLayoutListView.refreshComplete();
            }

            @Override
            public void onRequestSuccessEx(final ProductItemDTO result) {
                // Responses for a menu that is no longer selected are ignored
                if (theThirdMenuId.equals(thirdMenuId)) {
                    if (result != null && result.content != null) {

                        final ArrayList<MYSpecialSystems> tempPromoteDatas = result.content.templateList;
                        // Only page one replaces the promotion templates; later pages keep them.
                        if (currentPage == 1) {
                            productPromoteDatas.clear();
                            if ((result.content.templateList != null) && (!result.content.templateList.isEmpty())) {
                                productPromoteDatas.addAll(tempPromoteDatas);
                            }
                            saleItemAdapter.notifyDataSetChanged();
                        }
                        final ArrayList<MYSaleItemInfo> tempDatas = result.content.sale_items;
                        if (tempDatas != null) {
                            // Checked before currentPage advances, e.g. total 45 on page 2 gives
                            // 45 > 40, so more remain; on page 3, 45 > 60 is false.
                            isHasMore = result.content.total > currentPage * 20;
                            if (currentPage == 1) {
                                productItemDatas.clear();
                                saleItemAdapter.notifyDataSetChanged();
                            }
                            if (!tempDatas.isEmpty()) {
                                productItemDatas.addAll(tempDatas);
                                saleItemAdapter.notifyDataSetChanged();
                                // After a first page the list jumps to the top, so a new category
                                // or refresh starts from its first item.
                                if (currentPage == 1) {
                                    mRefreshLayoutListView.getRefreshableView().setSelection(0);
                                }
                                // An empty page leaves currentPage as it was.
                                currentPage += 1;
                            }
                        }
                    }
                    // The empty state needs both the item list and the third-menu row to be empty.
                    if (saleItemAdapter.isEmpty() && thirdMenuViewHolder.isEmpty()) {
                        mLoadView.showEmpty();
                    } else {
                        if (!mLoadView.isContentShown()) {
                            mLoadView.showContent();
                        }
                    }
                }
            }
        };
        // The params map is sent as one JSON string through setParams.
        SignedGsonRequest request = new SignedGsonRequest<>("http://api.shop.example/category/getItems/", ProductItemDTO.class, callback.getListener(), callback.getErrorListener());
        HashMap<String, String> maps = new HashMap<>();
        maps.put("page", String.valueOf(index));
        maps.put("count", String.valueOf(count));
        maps.put("third_menu_id", theThirdMenuId);
        maps.put("second_menu_id", secondMenuId);

        request.setParams(GsonUtils.toJson(maps));
        ProductApi.enqueue(request);
    }

    private void getThirdMenuInfos(String menuId) {
        // Failures here show nothing; onRequestFinish loads the items either way.
        ApiCallback<CategorysDTO> callback = new ApiCallback<CategorysDTO>() {
            @Override
            public void onNetworkFailure(final VolleyError error) {
            }

            @Override
            public void onRequestError(BaseDTO baseDTO) {
                super.onRequestError(baseDTO);
            }

            @Override
            public void onRequestFinish() {
                // Uses the current thirdMenuId, which is "0" at first load.
                getItems(currentPage, 20, thirdMenuId);
            }

            @Override
            public void onRequestSuccessEx(CategorysDTO result) {
                if (result != null && result.content != null) {
                    ArrayList<MYMenuCategoryInfo> infos = result.content.menu_categorys;
                    if (infos != null) {
                        // A null list leaves the menu row as it was.
                        thirdMenuViewHolder.setData(infos);
                    }
                }
            }
        };
        SignedGsonRequest<CategorysDTO> request = new SignedGsonRequest<>("http://api.shop.example/category/getThirdMenuCategorys/", CategorysDTO.class, callback.getListener(), callback.getErrorListener());

        HashMap<String, String> maps = new HashMap<>();
        maps.put("second_menu_id", menuId);
        request.setParams(GsonUtils.toJson(maps));
        ProductApi.enqueue(request);
    }

    private void initRefreshLayout() {
        mRefreshLayoutListView.setPtrEnabled(true);
        mRefreshLayoutListView.setLoadingMinTime(1000);
        mRefreshLayoutListView.setOnRefreshListener(this);
        mRefreshLayoutListView.setOnLoadMoreListener(this);
    }

    /**
     * Reruns the whole chain: third menus first, then items.
     */
    private void onEventErrorRefresh() {
        process();
    }

    @Override
    public void findViews(final View view) {
        mLoadView = (PageLoadingView) view.findViewById(R.id.pet_product_loading_view);
        LinearLayout productContain = (LinearLayout) view.findViewById(R.id.pet_product_container);
        mRefreshLayoutListView = (PullToRefreshListView) view.findViewById(R.id.pet_product_refresh_listview);
        // The loading view wraps the container holding both the menu row and the list, so its
        // states cover both.
        mLoadView.setContentView(productContain);
        mLoadView.showLoading();

        thirdMenuViewHolder = new ThirdMenuViewHolder(getContext());
        thirdMenuViewHolder.setOnItemClickListener(this);
        // Index 0 places the menu row above the list.
        productContain.addView(thirdMenuViewHolder.getView(), 0);

        saleItemAdapter = new MixedDataAdapter(productItemDatas, productPromoteDatas);
        mRefreshLayoutListView.setAdapter(saleItemAdapter);


        // The argument is read from the bundle set by getInstance; a null entry keeps secondMenuId
        // at "0".
        secondMenuInfo = (MYMenuCategoryInfo) getArguments().getSerializable("second_menu_id");
        if (secondMenuInfo != null) {
            secondMenuId = secondMenuInfo.getId();
        }
        initRefreshLayout();
    }

    @Override
    public int getContentLayout() {
        // mActivity is assigned only here; the callbacks check getActivity before using it.
        mActivity = (BaseActivity) getActivity();
        return R.layout.fragment_pet_product;
    }

    @Override
    public void onItemClick(MYMenuCategoryInfo info) {
        String type = info.type;
        String show_name = info.show_name;
        HashMap<String, String> map = new HashMap<>();
        map.put("ThreeSortName", show_name);
        AnalyticsTracker.trackEvent("ThreeClassCategoryEvent", map);
        switch (type) {
            // "defined" entries open their URL instead of filtering the list.
            case "defined":
                PageNavigator.openUrl(getContext(), info.url);
                break;
            default:
                // Any other entry resets paging and loads page one for its id; changing
                // thirdMenuId first makes answers still pending for the old id be ignored.
                currentPage = 1;
                isHasMore = false;
                isLoading = false;
                thirdMenuId = info.getId();

                if (getActivity() != null) {
                    mActivity.showDefaultLoading();
                }
                getItems(currentPage, 20, thirdMenuId);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Skipped while a request is running or after the last page, so pages are neither fetched
        // twice nor past the end.
        if (!isLoading && isHasMore) {
            getItems(currentPage, 20, thirdMenuId);
        }
    }

    @Override
    public void onRefresh(final PullToRefreshBase refreshView) {
        // A pull while a request is running does nothing; otherwise paging restarts at page one.
        if (!isLoading) {
            currentPage = 1;
            isLoading = false;
            isHasMore = false;

            getItems(currentPage, 20, thirdMenuId);
        }
    }

    @Override
    public void onResumeEx() {
        super.onResumeEx();

        // Reported on each resume when the second menu has a name.
        if (secondMenuInfo != null && !TextUtils.isEmpty(secondMenuInfo.show_name)) {
            AnalyticsTracker.trackSecondClassCategory(secondMenuInfo.show_name);
        }
    }

    @Override
    public void process() {
        getThirdMenuInfos(secondMenuId);
    }

    @Override
    public void setListeners() {
        // Subscribes this fragment to the loading view's refresh event.
        mLoadView.subscribeRefreshEvent(this);
    }
}
