package com.pritavel.pet.activity;

import android.text.TextUtils;
import android.view.View;

import com.pritavel.pet.R;

final class AddressSelectClickListener implements View.OnClickListener {
    final AddressActivity activity;

    AddressSelectClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The city chooser opens when a city is already entered or when isRegionMissing with 2 returns
        // false.
        if (!TextUtils.isEmpty(this.activity.cityInput.getContent()) || !AddressActivity.isRegionMissing(this.activity, 2)) {
            this.activity.showChoiceDialog(this.activity.getString(R.string.selectcity3), this.activity.regionData.cityDao.listByProvinceId(this.activity.address.prov_id.toString()), 2);
        }
    }
}
