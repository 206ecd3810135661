/*
 * Dialog choice listener that stores the picked gender in the save request and shows its label.
 */
package com.pritavel.pet.activity;

import android.content.DialogInterface;

final class ModifyUserInfoGenderChoiceListener implements DialogInterface.OnClickListener {

	final ModifyUserInfoActivity activity;
	final String[] options;

	ModifyUserInfoGenderChoiceListener(
			ModifyUserInfoActivity activity, String[] options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The list position itself becomes the gender value. For example, picking which = 1 stores
		// gender 1 and shows options[1], so the options must be in code order.
		activity.request.gender = which;
		activity.sexItem.setVaule(options[which]);
	}
}
