/*
 * Handles the server reply to deleting an address in AddressActivity. A code of 200 shows a
 * success toast, then finishes the activity with its own launch intent, which carries the deleted
 * address under "ADDRESS". Any other code, or a null body, shows a delete-error toast. A network
 * failure shows the network toast.
 */
package com.pritavel.pet.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

final class AddressDeleteCallback extends ApiCallback<BaseDTO> {
	final AddressActivity activity;
	final MYAddress address;

	AddressDeleteCallback(AddressActivity activity, MYAddress address) {
		this.activity = activity;
		this.address = address;
	}

	protected boolean needShowError() {
		return true;
	}

	public void onNetworkFailure(VolleyError volleyError) {
		CommonUtils.showToast(R.string.netwrok_error_hint);
	}

	public void onRequestFinish() {
		activity.dismissLoading();
	}

	public void onRequestSuccess(BaseDTO baseDTO) {
		if (baseDTO == null || baseDTO.code != 200) {
			CommonUtils.showToast(R.string.error_del);
			return;
		}
		CommonUtils.showToast(R.string.address_delete_success_tip);
		Intent data = this.activity.getIntent();
		data.putExtra("ADDRESS", this.address);
		PageNavigator.finishWithResult(this.activity, data);
	}
}
