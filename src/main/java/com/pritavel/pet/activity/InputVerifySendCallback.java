/*
 * Handles the request that sends a verification code. Codes 401 and 403 ask the base class for a
 * dialog, and other errors with a body go to handleErrorCode. Network failures show a toast.
 * Success does nothing here. Loading is dismissed after every request.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CommonUtils;

final class InputVerifySendCallback extends ApiCallback<BaseDTO> {
    final InputVerifyActivity activity;

    InputVerifySendCallback(InputVerifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final boolean needShowDialog(int code) {
        return code == 401 || code == 403;
    }

    @Override
    public final void onNetworkFailure(VolleyError error) {
        CommonUtils.showToast(R.string.netwrok_error_hint);
    }

    @Override
    public final void onRequestError(BaseDTO dto) {
        if (dto != null) {
            InputVerifyActivity.handleErrorCode(this.activity, dto.code);
        }
    }

    @Override
    public final void onRequestFinish() {
        this.activity.dismissLoading();
    }

    @Override
    public final void onRequestSuccess(BaseDTO data) {
    }
}
