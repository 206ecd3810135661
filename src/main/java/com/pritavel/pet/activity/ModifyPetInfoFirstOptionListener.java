/*
 * Click handler for a gender option on the pet info screen; it works as an exclusive pair with the
 * activity's sexFemaleView.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class ModifyPetInfoFirstOptionListener implements
		android.view.View.OnClickListener {

	final ModifyPetInfoActivity activity;

	ModifyPetInfoFirstOptionListener(ModifyPetInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A click never leaves both options on. If this option is off and the other is on, this
		// one is selected and the other cleared; in every other case this one just toggles.
		final boolean isReverse = v.isSelected() || !activity.sexFemaleView.isSelected();
		if (isReverse) {
			v.setSelected(!v.isSelected());
		} else {
			v.setSelected(true);
			activity.sexFemaleView.setSelected(false);
		}
	}
}
