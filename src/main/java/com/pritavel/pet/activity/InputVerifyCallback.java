/*
 * Checks the verification code entered for a mobile number. On success it moves to the password
 * step through PageNavigator, passing the mobile and the code from verifyInput. Errors with a body
 * go to handleErrorCode, and network failures show a toast. The next button is re-enabled and
 * loading dismissed after each request.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

final class InputVerifyCallback extends ApiCallback<BaseDTO> {
    final InputVerifyActivity activity;

    InputVerifyCallback(InputVerifyActivity activity) {
        super();
        this.activity = activity;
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
        this.activity.nextButton.setClickable(true);
        this.activity.dismissLoading();
    }

    @Override
    public final void onRequestSuccess(BaseDTO data) {
        PageNavigator.openInputPassword(this.activity, this.activity.mobile, this.activity.verifyInput.getContent());
    }
}
