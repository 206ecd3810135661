/*
 * Handles the user-info reply in BindNewAccountActivity. Network failures show a toast, error
 * replies pass their code to handleBindError, and the user from a successful reply goes to
 * showBindSuccessDialog. needShowDialog answers true only for codes 401 and 403.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.UserInfo;
import com.pritavel.pet.utils.CommonUtils;

final class BindAccountUserInfoCallback extends ApiCallback<UserInfo> {
	final BindNewAccountActivity activity;

	BindAccountUserInfoCallback(BindNewAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final boolean needShowDialog(int code) {
		// Any other code, such as 500, returns false.
		return (code == 401) || (code == 403);
	}

	@Override
	public final void onNetworkFailure(VolleyError error) {
		CommonUtils.showToast(R.string.netwrok_error_hint);
	}

	@Override
	public final void onRequestError(BaseDTO dto) {
		// A null error body gets no handling. Otherwise the code goes to handleBindError.
		if (dto != null) {
			BindNewAccountActivity.handleBindError(this.activity,
					dto.code);
		}
	}

	@Override
	public final void onRequestSuccess(BaseDTO dto) {
		UserInfo userInfo = (UserInfo) dto;
		// The user reaches showBindSuccessDialog only for a non-null reply.
		if (userInfo != null) {
			BindNewAccountActivity.showBindSuccessDialog(this.activity,
					userInfo.getUser());
		}
	}
}
