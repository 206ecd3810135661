/*
 * Each tap of the rotate button calls rotateImage on the crop layout with -90.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class MYCropRotateClickListener implements View.OnClickListener {
    final MYCropActivity activity;

    MYCropRotateClickListener(MYCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.clipImageLayout.rotateImage(-90);
    }
}
