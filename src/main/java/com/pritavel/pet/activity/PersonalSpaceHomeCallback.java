/*
 * Applies a user's home page response to the personal space screen: the title and info header, the
 * paw section from group_subject, the purchase section from sale_item_list, and the look-more
 * button. The page counts as empty only when the info holder and both adapters are empty. That
 * test decides whether a failure shows the full-page network error or a toast, and whether a
 * success ends on the empty view or on the content. Each finished request also ends any
 * pull-to-refresh that is running.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.HomePageDTO;
import com.pritavel.pet.model.MYHomePage;
import com.pritavel.pet.model.MYUser;

final class PersonalSpaceHomeCallback extends ApiCallback
{
  final PersonalSpaceActivity activity;
  
  PersonalSpaceHomeCallback(PersonalSpaceActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onNetworkFailure(VolleyError error)
  {
    // The full-page error appears only when nothing has been shown yet; otherwise the existing
    // data stays and a toast is shown.
    if ((this.activity.personalInfoHolder.isEmpty()) && (activity.pawAdapter.isEmpty()) && (activity.purchaseAdapter.isEmpty()))
    {
      activity.loadingView.showNetworkError();
      return;
    }
    showNetworkErrorToast();
  }
  
  @Override
  public final void onRequestError(BaseDTO dto)
  {
    // Same rule as onNetworkFailure: the full-page error appears only while all three are empty.
    if ((this.activity.personalInfoHolder.isEmpty()) && (activity.pawAdapter.isEmpty()) && (activity.purchaseAdapter.isEmpty()))
    {
      activity.loadingView.showNetworkError();
      return;
    }
    showNetworkErrorToast();
  }
  
  @Override
  public final void onRequestFinish()
  {
    if (activity.refreshLayout.isRefreshing()) {
      activity.refreshLayout.onRefreshComplete();
    }
  }
  
  @Override
  public final void onRequestSuccessEx(BaseDTO dto)
  {
    HomePageDTO homePageDto = (HomePageDTO)dto;
    if ((homePageDto != null) && (homePageDto.content != null))
    {
      MYHomePage homePage = homePageDto.content.homepage;
      if (homePage != null)
      {
        MYUser user = homePage.user_info;
        if (user != null)
        {
          activity.commonHeader.getTitleTextView().setText(user.nickname == null ? "" : homePageDto.content.homepage.user_info.nickname);
          this.activity.personalInfoHolder.bindUser(user);
        }
        // zhuaji_copy and go_copy take the place of the default section titles from resources
        // whenever they are non-null.
        activity.pawNameText.setText(homePage.zhuaji_copy == null ? this.activity.getResources().getString(R.string.personal_paw_title) : homePage.zhuaji_copy);
        activity.purchaseNameText.setText(homePage.go_copy == null ? this.activity.getResources().getString(R.string.personal_go_title) : homePage.go_copy);
        if ((homePage.group_subject != null) && (!homePage.group_subject.isEmpty()))
        {
          // The list is replaced, not appended to, so each load shows only the latest items. An
          // empty or missing list hides the section but leaves the old items in pawData.
          activity.pawData.clear();
          activity.pawData.addAll(homePage.group_subject);
          activity.pawAdapter.notifyDataSetChanged();
          activity.pawSection.setVisibility(View.VISIBLE);
        }
        else
        {
          activity.pawSection.setVisibility(View.GONE);
        }
        // Any value other than 0 shows the button.
        if (homePage.is_more_subject_show == 0) {
          activity.lookMoreBtn.setVisibility(View.GONE);
        } else {
          activity.lookMoreBtn.setVisibility(View.VISIBLE);
        }
        if ((homePage.sale_item_list != null) && (!homePage.sale_item_list.isEmpty()))
        {
          activity.purchaseData.clear();
          activity.purchaseData.addAll(homePage.sale_item_list);
          activity.purchaseAdapter.notifyDataSetChanged();
          activity.purchaseSection.setVisibility(View.VISIBLE);
        }
        else
        {
          // As with the paw section, the old purchaseData stays in place when the section is
          // hidden.
          activity.purchaseSection.setVisibility(View.GONE);
        }
      }
    }
    // This check also runs when the response, its content or homepage is null. On a first load,
    // such a reply ends on the empty view.
    if ((this.activity.personalInfoHolder.isEmpty()) && (activity.pawAdapter.isEmpty()) && (activity.purchaseAdapter.isEmpty()))
    {
      activity.loadingView.showEmpty();
      return;
    }
    if (!activity.loadingView.isContentShown()) {
      activity.loadingView.showContent();
    }
  }
}
