/*
 * Receives a birthday picked on the user info screen and stores it as the pet's birthday.
 */
package com.pritavel.pet.activity;

final class ModifyUserInfoDateListener implements ModifyUserInfoActivity.ValueCallback {

	final ModifyUserInfoActivity activity;

	ModifyUserInfoDateListener(ModifyUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String date) {
		activity.request.petBirthday = date;
		// The request keeps the full date string, but the item shows only its first seven
		// characters, so the date must be at least seven characters long.
		activity.petChildDayItem.setVaule(date.substring(0, 7));
	}
}
