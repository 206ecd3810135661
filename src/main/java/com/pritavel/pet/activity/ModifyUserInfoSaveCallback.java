/*
 * Callback for saving user info. A network failure shows a toast. When the request finishes, the
 * loading indicator is hidden and the header's right button re-enabled. On success the response
 * code goes to ModifyUserInfoActivity.onSaveResult, which decides what follows.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.UserInfo;
import com.pritavel.pet.utils.CommonUtils;

final class ModifyUserInfoSaveCallback extends ApiCallback<UserInfo> {

	final ModifyUserInfoActivity activity;

	ModifyUserInfoSaveCallback(ModifyUserInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onNetworkFailure(VolleyError error) {
		CommonUtils.showToast(R.string.netwrok_error_hint);
	}

	@Override
	public final void onRequestFinish() {
		activity.dismissLoading();
		// Re-enabling the right button here lets the user try the save again.
		activity.header.getRightButton().setEnabled(true);
	}

	@Override
	public final void onRequestSuccess(BaseDTO result) {
		ModifyUserInfoActivity.onSaveResult(activity, result.code);
	}


}
