/*
 * Adds a loaded bitmap to the filter activity as a paster, paired with the paste given at
 * construction. A failed load is ignored, so no paster appears and nothing is reported.
 */
package com.pritavel.pet.activity;

import android.graphics.Bitmap;

import com.pritavel.pet.image.BitmapCallback;
import com.pritavel.pet.model.MYPaste;

final class CameraFilterBitmapCallback implements BitmapCallback {
    final CameraFilterActivity activity;
    final MYPaste paste;

    CameraFilterBitmapCallback(CameraFilterActivity activity, MYPaste paste) {
        this.activity = activity;
        this.paste = paste;
    }

    /**
     * 添加贴图
     */
    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        activity.addPaster(bitmap, paste);
    }

    @Override
    public final void onFailure() {
    }
}
