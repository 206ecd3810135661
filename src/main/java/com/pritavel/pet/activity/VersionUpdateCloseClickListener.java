/*
 * Click listener that finishes VersionUpdateActivity, closing the version screen.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class VersionUpdateCloseClickListener implements View.OnClickListener {
    final VersionUpdateActivity activity;

    VersionUpdateCloseClickListener(VersionUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
