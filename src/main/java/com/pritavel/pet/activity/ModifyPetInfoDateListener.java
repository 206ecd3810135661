/*
 * Receives a birthday picked for the pet.
 */
package com.pritavel.pet.activity;

final class ModifyPetInfoDateListener implements ModifyUserInfoActivity.ValueCallback {

	final ModifyPetInfoActivity activity;

	ModifyPetInfoDateListener(ModifyPetInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String date) {
		activity.request.petBirthday = date;
		// The request keeps the full date string, but the view shows only its first seven
		// characters, so the date must be at least seven characters long.
		activity.petChildDayView.setVaule(date.substring(0, 7));
	}
}
