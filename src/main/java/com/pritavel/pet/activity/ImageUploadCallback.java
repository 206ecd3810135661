/*
 * Receives the result of uploading the post's picture. On success it keeps the original and small
 * URLs as publishImage and calls publish. On failure it hides loading, shows the publish-failure
 * toast and makes the next button clickable again so the user can retry.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.R;
import com.pritavel.pet.api.UpLoadPhotoApi;
import com.pritavel.pet.model.MYPublishImage;
import com.pritavel.pet.utils.CommonUtils;

final class ImageUploadCallback
  implements UpLoadPhotoApi.UploadCallback
{
  final PublishPictureActivity activity;
  
  ImageUploadCallback(PublishPictureActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onImageUploaded(String originUrl, String smallUrl, boolean isHttpSuccess)
  {
    if (isHttpSuccess)
    {
      activity.publishImage = new MYPublishImage(originUrl, smallUrl);
      activity.publish();
      return;
    }
    activity.dismissLoading();
    CommonUtils.showToast(R.string.publish_fail);
    activity.nextButton.setClickable(true);
  }
}
