package com.pritavel.pet.activity;

import android.text.TextUtils;
import android.view.View;

import com.pritavel.pet.R;

final class AddressTownClickListener implements View.OnClickListener
{
  final AddressActivity activity;
  
  AddressTownClickListener(AddressActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Opens the town picker for the current area_id. The value 4 is passed both to isRegionMissing and
    // to the dialog.
    if ((!TextUtils.isEmpty(activity.townInput.getContent())) || (!AddressActivity.isRegionMissing(activity, 4)))
    {
      activity.showChoiceDialog(activity.getString(R.string.select_town3), activity.regionData.townDao.listByAreaId(activity.address.area_id.toString()), 4);
    }
  }
}
