package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.SpecialInfoDTO;

/**
 * Loads a special page into a header, an info adapter and a module list.
 */
final class ProductSpecialCallback extends ApiCallback
{
  final ProductSpecialActivity activity;
  
  ProductSpecialCallback(ProductSpecialActivity paramProductSpecialActivity)
  {
    this.activity = paramProductSpecialActivity;
  }
  
  /**
   * Only code 1300 asks the base class for a dialog.
   */
  @Override
  protected final boolean needShowDialog(int paramInt)
  {
    return paramInt == 1300;
  }
  
  @Override
  public final void onNetworkFailure(VolleyError paramVolleyError)
  {
    if ((activity.headerView.hasNoData()) && (activity.specialAdapter.isEmpty()))
    {
      activity.pageLoadingView.showNetworkError();
      return;
    }
    showNetworkErrorToast();
  }
  
  @Override
  public final void onRequestError(BaseDTO paramBaseDTO)
  {
    // Code 1300 shows the server alert as the empty text instead of the error state.
    if (paramBaseDTO.code == 1300)
    {
      activity.pageLoadingView.setEmptyText(paramBaseDTO.alert);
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
  public final void onRequestSuccessEx(BaseDTO paramBaseDTO)
  {
    SpecialInfoDTO localSpecialInfoDTO = (SpecialInfoDTO)paramBaseDTO;
    if (localSpecialInfoDTO != null)
    {
      SpecialInfoDTO.SpecailInfo localSpecailInfo = localSpecialInfoDTO.content;
      if (localSpecailInfo != null)
      {
        // The share entry is shown whenever content arrives, even if special_list is null.
        activity.shareView.setVisibility(0);
        activity.shareView.setSpecailInfo(localSpecailInfo);
        activity.titleView.setText(localSpecailInfo.title == null ? "" : localSpecailInfo.title);
        activity.headerView.bind(localSpecailInfo);
        // A null list keeps the previous modules. A non-null list replaces them.
        if (localSpecailInfo.special_list != null)
        {
          activity.modules.clear();
          activity.dataList.clear();
          ProductSpecialActivity.addSpecialInfos(activity, localSpecailInfo.special_list);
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
