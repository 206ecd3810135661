/*
 * Handles the result of the avatar upload that comes before a user info save.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.R;
import com.pritavel.pet.api.UpLoadPhotoApi;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.utils.CommonUtils;

final class ModifyUserInfoUploadCallback implements UpLoadPhotoApi.UploadCallback {

	final ModifyUserInfoActivity activity;

	ModifyUserInfoUploadCallback(ModifyUserInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onImageUploaded(final String key, final String hash,
			boolean isSucc) {
		// On success the uploaded key and hash become the request's icon, and the save continues
		// through submitInfo. On failure the flow stops with a toast, and the loading indicator
		// and the header's right button are reset so the user can retry.
		if (isSucc) {
			activity.request.icon = new MYUser.MYHeadImageIcon(key, hash);
			activity.submitInfo();
		} else {
			CommonUtils.showToast(R.string.modifyusericonlose);
			activity.dismissLoading();
			activity.header.getRightButton().setEnabled(true);
		}
	}

}
