/*
 * Text watcher for the pet name field on the pet info screen; of its three hooks, only
 * afterTextChanged does any work.
 */
package com.pritavel.pet.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps request.petsName equal to the full field text after every edit.
 */
final class ModifyPetInfoTextWatcher implements TextWatcher {

	final ModifyPetInfoActivity activity;

	ModifyPetInfoTextWatcher(ModifyPetInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.request.petsName = s.toString();
	}

	/**
	 * The before-change and on-change hooks stay empty because only the final text after each edit
	 * is copied into the request.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
