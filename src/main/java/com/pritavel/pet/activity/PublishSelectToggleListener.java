/*
 * Click listener that sets the spokesman view's selected state to the opposite of the clicked
 * view's state.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class PublishSelectToggleListener implements View.OnClickListener
{
  final PublishPictureActivity activity;
  
  PublishSelectToggleListener(PublishPictureActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.spokesman.setSelected(!view.isSelected());
  }
}
