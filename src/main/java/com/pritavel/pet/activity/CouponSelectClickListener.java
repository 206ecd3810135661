/*
 * Opens a CouponDescriptionDialog on UseCouponActivity showing selectedCode, which
 * CheckoutCouponCallback fills from the reply's instructions. A new dialog is built on every
 * click.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.dialog.CouponDescriptionDialog;

final class CouponSelectClickListener implements View.OnClickListener {
    final UseCouponActivity activity;

    CouponSelectClickListener(UseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CouponDescriptionDialog dialog = new CouponDescriptionDialog(this.activity);
        dialog.setDescription(this.activity.selectedCode);
        dialog.show();
    }
}
