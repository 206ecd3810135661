package com.pritavel.pet.activity;

import android.view.View;

/**
 * Back-button handler that finishes the activity.
 */
final class BaseBackClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BaseBackClickListener(BaseActivity paramBaseActivity) {
		this.activity = paramBaseActivity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
