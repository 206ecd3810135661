/*
 * Click listener that starts the password change submission on the activity; the clicked view is
 * ignored.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class ModifyPasswordClickListener implements View.OnClickListener {

	final ModifyPasswordActivity activity;

	ModifyPasswordClickListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.submit();
	}
}
