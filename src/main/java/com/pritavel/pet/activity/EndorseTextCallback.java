/*
 * Stores the group endorse text from the server in the activity's groupEndorseText. Default error
 * display is off, and a null reply leaves the field unchanged.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.GroupEndorseTextDto;

final class EndorseTextCallback extends ApiCallback {
	final CameraFilterActivity activity;

	EndorseTextCallback(CameraFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean needShowError() {
		return false;
	}

	@Override
	public void onRequestSuccessEx(BaseDTO baseDTO) {
		GroupEndorseTextDto dto = (GroupEndorseTextDto) baseDTO;
		if (null != dto) {
			this.activity.groupEndorseText = dto.content;
		}
	}
}
