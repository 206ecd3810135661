/*
 * Click handler that closes its BaseActivity by calling finish, whatever view was clicked.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class BaseBackClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BaseBackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
