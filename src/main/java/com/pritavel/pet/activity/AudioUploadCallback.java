/*
 * Receives the result of uploading the post's recorded audio. On success it stores the returned
 * URL with the activity's audioLength and calls submitSubject. On failure it hides loading, shows
 * the publish-failure toast and makes the next button clickable again.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.R;
import com.pritavel.pet.api.UpLoadPhotoApi;
import com.pritavel.pet.model.MYAudio;
import com.pritavel.pet.utils.CommonUtils;

final class AudioUploadCallback
  implements UpLoadPhotoApi.OnPhotoUploadListener
{
  final PublishPictureActivity activity;
  
  AudioUploadCallback(PublishPictureActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onUploaded(String audioUrl, boolean isHttpSuccess)
  {
    if (isHttpSuccess)
    {
      activity.audio = new MYAudio(audioUrl, activity.audioLength);
      activity.submitSubject();
      return;
    }
    activity.dismissLoading();
    CommonUtils.showToast(R.string.publish_fail);
    activity.nextButton.setClickable(true);
  }
}
