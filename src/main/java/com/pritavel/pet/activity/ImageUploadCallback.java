package com.pritavel.pet.activity;

import com.pritavel.pet.R;
import com.pritavel.pet.api.UpLoadPhotoApi;
import com.pritavel.pet.model.MYPublishImage;
import com.pritavel.pet.utils.CommonUtils;

final class ImageUploadCallback
  implements UpLoadPhotoApi.UploadCallback
{
  final PublishPictureActivity activity;
  
  ImageUploadCallback(PublishPictureActivity paramPublishPictureActivity)
  {
    this.activity = paramPublishPictureActivity;
  }
  
  @Override
  public final void onImageUploaded(String paramString1, String paramString2, boolean paramBoolean)
  {
    // On success, the two returned strings form the publish image and publishing continues. On
    // failure, loading ends and the button is re-enabled.
    if (paramBoolean)
    {
      activity.publishImage = new MYPublishImage(paramString1, paramString2);
      activity.publish();
      return;
    }
    activity.dismissLoading();
    CommonUtils.showToast(R.string.publish_fail);
    activity.nextButton.setClickable(true);
  }
}
