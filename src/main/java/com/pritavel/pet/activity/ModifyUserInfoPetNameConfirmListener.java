/*
 * Confirm handler for the pet name input dialog: it validates the length and, if accepted, stores
 * and shows the name.
 */
package com.pritavel.pet.activity;

import android.app.Dialog;

import com.pritavel.pet.R;
import com.pritavel.pet.dialog.InputDialog;
import com.pritavel.pet.utils.CommonUtils;

final class ModifyUserInfoPetNameConfirmListener implements InputDialog.InputListener {

	final ModifyUserInfoActivity activity;

	ModifyUserInfoPetNameConfirmListener(ModifyUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInput(String petname, Dialog dialog) {
		// The accepted length is 2 to 10 characters inclusive. An 11-character name shows a toast
		// and leaves the dialog open; a 10-character name is stored, shown and closes the dialog.
		if (petname.length() >= 2 && petname.length() <= 10) {
			activity.request.petsName = petname;
			activity.petNameItem.setVaule(petname);
			dialog.dismiss();
		} else {
			CommonUtils.showToast(R.string.petname_check_init10);
		}
	}
}
