/*
 * A dialog button handler that saves the user given at construction as the logged-in user through
 * BindOldAccountActivity.saveLoginUser, then dismisses the dialog, whichever button index arrives.
 */
package com.pritavel.pet.activity;

import android.content.DialogInterface;

import com.pritavel.pet.model.MYUser;

final class BindOldAccountConfirmListener implements DialogInterface.OnClickListener {
    final BindOldAccountActivity activity;
    final MYUser user;

    BindOldAccountConfirmListener(BindOldAccountActivity activity, MYUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BindOldAccountActivity.saveLoginUser(activity, this.user);
        dialog.dismiss();
    }
}
