/*
 * Edit-back listener for the post description. When the text goes over its limit, it shows the
 * description-length error toast and returns false from OnFontOver.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.R;
import com.pritavel.pet.uiwidget.CommentEditText;
import com.pritavel.pet.utils.CommonUtils;

final class PublishDescriptionLengthListener extends CommentEditText.SimpleEditBackListener
{
  final PublishPictureActivity activity;
  
  PublishDescriptionLengthListener(PublishPictureActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean OnFontOver()
  {
    CommonUtils.showToast(R.string.publish_description_length80_error);
    return false;
  }
}
