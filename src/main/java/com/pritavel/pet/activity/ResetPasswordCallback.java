/*
 * Handles the reply to ResetPasswordActivity's reset request. Success opens the verify-code page,
 * a network failure shows a toast, and onRequestFinish hides the loading indicator.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CommonUtils;

final class ResetPasswordCallback extends ApiCallback<BaseDTO> {
    final ResetPasswordActivity activity;

    ResetPasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestFinish() {
        // Only loading is dismissed here; no button state is restored.
        this.activity.dismissLoading();
    }

    @Override
    public final void onNetworkFailure(VolleyError error) {
        CommonUtils.showToast(R.string.netwrok_error_hint);
    }

    @Override
    public final void onRequestSuccess(BaseDTO content) {
        // openVerifyCodePage runs only for a non-null reply reporting success; any other reply leaves the
        // screen unchanged.
        if (content != null && content.isSucceeded()) {
            this.activity.openVerifyCodePage();
        }
    }
}
