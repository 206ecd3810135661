/*
 * List adapter that shows the GetPetsTypeInfoDto.PetClass items in BaseDataAdapter's list in
 * reused MYPetTypeItem rows.
 */
package com.pritavel.pet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.dto.GetPetsTypeInfoDto;
import com.pritavel.pet.uiwidget.MYPetTypeItem;

public final class PetTypeAdapter extends BaseDataAdapter {
	private Context context;

	public PetTypeAdapter(Context context){
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MYPetTypeItem view;
		if (convertView == null) {
			view = new MYPetTypeItem(context);
		} else {
			view = (MYPetTypeItem) convertView;
		}
		GetPetsTypeInfoDto.PetClass  item = (GetPetsTypeInfoDto.PetClass) getData().get(position);
		// The second argument tells the row whether it is the first one.
		view.OnFreschData(item, position == 0);
		return view;
	}
}
