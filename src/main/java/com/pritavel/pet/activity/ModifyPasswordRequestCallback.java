/*
 * Callback for the password change request. A network failure shows a toast. When the request
 * finishes, the header's right button is re-enabled and the loading indicator is hidden. On
 * success a relogin dialog is shown, built from the activity's current intent.
 */
package com.pritavel.pet.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dialog.DialogHelper;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CommonUtils;

final class ModifyPasswordRequestCallback extends ApiCallback<BaseDTO> {

	final ModifyPasswordActivity activity;

	ModifyPasswordRequestCallback(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNetworkFailure(VolleyError error) {
		CommonUtils.showToast(R.string.netwrok_error_hint);
	}

	@Override
	public final void onRequestFinish() {
		// Re-enabling the button lets the user submit again.
		activity.header.getRightButton().setEnabled(true);
		activity.dismissLoading();
	}

	@Override
	public final void onRequestSuccess(BaseDTO result) {
		Intent intent = activity.getIntent();
		DialogHelper.showReloginDialog(activity, intent);
	}
}
