/*
 * Edit-back listener for the product comment box. When the text goes over its limit, it shows the
 * max-length hint toast and returns false from OnFontOver.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.R;
import com.pritavel.pet.uiwidget.CommentEditText;
import com.pritavel.pet.utils.CommonUtils;

final class ProductCommentFontOverListener extends CommentEditText.SimpleEditBackListener
{
  final ProductCommentActivity activity;
  
  ProductCommentFontOverListener(ProductCommentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean OnFontOver()
  {
    CommonUtils.showToast(R.string.publish_producttext_max_fonthint);
    return false;
  }
}
