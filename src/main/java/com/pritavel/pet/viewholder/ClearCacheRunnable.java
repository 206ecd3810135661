/*
 * Delayed task posted by the clear-cache click in UserCenterViewHolder that hides the owner
 * activity's loading indicator once it runs.
 */
package com.pritavel.pet.viewholder;

final class ClearCacheRunnable implements Runnable {
    final UserCenterViewHolder owner;

    ClearCacheRunnable(UserCenterViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.dismissLoading();
    }
}
