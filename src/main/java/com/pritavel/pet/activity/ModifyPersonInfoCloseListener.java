/*
 * Click listener that closes the personal info screen by finishing the activity; the clicked view
 * is ignored.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class ModifyPersonInfoCloseListener implements View.OnClickListener {

	final ModifyPersonInfoActivity activity;

	ModifyPersonInfoCloseListener(ModifyPersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
