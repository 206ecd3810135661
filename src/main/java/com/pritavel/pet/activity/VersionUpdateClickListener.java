/*
 * Starts a version check. The update button is made unclickable, so taps cannot pile up, until
 * VersionCheckCallback's onRequestFinish restores it.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.api.HomeApi;

final class VersionUpdateClickListener implements View.OnClickListener {
    final VersionUpdateActivity activity;

    VersionUpdateClickListener(VersionUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.updateButton.setClickable(false);
        HomeApi.enqueue(new VersionCheckCallback(this));
    }
}
