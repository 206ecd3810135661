/*
 * Fills the paster picker from the server list. pasteMap is rebuilt as category id to paste list,
 * each category is added to the type adapter, and the first category is selected with its pastes
 * shown. Errors are not displayed.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.PasterListDto;

import java.util.ArrayList;

final class PasterListCallback extends ApiCallback {
	final CameraFilterActivity activity;

	PasterListCallback(CameraFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean needShowError() {
		return false;
	}

	@Override
	public void onRequestSuccessEx(BaseDTO baseDTO) {
		PasterListDto dto = (PasterListDto) baseDTO;
		if (null != dto) {
			this.activity.pasteMap.clear();
			ArrayList<PasterListDto.PasterSortListData> list = dto.getData();
			if (list != null && !list.isEmpty()) {
				int i = 0;
				for (int size = list.size(); i < size; i++) {
					PasterListDto.PasterSortListData sort = list.get(i);
					// A repeated category id overwrites the earlier map entry, but its category is
					// still added to the type adapter again.
					this.activity.pasteMap.put(sort.category.id, sort.paste);
					activity.pasterTypeAdapter.addData(list.get(i).category);
				}
				activity.pasterTypeAdapter.selectPosition(0);
				String category = list.get(0).category.id;
				this.activity.pasterAdapter.setItems(this.activity.pasteMap.get(category));
				this.activity.pasterAdapter.notifyDataSetChanged();
			}
		}
	}
}
