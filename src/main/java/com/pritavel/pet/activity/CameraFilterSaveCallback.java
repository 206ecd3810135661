/*
 * Passes a loaded bitmap, with the paste and image path fixed at construction, to
 * CameraFilterActivity.addTextPaste. A failed load does nothing.
 */
package com.pritavel.pet.activity;

import android.graphics.Bitmap;

import com.pritavel.pet.image.BitmapCallback;
import com.pritavel.pet.model.MYPaste;

final class CameraFilterSaveCallback implements BitmapCallback {
    final CameraFilterActivity activity;
    final MYPaste paste;
    final String imagePath;

    CameraFilterSaveCallback(CameraFilterActivity activity, MYPaste paste, String imagePath) {
        this.activity = activity;
        this.paste = paste;
        this.imagePath = imagePath;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        CameraFilterActivity.addTextPaste(activity, this.paste, this.imagePath, bitmap);
    }

    @Override
    public final void onFailure() {
    }
}
