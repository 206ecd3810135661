/*
 * Confirm listener for deleting one tag from a picture post. Cancelling does nothing. Confirming
 * clears the tag's isSelected flag, removes the tag, refreshes the adapter and dismisses the
 * dialog.
 */
package com.pritavel.pet.activity;

import android.content.DialogInterface;

import com.pritavel.pet.dialog.AlertDialogs;

final class LabelDeleteDialogListener implements AlertDialogs.ConfirmListener
{
  final PublishPictureActivity activity;
  final int index;
  
  LabelDeleteDialogListener(PublishPictureActivity activity, int index)
  {
    this.activity = activity;
    this.index = index;
  }
  
  @Override
  public final void onNegative(DialogInterface dialog) {}
  
  @Override
  public final void onPositive(DialogInterface dialog)
  {
    // index must still be in range of the adapter's data when the dialog is confirmed, or get()
    // throws.
    activity.tagAdapter.getData().get(index).isSelected = false;
    activity.tagAdapter.getData().remove(index);
    activity.tagAdapter.notifyDataSetChangedOptimalStrategy();
    dialog.dismiss();
  }
}
