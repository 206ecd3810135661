/*
 * Opens the activity's choice dialog when tapped, titled with the province prompt string and
 * listing the active provinces from the activity's region data, with 1 passed as the third
 * argument.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.R;

/**
 * 地址管理选择省点击事件
 */
final class AddressProvinceListener implements View.OnClickListener {
    final AddressActivity activity;

    AddressProvinceListener(AddressActivity activity) {
        this.activity = activity;
    }

    /**
     * 按钮点击事件
     */
    @Override
    public final void onClick(View v) {
        // regionData must be loaded before this tap.
        activity.showChoiceDialog(activity.getString(R.string.selectpro3), activity.regionData.provinceDao.listActive(), 1);
    }
}
