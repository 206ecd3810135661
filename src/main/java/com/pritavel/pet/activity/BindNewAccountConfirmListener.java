/*
 * A dialog button handler that saves the user given at construction as the logged-in user through
 * BindNewAccountActivity.saveLoginUser, then dismisses the dialog, whichever button index arrives.
 */
package com.pritavel.pet.activity;

import android.content.DialogInterface;

import com.pritavel.pet.model.MYUser;

final class BindNewAccountConfirmListener implements DialogInterface.OnClickListener {
    final BindNewAccountActivity activity;
    final MYUser user;

    BindNewAccountConfirmListener(BindNewAccountActivity activity, MYUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BindNewAccountActivity.saveLoginUser(activity, this.user);
        dialog.dismiss();
    }
}
