/*
 * Applies the result of an address list request to AddressListActivity. A network failure or an
 * error reply swaps the list and header for the error layout. Success stores the reply's content
 * in addressList, shows either the empty view with the add button or the filled list, then
 * refreshes the add count. The loading indicator is dismissed when the request finishes, and a
 * session failure runs EventDispatcher.invokeCallback after the base handling.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.AddressList;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.EventDispatcher;

final class AddressListRequestCallback extends ApiCallback<AddressList> {
	final AddressListActivity activity;

	AddressListRequestCallback(AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNetworkFailure(VolleyError error) {
		// The error layout replaces list and header.
		this.activity.networkErrorLayout.setVisibility(View.VISIBLE);
		this.activity.listView.setVisibility(View.GONE);
		this.activity.headerView.setVisibility(View.GONE);
		// Only the network-failure path copies selectedAddress into resultAddress; the error-reply
		// path leaves it as it is.
		this.activity.resultAddress = this.activity.selectedAddress;
	}

	@Override
	public final void onRequestError(BaseDTO dto) {
		super.onRequestError(dto);
		this.activity.networkErrorLayout.setVisibility(View.VISIBLE);
		this.activity.listView.setVisibility(View.GONE);
		this.activity.headerView.setVisibility(View.GONE);
	}

	@Override
	public final void onRequestFinish() {
		this.activity.dismissLoading();
	}

	@Override
	public final void onRequestSuccess(BaseDTO dto) {
		AddressList addressListDto = (AddressList) dto;
		this.activity.addressList = addressListDto.content;
		if ((this.activity.addressList == null)
				|| (this.activity.addressList.address_list.size() <= 0)) {
			this.activity.networkErrorLayout.setVisibility(View.GONE);
			this.activity.emptyView.setVisibility(View.VISIBLE);
			this.activity.addAddressButton.setVisibility(View.VISIBLE);
			this.activity.listView.setVisibility(View.GONE);
			this.activity.headerView.setVisibility(View.VISIBLE);
		} else {
			// A non-empty list clears resultAddress before showAddressList renders the entries.
			this.activity.resultAddress = null;
			AddressListActivity.showAddressList(this.activity,
					this.activity.addressList.address_list);
		}
		// Runs after either branch and passes the entry count and address_max_count, e.g. 3 and
		// 10, to updateAddCount.
		int used = activity.addressList.address_list.size();
		int max = this.activity.addressList.address_max_count;
		AddressListActivity.updateAddCount(this.activity, used, max);
	}

	@Override
	public final void onSessionFailure() {
		super.onSessionFailure();
		EventDispatcher.invokeCallback(this.activity);
	}
}
