package com.pritavel.pet.activity;

import android.content.DialogInterface;

import com.pritavel.pet.dialog.AlertDialogs;
import com.pritavel.pet.model.MYLabel;

/**
 * Removes the label at the index captured when the dialog was opened.
 */
final class LabelDeleteDialogListener implements AlertDialogs.ConfirmListener
{
  final PublishPictureActivity activity;
  final int index;
  
  LabelDeleteDialogListener(PublishPictureActivity paramPublishPictureActivity, int paramInt)
  {
    this.activity = paramPublishPictureActivity;
    this.index = paramInt;
  }
  
  /**
   * Cancel leaves the labels unchanged.
   */
  @Override
  public final void onNegative(DialogInterface paramDialogInterface) {}
  
  @Override
  public final void onPositive(DialogInterface paramDialogInterface)
  {
    ((MYLabel)activity.tagAdapter.getData().get(index)).isSelected = false;
    // The label is marked unselected before removal, so anything still holding it sees that state.
    activity.tagAdapter.getData().remove(index);
    activity.tagAdapter.notifyDataSetChangedOptimalStrategy();
    paramDialogInterface.dismiss();
  }
}
