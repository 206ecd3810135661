package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.utils.EventDispatcher;

final class CameraCloseClickListener implements View.OnClickListener {
    final CameraActivity activity;

    CameraCloseClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An open folder list is closed first. Only when it does not is the camera subscriber cleared
        // and the activity closed.
        boolean handled = activity.imagePicker.hideFolderList();
        if (!handled) {
            EventDispatcher.clearCameraSubscriber();
            activity.finish();
        }
    }
}
