/*
 * Click listener that starts the personal info submission through the static
 * ModifyPersonInfoActivity.doSubmit; the clicked view is ignored.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class ModifyPersonInfoSubmitListener implements View.OnClickListener {

	final ModifyPersonInfoActivity activity;

	ModifyPersonInfoSubmitListener(ModifyPersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ModifyPersonInfoActivity.doSubmit(activity);
	}
}
