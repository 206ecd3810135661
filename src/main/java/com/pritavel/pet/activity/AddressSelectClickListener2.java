/*
 * Click handler that opens a choice dialog listing the areas for the address's current city, as
 * the third level of region selection. It returns early instead of opening the dialog when the
 * area input is empty and the activity reports level 3 missing.
 */
package com.pritavel.pet.activity;

import android.text.TextUtils;
import android.view.View;

import com.pritavel.pet.R;

final class AddressSelectClickListener2 implements View.OnClickListener {

	final AddressActivity activity;

	AddressSelectClickListener2(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		boolean areaNull = TextUtils.isEmpty(activity.areaInput.getContent());
		// Nothing opens while the area input is empty and isRegionMissing(activity, 3) holds.
		boolean notCompleteRegion = areaNull && AddressActivity.isRegionMissing(activity, 3);
		if (notCompleteRegion) {
			return;
		}
		// The area list is looked up by address.city_id converted to a string, so a city must
		// already be set on the address.
		String title = activity.getResources().getString(R.string.selectarea3);
		activity.showChoiceDialog(title,
				activity.regionData.areaDao.listByCityId(activity.address.city_id.toString()), 3);
	}
}
