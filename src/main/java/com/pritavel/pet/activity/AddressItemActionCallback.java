/*
 * Address list adapter whose item callbacks route back to AddressListActivity: a delete asks the
 * activity for confirmation, and a tap either opens the address page or returns the address as the
 * result, depending on editMode.
 */
package com.pritavel.pet.activity;

import android.app.Activity;
import android.content.Intent;

import com.pritavel.pet.adapter.AddressAdapter;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.utils.PageNavigator;

final class AddressItemActionCallback extends AddressAdapter {
	final AddressListActivity activity;

	AddressItemActionCallback(AddressListActivity activity,
			Activity adapterActivity) {
		super(adapterActivity);
		this.activity = activity;
	}

	@Override
	public final void onDeleteClicked(MYAddress address) {
		this.activity.confirmDelete(address);
	}

	@Override
	public final void onAddressClicked(MYAddress address) {
		if (this.activity.editMode) {
			PageNavigator.openAddress(this.activity, address, true,
					this.activity.addressList.address_list.size() == 0);
		} else {
			// Outside edit mode the address is put under the "ADDRESS" extra of the activity's own
			// starting intent, which is then returned as the result.
			Intent intent = activity.getIntent();
			intent.putExtra("ADDRESS", address);
			PageNavigator.finishWithResult(this.activity, intent);
		}
	}
}
