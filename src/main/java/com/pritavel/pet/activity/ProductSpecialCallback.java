/*
 * Loads a product special page: the share entry, title, header and module list. Code 1300 is
 * handled separately: needShowDialog returns true only for it, and onRequestError shows the
 * reply's alert text in the empty view. For every other outcome, the page counts as empty only
 * when the header has no data and the adapter is empty. That test chooses between the full-page
 * error and a toast after a failure, and between the empty view and the content after a success.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.SpecialInfoDTO;

final class ProductSpecialCallback extends ApiCallback
{
  final ProductSpecialActivity activity;
  
  ProductSpecialCallback(ProductSpecialActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  protected final boolean needShowDialog(int code)
  {
    return code == 1300;
  }
  
  @Override
  public final void onNetworkFailure(VolleyError error)
  {
    if ((activity.headerView.hasNoData()) && (activity.specialAdapter.isEmpty()))
    {
      activity.pageLoadingView.showNetworkError();
      return;
    }
    // Data is already on screen, so it is kept and only a toast reports the failure.
    showNetworkErrorToast();
  }
  
  @Override
  public final void onRequestError(BaseDTO dto)
  {
    if (dto.code == 1300)
    {
      activity.pageLoadingView.setEmptyText(dto.alert);
      activity.pageLoadingView.showEmpty();
      return;
    }
    // Other errors show the full-page error only when the header and the list are both empty,
    // and a toast otherwise.
    if ((activity.headerView.hasNoData()) && (activity.specialAdapter.isEmpty()))
    {
      activity.pageLoadingView.showNetworkError();
      return;
    }
    showNetworkErrorToast();
  }
  
  @Override
  public final void onRequestFinish()
  {
    if (activity.specialListView.isRefreshing()) {
      activity.specialListView.onRefreshComplete();
    }
  }
  
  @Override
  public final void onRequestSuccessEx(BaseDTO dto)
  {
    SpecialInfoDTO specialInfoDto = (SpecialInfoDTO)dto;
    if (specialInfoDto != null)
    {
      SpecialInfoDTO.SpecailInfo specialInfo = specialInfoDto.content;
      if (specialInfo != null)
      {
        // The share entry is shown whenever content arrives, even if special_list is null.
        activity.shareView.setVisibility(View.VISIBLE);
        activity.shareView.setSpecailInfo(specialInfo);
        // A null title is shown as blank instead of leaving the previous title in place.
        activity.titleView.setText(specialInfo.title == null ? "" : specialInfo.title);
        activity.headerView.bind(specialInfo);
        if (specialInfo.special_list != null)
        {
          // modules and dataList are both cleared before addSpecialInfos refills them, so each
          // load replaces the page instead of adding to it. A null special_list keeps the old
          // modules.
          activity.modules.clear();
          activity.dataList.clear();
          ProductSpecialActivity.addSpecialInfos(activity, specialInfo.special_list);
        }
      }
    }
    // The page counts as empty only when the header and the list are both empty.
    if ((activity.headerView.hasNoData()) && (activity.specialAdapter.isEmpty()))
    {
      activity.pageLoadingView.showEmpty();
      return;
    }
    if (!activity.pageLoadingView.isContentShown()) {
      activity.pageLoadingView.showContent();
    }
  }
}
