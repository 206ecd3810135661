/*
 * Forwards the activity and the tapped view to CameraFilterActivity.onPasteItemClick, which holds
 * all the paste-item handling.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class CameraFilterClickListener implements View.OnClickListener {
    final CameraFilterActivity activity;

    CameraFilterClickListener(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CameraFilterActivity.onPasteItemClick(activity, v);
    }

}
