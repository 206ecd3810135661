/*
 * Click listener that starts the pet info submission through the static
 * ModifyPetInfoActivity.doSubmit; the clicked view is ignored.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class ModifyPetInfoSubmitListener implements View.OnClickListener {

	final ModifyPetInfoActivity activity;

	ModifyPetInfoSubmitListener(ModifyPetInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ModifyPetInfoActivity.doSubmit(activity);
	}
}
