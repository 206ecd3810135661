/*
 * Tag selection listener for a picture post. Any tap on a tag, whatever its selected state, hides
 * the keyboard and opens the delete dialog for the tag at that position.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.adapter.LabelAdapter;

final class PublishImageItemListener implements LabelAdapter.OnLabelSelectListener
{
  final PublishPictureActivity activity;
  
  PublishImageItemListener(PublishPictureActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemSelected(boolean selected, View view, int position)
  {
    activity.hideKeyboard();
    activity.showDeleteLabelDialog(position);
  }
}
