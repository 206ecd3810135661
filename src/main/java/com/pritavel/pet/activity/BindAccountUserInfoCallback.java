package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.UserInfo;
import com.pritavel.pet.utils.CommonUtils;

final class BindAccountUserInfoCallback extends ApiCallback<UserInfo> {
	final BindNewAccountActivity activity;

	BindAccountUserInfoCallback(BindNewAccountActivity paramBindNewAccountActivity) {
		this.activity = paramBindNewAccountActivity;
	}

	@Override
	protected final boolean needShowDialog(int paramInt) {
		return (paramInt == 401) || (paramInt == 403);
	}

	@Override
	public final void onNetworkFailure(VolleyError paramVolleyError) {
		CommonUtils.showToast(R.string.netwrok_error_hint);
	}

	@Override
	public final void onRequestError(BaseDTO paramBaseDTO) {
		// A null error body gets no handling. Otherwise the code goes to handleBindError.
		if (paramBaseDTO != null) {
			BindNewAccountActivity.handleBindError(this.activity,
					paramBaseDTO.code);
		}
	}

	@Override
	public final void onRequestSuccess(BaseDTO paramBaseDTO) {
		UserInfo localUserInfo = (UserInfo) paramBaseDTO;
		// The user reaches showBindSuccessDialog only for a non-null reply.
		if (localUserInfo != null) {
			BindNewAccountActivity.showBindSuccessDialog(this.activity,
					localUserInfo.getUser());
		}
	}
}
