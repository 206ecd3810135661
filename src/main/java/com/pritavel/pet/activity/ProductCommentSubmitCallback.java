/*
 * Handles the reply to submitting a product comment. When the request finishes, it re-enables the
 * commit button and hides loading. Only a non-null reply with code 200 shows a toast and closes
 * the page; any other reply leaves the page open for another try.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CommonUtils;

final class ProductCommentSubmitCallback extends ApiCallback<BaseDTO>
{
  final ProductCommentActivity activity;
  
  ProductCommentSubmitCallback(ProductCommentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onRequestFinish()
  {
    super.onRequestFinish();
    activity.commitButton.setEnabled(true);
    activity.dismissLoading();
  }
  
  @Override
  public final void onRequestSuccess(BaseDTO dto)
  {
    if ((dto == null) || (dto.code != 200)) {
      return;
    }
    CommonUtils.showToast("评论成功");
    this.activity.finish();
  }
}
