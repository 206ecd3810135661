/*
 * Handles the result of the avatar upload that comes before a personal info save.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.R;
import com.pritavel.pet.api.UpLoadPhotoApi;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.utils.CommonUtils;

final class ModifyPersonInfoUploadCallback implements UpLoadPhotoApi.UploadCallback {

	final ModifyPersonInfoActivity activity;

	ModifyPersonInfoUploadCallback(ModifyPersonInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onImageUploaded(final String key, final String hash,
			boolean isSucc) {
		// On success the uploaded key and hash become the request's icon, and the save continues
		// through submitInfo. On failure the flow stops with a toast, and the loading indicator
		// and okButton are reset so the user can retry.
		if (isSucc) {
			activity.request.icon = new MYUser.MYHeadImageIcon(key, hash);
			activity.submitInfo();
		} else {
			CommonUtils.showToast(R.string.modifyusericonlose);
			activity.dismissLoading();
			activity.okButton.setEnabled(true);
		}
	}
}
