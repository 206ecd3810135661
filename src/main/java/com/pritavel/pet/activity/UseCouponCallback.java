/*
 * Checks the coupons chosen on UseCouponActivity against the server's reply. A usable result
 * returns the selection, the count of usable coupons and the reply's coupon_price to the caller,
 * then finishes. An unusable one shows an alert. onRequestFinish runs the base handling, then
 * hides loading.
 */
package com.pritavel.pet.activity;

import android.app.Activity;
import android.content.Intent;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.UseCouponDto;
import com.pritavel.pet.model.MYCheckoutCouPonInfo;
import com.pritavel.pet.model.MYData;

final class UseCouponCallback extends ApiCallback {
    final UseCouponActivity activity;

    UseCouponCallback(UseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestFinish() {
        super.onRequestFinish();
        this.activity.dismissLoading();
    }

    @Override
    public final void onRequestSuccessEx(BaseDTO entityObj) {
        UseCouponDto couponDto = (UseCouponDto) entityObj;
        // A null reply or null content does nothing, leaving the screen open.
        if (couponDto != null && couponDto.content != null) {
            // is_useable 0 rejects the selection and passes the message to showAlertDialog, keeping
            // the screen open.
            if (couponDto.content.is_useable == 0) {
                this.activity.showAlertDialog("所选代金券不能使用!");
            } else {
                Intent data = this.activity.getIntent();
                data.putExtra("Coupon", this.activity.adapter.selectedCoupons);
                int couponNum = 0;
                // Counts usable coupons over the whole list, not just the selection. Example: 5
                // coupons listed, 3 with is_useable 1 and 1 selected, gives CouponNum 3.
                for (MYData temp : this.activity.adapter.getData()) {
                    if (((MYCheckoutCouPonInfo) temp).is_useable == 1) {
                        couponNum++;
                    }
                }
                data.putExtra("CouponNum", couponNum);
                data.putExtra("CouponActivePrice", couponDto.content.coupon_price);
                // The caller's own intent carries Coupon, CouponNum and CouponActivePrice back.
                this.activity.setResult(Activity.RESULT_OK, data);
                this.activity.finish();
            }
        }
    }
}
