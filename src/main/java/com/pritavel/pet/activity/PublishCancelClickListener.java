/*
 * Cancels a picture post. It disables the header's left button, finishes the page, and then
 * recursively deletes the files at picturePath.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.utils.FileUtil;

import java.io.File;

final class PublishCancelClickListener implements View.OnClickListener
{
  final PublishPictureActivity activity;
  
  PublishCancelClickListener(PublishPictureActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.header.getLeftButton().setEnabled(false);
    activity.finish();
    FileUtil.deleteRecursively(new File(activity.picturePath));
  }
}
