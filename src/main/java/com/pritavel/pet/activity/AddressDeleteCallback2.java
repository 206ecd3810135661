/*
 * Finishes an address deletion started by AddressDeleteConfirmListener. The loading indicator is
 * dismissed when the request ends. A network failure or a reply whose code is not 200 shows a
 * toast. On success the activity's selected address is moved, then the list is reloaded.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.utils.CommonUtils;

final class AddressDeleteCallback2 extends ApiCallback<BaseDTO> {
	final AddressListActivity activity;
	final MYAddress address;

	AddressDeleteCallback2(AddressListActivity activity,
			MYAddress address) {
		this.activity = activity;
		this.address = address;
	}

	@Override
	public final void onNetworkFailure(VolleyError error) {
		CommonUtils.showToast(R.string.netwrok_error_hint);
	}

	@Override
	public final void onRequestFinish() {
		this.activity.dismissLoading();
	}

	@Override
	public final void onRequestSuccess(BaseDTO dto) {
		if ((dto == null) || (dto.code != 200)) {
			CommonUtils.showToast(R.string.error_del);
			return;
		}

		// Pick the address that stays selected once the deleted one is gone
		if ((this.activity.addressList != null)
				&& (this.activity.addressList.address_list != null)
				&& (this.activity.addressList.address_list.size() != 1)) {
			// With more than one entry, is_default equal to 1 selects entry 1 and any other value
			// selects entry 0. Both read the list as held before loadAddressList refreshes it, and
			// a single-entry list leaves the selection alone.
			if (this.address.is_default.intValue() != 1) {
				this.activity.selectedAddress = this.activity.addressList.address_list
						.get(0);
			} else {
				this.activity.selectedAddress = this.activity.addressList.address_list
						.get(1);
			}
		}
		this.activity.loadAddressList();
		CommonUtils.showToast(R.string.address_delete_success_tip);
	}
}
