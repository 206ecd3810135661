/*
 * Loads search results for the search page in pages. Sale items go to the header and are filled
 * only on page 1; subject lists go to the main list. The activity's page, hasMore and loading
 * fields hold the paging state, and each finished request clears loading and ends pull-to-refresh.
 * The page counts as empty only when saleItems and the data adapter are both empty. That test
 * chooses between the full-page error and a toast on failure, and between the empty view and the
 * content on success.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.SearchDTO;
import com.pritavel.pet.model.MYSearch;

final class SearchResultCallback extends ApiCallback
{
  final PetSearchSubjectActivity activity;
  
  SearchResultCallback(PetSearchSubjectActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onNetworkFailure(VolleyError error)
  {
    if ((activity.saleItems.isEmpty()) && (activity.dataAdapter.isEmpty()))
    {
      activity.pageLoadingView.showNetworkError();
      return;
    }
    showNetworkErrorToast();
  }
  
  @Override
  public final void onRequestError(BaseDTO dto)
  {
    if ((activity.saleItems.isEmpty()) && (activity.dataAdapter.isEmpty()))
    {
      activity.pageLoadingView.showNetworkError();
      return;
    }
    showNetworkErrorToast();
  }
  
  @Override
  public final void onRequestFinish()
  {
    activity.loading = false;
    if (activity.resultListView.isRefreshing()) {
      activity.resultListView.onRefreshComplete();
    }
  }
  
  @Override
  public final void onRequestSuccessEx(BaseDTO dto)
  {
    SearchDTO searchDto = (SearchDTO)dto;
    if ((searchDto != null) && (searchDto.content != null))
    {
      MYSearch search = searchDto.content.search;
      if (search != null)
      {
        // 20 results per page
        activity.hasMore = (searchDto.content.total > activity.page * 20);
        // hasMore example: total 50 on page 2 gives 50 > 40, so it is true; on page 3, 50 > 60 is
        // false. Only page 1 touches the sale item header, and a null sale_items list hides it.
        if (activity.page == 1)
        {
          if (search.sale_items != null)
          {
            PetSearchSubjectActivity.showSearchHeader(activity, search.is_show_sale_item_more == 0);
            activity.saleItems.clear();
            activity.saleItems.addAll(search.sale_items);
            activity.saleItemAdapter.notifyDataSetChanged();
          }
          else
          {
            activity.searchHeaderView.setVisibility(View.GONE);
          }
        }
        if (search.subject_lists != null)
        {
          if (activity.page == 1) {
            activity.dataList.clear();
          }
          // page advances whenever subject_lists is non-null, even when the list is empty.
          activity.dataList.addAll(search.subject_lists);
          activity.dataAdapter.notifyDataSetChanged();
          activity.page += 1;
        }
      }
    }
    // This check also runs for a null response, content or search, so such a reply on a first load
    // ends on the empty view.
    if ((activity.saleItems.isEmpty()) && (activity.dataAdapter.isEmpty()))
    {
      activity.pageLoadingView.showEmpty();
      return;
    }
    if (!activity.pageLoadingView.isContentShown()) {
      activity.pageLoadingView.showContent();
    }
  }
}
