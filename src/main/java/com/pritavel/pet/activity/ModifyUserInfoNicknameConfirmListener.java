/*
 * Confirm handler for the nickname input dialog: it validates the length and, if accepted, stores
 * and shows the nickname.
 */
package com.pritavel.pet.activity;

import android.app.Dialog;

import com.pritavel.pet.R;
import com.pritavel.pet.dialog.InputDialog;
import com.pritavel.pet.utils.CommonUtils;

final class ModifyUserInfoNicknameConfirmListener implements InputDialog.InputListener {

	final ModifyUserInfoActivity activity;

	ModifyUserInfoNicknameConfirmListener(ModifyUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInput(String nickname, Dialog dialog) {
		// The accepted length is 2 to 16 characters inclusive. A 1-character name shows a toast
		// and leaves the dialog open; a 16-character name is stored, shown and closes the dialog.
		if (nickname.length() >= 2 && nickname.length() <= 16) {
			activity.request.nickname = nickname;
			activity.nicknameItem.setVaule(nickname);
			dialog.dismiss();
		} else {
			CommonUtils.showToast(R.string.nicknameemptyhint);
		}
	}
}
