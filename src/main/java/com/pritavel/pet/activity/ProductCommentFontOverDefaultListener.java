/*
 * Edit-back listener for the product comment box. Its over-length handler simply returns what the
 * SimpleEditBackListener default returns.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.uiwidget.CommentEditText;

final class ProductCommentFontOverDefaultListener extends CommentEditText.SimpleEditBackListener
{
  final ProductCommentActivity activity;
  
  ProductCommentFontOverDefaultListener(ProductCommentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean OnFontOver()
  {
    return super.OnFontOver();
  }
}
