/*
 * Starts publishing a picture post. It hides the keyboard, blocks further taps on the next button
 * and begins the picture upload; the upload and publish callbacks make the button clickable again.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class PublishSubmitClickListener implements View.OnClickListener
{
  final PublishPictureActivity activity;
  
  PublishSubmitClickListener(PublishPictureActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.hideKeyboard();
    activity.nextButton.setClickable(false);
    activity.uploadPicture();
  }
}
