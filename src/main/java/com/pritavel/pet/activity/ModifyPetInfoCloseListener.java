/*
 * Click listener that closes the pet info screen by finishing the activity; the clicked view is
 * ignored.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class ModifyPetInfoCloseListener implements View.OnClickListener {

	final ModifyPetInfoActivity activity;

	ModifyPetInfoCloseListener(ModifyPetInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
