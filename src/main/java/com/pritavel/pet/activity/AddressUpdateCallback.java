/*
 * Handles the reply to AddressActivity's address save request. The id returned by the server is
 * copied onto the activity's address, then onAddressSaved runs. onRequestFinish re-enables the
 * save button and hides loading.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.AddressUpdateDto;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.utils.CommonUtils;

final class AddressUpdateCallback extends ApiCallback<AddressUpdateDto> {
    final AddressActivity activity;

    AddressUpdateCallback(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestFinish() {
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
        AddressUpdateDto addressUpdateDto = (AddressUpdateDto) content;
        // The id is overwritten only when the reply carries content. Otherwise the address keeps
        // its existing id, yet onAddressSaved below still runs.
        if (addressUpdateDto != null && addressUpdateDto.content != null) {
            ((MYAddress) this.activity.address).id = addressUpdateDto.content;
        }
        AddressActivity.onAddressSaved(this.activity);
    }
}
