/*
 * Checkout button handler that calls the activity's checkout.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class MYPayCheckoutClickListener implements View.OnClickListener {
    final MYPayActivity activity;

    MYPayCheckoutClickListener(MYPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.checkout();
    }
}
