/*
 * Touch listener that hides the keyboard on each touch and returns false, so the event is not
 * consumed and can still reach other handlers.
 */
package com.pritavel.pet.activity;

import android.view.MotionEvent;
import android.view.View;

final class PublishPictureTouchListener implements View.OnTouchListener
{
  final PublishPictureActivity activity;
  
  PublishPictureTouchListener(PublishPictureActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    activity.hideKeyboard();
    return false;
  }
}
