/*
 * Handles the reply to a verification-code request for the given phone number in
 * BindNewAccountActivity. needShowDialog is true only for 401 and 403, network failures show a
 * toast, error replies go to handleBindError, and the loading indicator is dismissed once the
 * request ends.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dialog.DialogHelper;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CommonUtils;

final class VerifyCodeRequestCallback extends ApiCallback<BaseDTO> {
	final BindNewAccountActivity activity;
	final String phone;

	VerifyCodeRequestCallback(BindNewAccountActivity activity,
			String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	protected final boolean needShowDialog(int code) {
		return (code == 401) || (code == 403);
	}

	@Override
	public final void onNetworkFailure(VolleyError error) {
		CommonUtils.showToast(R.string.netwrok_error_hint);
	}

	@Override
	public final void onRequestError(BaseDTO dto) {
		// A null error reply gets no handling.
		if (dto != null) {
			BindNewAccountActivity.handleBindError(this.activity, dto.code);
		}
	}

	@Override
	public final void onRequestFinish() {
		this.activity.dismissLoading();
	}

	@Override
	public final void onRequestSuccess(BaseDTO dto) {
		// On success this shows the verify dialog and resets the input hint, then calls
		// resetCountdown and startCountdown in that order.
		DialogHelper.showVerifyDialog(this.activity, this.phone);
		this.activity.verifyCodeInput.setHideText(R.string.input_verifycode);
		BindNewAccountActivity.resetCountdown(this.activity);
		BindNewAccountActivity.startCountdown(this.activity);
	}
}
