/*
 * Handles the reply to publishing a picture post as a subject. When the request finishes, it hides
 * loading and makes the next button clickable again. A network failure shows the publish-failure
 * toast. On success, it attaches the session user from UserSessionApi to the returned subject and
 * opens that subject.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.MYPublishSubjectDto;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.utils.CommonUtils;

final class PublishSubjectCallback extends ApiCallback
{
  final PublishPictureActivity activity;
  
  PublishSubjectCallback(PublishPictureActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onNetworkFailure(VolleyError error)
  {
    CommonUtils.showToast(R.string.publish_fail);
  }
  
  @Override
  public final void onRequestFinish()
  {
    super.onRequestFinish();
    this.activity.dismissLoading();
    this.activity.nextButton.setClickable(true);
  }
  
  @Override
  public final void onRequestSuccessEx(BaseDTO dto)
  {
    // This assumes the reply is an MYPublishSubjectDto whose getData returns a non-null subject.
    MYSubject subject = ((MYPublishSubjectDto)dto).getData();
    subject.user_info = UserSessionApi.getUser();
    activity.openSubject(subject);
  }
}
