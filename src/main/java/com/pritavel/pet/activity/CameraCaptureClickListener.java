package com.pritavel.pet.activity;

import android.view.View;

final class CameraCaptureClickListener implements View.OnClickListener {
    final CameraActivity activity;

    CameraCaptureClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The header title opens and closes the picker's folder list.
        activity.imagePicker.toggleFolderList();
    }

}
