/*
 * Positive-button handler of the logout confirmation dialog that starts a logout request unless
 * one is already in flight.
 */
package com.pritavel.pet.viewholder;

import android.content.DialogInterface;

import com.pritavel.pet.api.UserApi;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final UserCenterViewHolder owner;

    LogoutConfirmListener(UserCenterViewHolder userCenterViewHolder) {
        this.owner = userCenterViewHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The owner's requestPending flag keeps repeated confirms from sending duplicate requests;
        // LogoutRequestCallback clears it when the request finishes.
        if (!this.owner.requestPending) {
            this.owner.requestPending = true;
            UserApi.logout(new LogoutRequestCallback(this.owner));
        }
    }
}
