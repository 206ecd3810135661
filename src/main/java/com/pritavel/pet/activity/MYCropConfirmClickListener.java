package com.pritavel.pet.activity;

import android.view.View;

final class MYCropConfirmClickListener implements View.OnClickListener {
    final MYCropActivity activity;

    MYCropConfirmClickListener(MYCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The button is disabled only while the synchronous confirmCrop call runs, which blocks
        // re-entry during it.
        this.activity.header.getRightButton().setClickable(false);
        MYCropActivity.confirmCrop(this.activity);
        this.activity.header.getRightButton().setClickable(true);
    }
}
