/*
 * Click handler that ignores the clicked view and hands BindNewAccountActivity to
 * DialogHelper.showCancelBindDialog.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.dialog.DialogHelper;

final class BindNewAccountClickListener implements View.OnClickListener {
	final BindNewAccountActivity activity;

	BindNewAccountClickListener(BindNewAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DialogHelper.showCancelBindDialog(this.activity);
	}
}
