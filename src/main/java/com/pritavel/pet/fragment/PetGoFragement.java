/*
 * Builds the pet shopping tab: a view pager of category pages, a switch bar of category names and
 * a cart button. process requests the first-level menu categories. On success the list shared with
 * PetTypeFragmentAdapter is replaced, the adapter is notified and the switch bar is rebuilt from
 * each category's show name and bound to the pager. Selecting a page asks that page's fragment to
 * load through manualProcess. A PageLoadingView around the pager shows loading, empty, content or
 * error according to whether categories exist.
 */
package com.pritavel.pet.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.PetTypeFragmentAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ProductApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.CategorysDTO;
import com.pritavel.pet.model.MYMenuCategoryInfo;
import com.pritavel.pet.uiwidget.MYSwitchBar;
import com.pritavel.pet.uiwidget.MYViewPager;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

/**
 * 宠物购
 */
public class PetGoFragement extends BaseFragment implements View.OnClickListener {

    PageLoadingView mPetTypeLoadView;
    MYViewPager mPetTypeViewPager;
    PetTypeFragmentAdapter mPetTypeAdapter;
    MYSwitchBar mMYSwitchBar;
    /**
     * Created once in initViewPagerAdapter and handed to the adapter; responses clear and refill
     * this same instance.
     */
    ArrayList<MYMenuCategoryInfo> categoryInfos;
    private ImageView showShoppingCartBtn;

    private void getFirstCategorys() {
        ApiCallback<CategorysDTO> apiCallback = new ApiCallback<CategorysDTO>() {

            @Override
            public void onNetworkFailure(VolleyError error) {
                // The error view replaces the pager only when no categories are loaded; otherwise
                // a toast leaves the current pages in place.
                if (categoryInfos.isEmpty()) {
                    mPetTypeLoadView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestError(BaseDTO error) {
                if (categoryInfos.isEmpty()) {
                    mPetTypeLoadView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestErrorEx(BaseDTO error) {
                super.onRequestErrorEx(error);
            }

            @Override
            public void onRequestFinish() {
            }

            @Override
            public void onRequestSuccessEx(CategorysDTO result) {
                if (result != null && result.content != null) {
                    ArrayList<MYMenuCategoryInfo> mMenuCategoryInfos = result.content.menu_categorys;
                    // A null category list leaves existing categories untouched; a non-null one
                    // replaces them, even when empty.
                    if (mMenuCategoryInfos != null) {
                        categoryInfos.clear();
                        categoryInfos.addAll(mMenuCategoryInfos);
                        mPetTypeAdapter.notifyDataSetChanged();
                        // Labels follow category order, so label i matches pager page i.
                        String[] switchs = new String[mMenuCategoryInfos.size()];
                        for (int i = 0; i < mMenuCategoryInfos.size(); i++) {
                            switchs[i] = mMenuCategoryInfos.get(i).getMenuCategoryShowName();
                        }
                        mMYSwitchBar.setTextSelectorColor(R.color.white, R.color.half_alpha_white);
                        mMYSwitchBar.setmIndicatorDrawable(R.drawable.icon_white_arrow_up);
                        // Rebuilt on every successful load; the colours and indicator are set
                        // before initSwitchBar.
                        mMYSwitchBar.initSwitchBar(switchs, mPetTypeViewPager);
                    }
                }
                if (categoryInfos.isEmpty()) {
                    // An empty category list shows the empty view rather than an error.
                    mPetTypeLoadView.showEmpty();
                } else if (!mPetTypeLoadView.isContentShown()) {
                    mPetTypeLoadView.showContent();
                }
            }
        };
        ProductApi.enqueue(new SignedGsonRequest<>("http://api.shop.example/category/getFirstMenuCategorys/",
                CategorysDTO.class, apiCallback.getListener(), apiCallback.getErrorListener()));
    }

    private void initViewPagerAdapter() {
        categoryInfos = new ArrayList<MYMenuCategoryInfo>();
        // Built with the child fragment manager, so page fragments are children of this fragment.
        mPetTypeAdapter = new PetTypeFragmentAdapter(mPetTypeViewPager, getChildFragmentManager(), categoryInfos);
        mPetTypeViewPager.setAdapter(mPetTypeAdapter);
        mPetTypeViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages load when selected; a null fragment for the position is skipped.
                BaseFragment fragment = mPetTypeAdapter.findFragment(position);
                if (fragment != null) {
                    fragment.manualProcess();
                }
            }
        });
    }

    private void onEventErrorRefresh() {
        getFirstCategorys();
    }

    @Override
    public void findViews(View view) {
        mMYSwitchBar = (MYSwitchBar) view.findViewById(R.id.switch_bar);
        mPetTypeLoadView = (PageLoadingView) view.findViewById(R.id.pet_cart_loading_view);
        mPetTypeViewPager = (MYViewPager) view.findViewById(R.id.pet_cart_viewpager);
        showShoppingCartBtn = (ImageView) view.findViewById(R.id.share);
        // The adapter is set before the loading view takes the pager as its content.
        initViewPagerAdapter();
        mPetTypeLoadView.setContentView(mPetTypeViewPager);
        mPetTypeLoadView.showLoading();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_tab_cart;
    }

    @Override
    public void onClick(View view) {
        // Only the cart image is wired to this listener, in setListeners; it opens the cart page.
        if (view == showShoppingCartBtn) {
            PageNavigator.openCart(getContext());
        }
    }

    @Override
    public void process() {
        getFirstCategorys();
    }

    @Override
    public void setListeners() {
        mPetTypeLoadView.subscribeRefreshEvent(this);
        showShoppingCartBtn.setOnClickListener(this);
    }
}
