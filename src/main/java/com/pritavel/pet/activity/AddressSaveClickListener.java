package com.pritavel.pet.activity;

import android.view.View;

final class AddressSaveClickListener implements View.OnClickListener {
    final AddressActivity activity;

    AddressSaveClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Disabled before validation so a double tap cannot submit twice. It is re-enabled here
        // only when validateInput is false; otherwise the request callbacks restore it.
        this.activity.header.getRightButton().setClickable(false);
        if (AddressActivity.validateInput(this.activity)) {
            if (this.activity.fromUpdateOrder) {
                AddressActivity.updateOrderAddress(this.activity);
            } else {
                this.activity.submitAddress();
            }
        } else {
            this.activity.header.getRightButton().setClickable(true);
        }
    }
}
