/*
 * Handles the reply to a verification-code request on ResetPasswordMobleActivity. Success shows
 * the countdown and starts it from 60. onRequestFinish re-enables the resend text and hides
 * loading.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CommonUtils;

final class ResetPasswordMobileCodeCallback extends ApiCallback<BaseDTO> {
    final ResetPasswordMobleActivity activity;

    ResetPasswordMobileCodeCallback(ResetPasswordMobleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestFinish() {
        this.activity.resendText.setEnabled(true);
        this.activity.dismissLoading();
    }

    @Override
    public final void onNetworkFailure(VolleyError error) {
        CommonUtils.showToast(R.string.netwrok_error_hint);
    }

    @Override
    public final void onRequestSuccess(BaseDTO content) {
        // The text "60" is display only, because ticks count down from the activity's
        // countdownSeconds.
        this.activity.timeCountdownLayout.setVisibility(View.VISIBLE);
        this.activity.countdownText.setText("60");
        // Resend is greyed with color_3 here, and CountdownTickRunnable turns it back to app_color
        // when the count passes zero.
        this.activity.resendText.setTextColor(this.activity.getResources().getColor(R.color.color_3));
        // Must be set before startCountdown, since each tick decrements this field.
        this.activity.countdownSeconds = 60;
        this.activity.startCountdown();
    }
}
