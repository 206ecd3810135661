package com.pritavel.pet.activity;

import android.text.TextUtils;
import android.view.View;

import com.pritavel.pet.R;

final class AddressTownClickListener implements View.OnClickListener
{
  final AddressActivity activity;
  
  AddressTownClickListener(AddressActivity paramAddressActivity)
  {
    this.activity = paramAddressActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Opens the town picker for the current area_id. The value 4 is passed both to checkLevel and
    // to the dialog.
    if ((!TextUtils.isEmpty(activity.areaItemView.getContent())) || (!activity.checkLevel(4)))
    {
      activity.showChoiceDialog(activity.getString(R.string.select_town3), activity.regionManager.townDao.queryByParent(activity.address.area_id.toString()), 4);
    }
  }
}
