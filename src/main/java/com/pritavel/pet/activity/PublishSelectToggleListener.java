package com.pritavel.pet.activity;

import android.view.View;

/**
 * Toggles the spokesman selection on click.
 */
final class PublishSelectToggleListener implements View.OnClickListener
{
  final PublishPictureActivity activity;
  
  PublishSelectToggleListener(PublishPictureActivity paramPublishPictureActivity)
  {
    this.activity = paramPublishPictureActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.spokesman.setSelected(!paramView.isSelected());
  }
}
