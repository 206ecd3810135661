package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.utils.CommonUtils;

final class UseCouponConfirmClickListener implements View.OnClickListener {
    final UseCouponActivity activity;

    UseCouponConfirmClickListener(UseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Null and empty both count as no selection, and then useSelectedCoupons is not called.
        if (this.activity.adapter.selectedCoupons == null || this.activity.adapter.selectedCoupons.isEmpty()) {
            CommonUtils.showToast("还没有选择代金券!");
        } else {
            this.activity.useSelectedCoupons();
        }
    }
}
