/*
 * Click listener that starts the user info submission through the static
 * ModifyUserInfoActivity.doSubmit; the clicked view is ignored.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class ModifyUserInfoSubmitListener implements View.OnClickListener {

	final ModifyUserInfoActivity activity;

	ModifyUserInfoSubmitListener(ModifyUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ModifyUserInfoActivity.doSubmit(activity);
	}
}
