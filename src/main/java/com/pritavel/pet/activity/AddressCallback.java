/*
 * Handles the reply to AddressActivity's order-address update request. A 200 reply hands off to
 * onOrderAddressUpdated, while a non-200 error reply closes the screen after the base class's
 * error handling. Whatever the outcome, onRequestFinish restores the save button and hides the
 * loading indicator.
 */
package com.pritavel.pet.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CommonUtils;

final class AddressCallback extends ApiCallback<BaseDTO> {
    final AddressActivity activity;

    AddressCallback(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestFinish() {
        // Both enabled and clickable are set back to true. AddressSaveClickListener clears
        // clickable when it submits, so this undoes that lock.
        this.activity.header.getRightButton().setEnabled(true);
        this.activity.header.getRightButton().setClickable(true);
        this.activity.dismissLoading();
    }

    @Override
    public final void onNetworkFailure(VolleyError error) {
        CommonUtils.showToast(R.string.netwrok_error_hint);
    }

    @Override
    public final void onRequestSuccess(BaseDTO content) {
        // Only code 200 leads to onOrderAddressUpdated.
        if (content != null && content.code == 200) {
            AddressActivity.onOrderAddressUpdated(this.activity);
        }
    }

    @Override
    public final void onRequestError(BaseDTO content) {
        super.onRequestError(content);
        // After base error handling, any non-200 error closes the screen with RESULT_OK and the
        // original intent.
        if (content != null && content.code != 200) {
            Intent intent = this.activity.getIntent();
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
