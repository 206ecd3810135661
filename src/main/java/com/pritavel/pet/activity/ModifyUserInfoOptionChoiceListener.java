/*
 * Dialog choice listener that stores the picked pet gender in the save request and shows its
 * label.
 */
package com.pritavel.pet.activity;

import android.content.DialogInterface;

final class ModifyUserInfoOptionChoiceListener implements DialogInterface.OnClickListener {

	final ModifyUserInfoActivity activity;
	final String[] options;

	ModifyUserInfoOptionChoiceListener(
			ModifyUserInfoActivity activity, String[] options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The list position itself becomes the pet gender value. For example, picking which = 0
		// stores 0 and shows options[0], so the options must be in code order.
		activity.request.petsGender = which;
		activity.petSexItem.setVaule(options[which]);
	}
}
