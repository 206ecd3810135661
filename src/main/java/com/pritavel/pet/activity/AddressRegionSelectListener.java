/*
 * Handles a choice in the cascading region picker of AddressActivity for levels 1 to 4 (province,
 * city, area, town). The chosen Region's id is stored on the address both as a string and as an id
 * field, its name fills the matching input, and the lower levels are cleared. For levels 1 to 3
 * the next dialog then opens with the child regions looked up by the new id and the next level
 * number, so each pick drives the following one.
 */
package com.pritavel.pet.activity;

import android.content.DialogInterface;

import com.pritavel.pet.R;
import com.pritavel.pet.address.Region;

import java.util.List;

final class AddressRegionSelectListener implements DialogInterface.OnClickListener {
	final AddressActivity activity;
	final int regionLevel;
	final List<Region> regions;

	AddressRegionSelectListener(AddressActivity activity, int level,
			List<Region> regions) {
		this.activity = activity;
		this.regionLevel = level;
		this.regions = regions;
	}

	@Override
	public final void onClick(DialogInterface dialog, int selectedOption) {
		dialog.dismiss();
		// A level outside 1 to 4 matches no case, so the click only dismisses the dialog.
		switch (regionLevel){
		case 1 :
			activity.address.prov = ("" + regions.get(selectedOption).id);
			activity.address.prov_id = regions.get(selectedOption).id;
			activity.provinceInput.setEditTextContent(regions.get(selectedOption).name);
			// Each lower level has its input text emptied and its string field set to null before
			// the next dialog opens.
			activity.cityInput.setEditTextContent("");
			activity.address.city = null;
			activity.areaInput.setEditTextContent("");
			activity.address.area = null;
			activity.townInput.setEditTextContent("");
			activity.address.town = null;
			activity.showChoiceDialog(activity.getString(R.string.selectcity3),
					activity.regionData.cityDao.listByProvinceId(activity.address.prov_id.toString()),2);
			break;
		case 2:
			activity.address.city = ("" + regions.get(selectedOption).id);
			activity.address.city_id = regions.get(selectedOption).id;
			activity.cityInput.setEditTextContent(regions.get(selectedOption).name);
			activity.areaInput.setEditTextContent("");
			activity.address.area = null;
			activity.townInput.setEditTextContent("");
			activity.address.town = null;
			activity.showChoiceDialog(activity.getString(R.string.selectarea3),
					activity.regionData.areaDao.listByCityId(activity.address.city_id.toString()),3);
			
			break;
		case 3:
			activity.address.area = ("" + regions.get(selectedOption).id);
			activity.address.area_id = regions.get(selectedOption).id;
			activity.areaInput.setEditTextContent(regions.get(selectedOption).name);
			activity.townInput.setEditTextContent("");
			activity.address.town = null;
			activity.showChoiceDialog(activity.getString(R.string.select_town3),
					activity.regionData.townDao.listByAreaId(activity.address.area_id.toString()),4);
			
			break;
		case 4:
			// Town is the last level, so no further dialog follows.
			activity.address.town = ("" + regions.get(selectedOption).id);
			activity.address.town_id = regions.get(selectedOption).id;
			activity.townInput.setEditTextContent(regions.get(selectedOption).name);
			break;
		}
			       
	}
}
