/*
 * Shows the second-level categories under one first-level menu as swipeable tabs, with a popup
 * list as a second way to pick a tab. findViews builds the pager, tab strip, popup and loading
 * view, and process then fetches the categories for the "first_menu_id" argument. A successful
 * response refills the list that the pager adapter shares, then refreshes the adapter, the tab
 * strip and the popup from the same data. Until data arrives the loading view covers the pager,
 * and failures only replace it with an error page while no tabs exist yet.
 */
package com.pritavel.pet.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.astuetz.PagerSlidingTabStrip;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.PetProductAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ProductApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dialog.CategoryPopup;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.CategorysDTO;
import com.pritavel.pet.model.MYMenuCategoryInfo;
import com.pritavel.pet.service.AnalyticsTracker;
import com.pritavel.pet.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PetTypeFragment extends BaseFragment implements
		View.OnClickListener, CategoryPopup.CategorySelectListener,
		PopupWindow.OnDismissListener{
	/**
	 * Wraps the pager and switches between the loading, error, empty and content states.
	 */
	PageLoadingView mPetProductLoadView;
	PagerSlidingTabStrip mPetProductTabStrip;
	PetProductAdapter mPetProductAdapter;
	private ViewPager mPetProductViewPager;

	/**
	 * Shared by reference with PetProductAdapter, so it is cleared and refilled in place rather
	 * than replaced, which would leave the adapter on a stale list.
	 */
	ArrayList<MYMenuCategoryInfo>secondCategoryInfos;
	private ImageView mPetProductTypeDetails;
	CategoryPopup mTypePopWindow;
	private TextView mPetProductTypeShow;


	@Override
	public void findViews(View contentView) {
		// These lookups must come before initViewPagerAdapter, which binds the tab strip to the
		// pager.
		mPetProductTabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.pet_type_tab_layout);
		mPetProductLoadView = (PageLoadingView) contentView
				.findViewById(R.id.pet_type_loading_view);
		mPetProductViewPager = (ViewPager) contentView.findViewById(R.id.pet_type_viewpager);
		mPetProductTypeShow=(TextView) contentView.findViewById(R.id.pet_product_type_show);
		mPetProductTypeDetails = (ImageView) contentView.findViewById(R.id.pet_product_type_details);
		mPetProductTypeDetails.setOnClickListener(this);
		
		initViewPagerAdapter();
		
		mTypePopWindow=new CategoryPopup(getContext());
        mTypePopWindow.setListener(this);
	    mTypePopWindow.setOnDismissListener(this);
		mPetProductLoadView.setContentView(mPetProductViewPager);
		// Stays in the loading state until the category request in process answers.
		mPetProductLoadView.showLoading();
	}
	/**
	 * The two argument keys set here are read back by process, the success callback and
	 * onResumeEx.
	 */
	public static PetTypeFragment getInstance(final String id, final String name) {
		PetTypeFragment petTypeFragment = new PetTypeFragment();
		Bundle args = new Bundle();
		args.putString("first_menu_id", id);
		args.putString("show_name", name);
		petTypeFragment.setArguments(args);
		return petTypeFragment;
	}
	
	private void initViewPagerAdapter() {
		secondCategoryInfos=new ArrayList<MYMenuCategoryInfo>();
		mPetProductAdapter = new PetProductAdapter(mPetProductViewPager, getChildFragmentManager(), secondCategoryInfos);
		mPetProductViewPager.setAdapter(mPetProductAdapter);
		mPetProductTabStrip.setViewPager(mPetProductViewPager);
		mPetProductViewPager
				.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						BaseFragment fragment = mPetProductAdapter
								.findFragment(position);
						if (fragment != null) {
							fragment.manualProcess();
						}
					}
				});
	}

	// Reloads the categories when the loading view asks for a retry.
	private void onEventErrorRefresh() {
		process();
	}
	
	@Override
    public void selectType(int pos){
        mPetProductViewPager.setCurrentItem(pos);
    }

	@Override
	public int getContentLayout() {
		return R.layout.fragment_pet_type;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.pet_product_type_details:
		// Toggles the popup, showing the current tab's title beside it while open and passing the
		// current page so the popup knows which entry is selected.
		if (!mTypePopWindow.isShowing()) {
				String name=getCurrentMenuName();
				mPetProductTypeShow.setText(name);
				mPetProductTypeShow.setVisibility(View.VISIBLE);
	            mTypePopWindow.showAt(mPetProductTypeDetails, mPetProductViewPager.getCurrentItem());
		        } else {
		        	mPetProductTypeShow.setVisibility(View.GONE);
		        	mTypePopWindow.dismiss();
		        }
			break;
		default:
			break;
		}
	}
	@Override
    public void onDismiss() {
	    mPetProductTypeShow.setVisibility(View.GONE);
    }
	@Override
	public void onResumeEx() {
		super.onResumeEx();
		final String showName = getStringArgument("show_name");
		// The analytics event is sent only when a non-empty "show_name" argument was given.
		if (!TextUtils.isEmpty(showName)) {
			final HashMap<String, String> map = new HashMap<String, String>();
			map.put("FirstSortName", showName);
			AnalyticsTracker.trackEvent("FirstClassCategoryEvent", map);
		}
	}
	@Override
	public void process() {
		// Without "first_menu_id" no request is made and the loading view keeps spinning.
		if (getArguments().getString("first_menu_id") == null) {
			return;
		}
		getSecondCategorys(getArguments().getString("first_menu_id"));
	}

	private void getSecondCategorys(String firstMenuId) {
		  final ApiCallback<CategorysDTO> b=new ApiCallback<CategorysDTO>() {
                @Override
				public void onNetworkFailure(VolleyError error) {
					// A full-page error only replaces the view while no tabs are loaded; otherwise
					// a toast is shown and the existing tabs stay usable.
					if (secondCategoryInfos.isEmpty()) {
						mPetProductLoadView.showNetworkError();
					} else {
						showNetworkErrorToast();
					}
				}

				@Override
				public void onRequestError(BaseDTO respDTO) {
					if (secondCategoryInfos.isEmpty()) {
						mPetProductLoadView.showNetworkError();
					} else {
						showNetworkErrorToast();
					}
				}

				@Override
				public void onRequestFinish() {
					super.onRequestFinish();
				}

				@Override
				public void onRequestSuccessEx(CategorysDTO respDTO) {
					if (null != respDTO) {
						if (respDTO.content != null) {
							ArrayList<MYMenuCategoryInfo> menu_categorys = respDTO.content.menu_categorys;
							if (menu_categorys != null) {
								// The old categories are replaced only when the response holds a
								// list, so a reply without content leaves the current tabs
								// untouched.
								secondCategoryInfos.clear();
								String id = getArguments().getString("first_menu_id");
								for (MYMenuCategoryInfo info : menu_categorys) {
									// Entries of type "home" get the first menu's id, so that tab
									// requests with the parent menu id.
									if ("home".equals(info.type)) {
										info.id = id;
									}
								}
								secondCategoryInfos.addAll(menu_categorys);
								mPetProductAdapter.notifyDataSetChanged();
								mPetProductTabStrip.notifyDataSetChanged();
								
								mTypePopWindow.setData(menu_categorys);
							}
						}
					}
		            // Checked even when the response had no content, so a first load that returns
		            // nothing ends in the empty state rather than in endless loading.
		            if (secondCategoryInfos.isEmpty()) {
				       mPetProductLoadView.showEmpty();
					} else if (!mPetProductLoadView.isContentShow()) {
	                   mPetProductLoadView.showContent();
		             }
				}
          };
          SignedGsonRequest<CategorysDTO> grequest = new SignedGsonRequest<CategorysDTO>("http://api.shop.example/category/getSecondMenuCategorys/", CategorysDTO.class,b.getListener(),b.getErrorListener());
          HashMap<String, Object> params = new HashMap<String, Object>();
          params.put("first_menu_id", firstMenuId);
          // The request body is JSON holding just first_menu_id.
          grequest.setParams(GsonUtils.toJson(params));
          ProductApi.enqueue(grequest);
	}

	@Override
	public void setListeners() {
		mPetProductLoadView.subscribeRefreshEvent(this);
	}

	private String getCurrentMenuName() {
		// Returns "" when there are no tabs yet, so the label shows blank instead of failing on an
		// empty adapter.
		String currentMeunName = "";
		if (mPetProductAdapter != null && mPetProductAdapter.getCount() > 0) {
			int currentItem = mPetProductViewPager.getCurrentItem();
			currentMeunName = mPetProductAdapter.getPageTitle(currentItem)
					.toString();
		}
		return currentMeunName;
	}
}
