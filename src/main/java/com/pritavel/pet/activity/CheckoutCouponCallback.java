/*
 * Fills UseCouponActivity's coupon list from the checkout-coupon reply and picks the
 * pageLoadingView state. Network failures and error replies both show the network-error state.
 */
package com.pritavel.pet.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.CheckoutCouponListDto;

final class CheckoutCouponCallback extends ApiCallback {
    final UseCouponActivity activity;

    CheckoutCouponCallback(UseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkFailure(VolleyError error) {
        this.activity.pageLoadingView.showNetworkError();
    }

    @Override
    public final void onRequestSuccessEx(BaseDTO entityObj) {
        CheckoutCouponListDto content = (CheckoutCouponListDto) entityObj;
        // Coupons are appended and the confirm button appears only when the reply has a
        // coupon_list. A reply without one leaves the list as it was.
        if (content != null && content.content != null && content.content.coupon_list != null) {
            this.activity.adapter.addMoreData(content.content.coupon_list);
            this.activity.confirmButton.setVisibility(View.VISIBLE);
            // Non-empty instructions become selectedCode, the text CouponSelectClickListener shows
            // in its dialog, and they reveal the header's right button.
            if (!TextUtils.isEmpty(content.content.instructions)) {
                this.activity.selectedCode = content.content.instructions;
                this.activity.header.getRightButton().setVisibility(View.VISIBLE);
            }
        }
        // Judged on the whole adapter, so a null reply with nothing loaded shows the empty page.
        if (this.activity.adapter.isEmpty()) {
            this.activity.pageLoadingView.showEmpty();
        } else {
            this.activity.pageLoadingView.showContent();
        }
    }

    @Override
    public final void onRequestError(BaseDTO content) {
        this.activity.pageLoadingView.showNetworkError();
    }
}
