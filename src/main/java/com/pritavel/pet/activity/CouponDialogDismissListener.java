/*
 * Dialog button listener for UseCouponActivity whose onClick only dismisses the clicked dialog and
 * does not touch the stored activity.
 */
package com.pritavel.pet.activity;

import android.content.DialogInterface;

final class CouponDialogDismissListener implements DialogInterface.OnClickListener {
    final UseCouponActivity activity;

    CouponDialogDismissListener(UseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
