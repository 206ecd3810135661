/*
 * Loads pages of a sale item's comments into the comment list. The activity's page, pageSize,
 * hasMore and loading fields serve as shared paging state. Each finished request clears loading
 * and ends pull-to-refresh. Page 1 replaces the list, and later pages add to it. On failure, the
 * full-page error appears only while the adapter is empty; otherwise a toast is shown.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.SaleItemCommentDTO;
import com.pritavel.pet.model.MYSaleItemCommentInfo;

import java.util.ArrayList;

final class ProductShowCommentCallback extends ApiCallback
{
  final ProductShowCommentActivity activity;
  
  ProductShowCommentCallback(ProductShowCommentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onNetworkFailure(VolleyError error)
  {
    if (activity.commentAdapter.isEmpty())
    {
      activity.pageLoadingView.showNetworkError();
      return;
    }
    showNetworkErrorToast();
  }
  
  @Override
  public final void onRequestError(BaseDTO dto)
  {
    if (activity.commentAdapter.isEmpty())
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
    if (activity.commentListView.isRefreshing()) {
      activity.commentListView.onRefreshComplete();
    }
  }
  
  @Override
  public final void onRequestSuccessEx(BaseDTO dto)
  {
    SaleItemCommentDTO commentDto = (SaleItemCommentDTO)dto;
    if ((commentDto != null) && (commentDto.content != null))
    {
      ArrayList<MYSaleItemCommentInfo> comments = commentDto.content.sale_item_comments;
      if (comments != null)
      {
        // Example: with total 45 and pageSize 20, after page 2 the test 45 > 40 keeps hasMore
        // true; after page 3, 45 > 60 makes it false.
        activity.hasMore = (commentDto.content.total > activity.page * activity.pageSize);
        if (activity.page == 1) {
          // The notify runs before any items are added, so a reloaded first page that comes back
          // empty still clears the old list.
          activity.comments.clear();
          activity.commentAdapter.notifyDataSetChanged();
        }
        // An empty later page changes neither the list nor the page number, though hasMore is
        // still updated.
        if (!comments.isEmpty())
        {
          activity.comments.addAll(commentDto.content.sale_item_comments);
          activity.commentAdapter.notifyDataSetChanged();
          activity.page += 1;
        }
      }
    }
    // This check runs even for a null response or content, so a bad first reply ends on the empty
    // view.
    if (activity.commentAdapter.isEmpty())
    {
      activity.pageLoadingView.showEmpty();
      return;
    }
    if (!activity.pageLoadingView.isContentShown()) {
      activity.pageLoadingView.showContent();
    }
  }
}
