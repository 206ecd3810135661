/*
 * Callback for saving personal info. A network failure shows a toast, and when the request
 * finishes the loading indicator is hidden and okButton re-enabled. On success the response code
 * goes to ModifyPersonInfoActivity.onSaveResult, which decides what follows.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.UserInfo;
import com.pritavel.pet.utils.CommonUtils;

final class ModifyPersonInfoSaveCallback extends ApiCallback<UserInfo> {

	final ModifyPersonInfoActivity activity;

	ModifyPersonInfoSaveCallback(ModifyPersonInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onNetworkFailure(VolleyError error) {
		CommonUtils.showToast(R.string.netwrok_error_hint);
	}

	@Override
	public final void onRequestFinish() {
		activity.dismissLoading();
		// Re-enabling okButton here lets the user try the save again.
		activity.okButton.setEnabled(true);
	}

	@Override
	public final void onRequestSuccess(BaseDTO result) {
		ModifyPersonInfoActivity.onSaveResult(activity, result.code);
	}
}
