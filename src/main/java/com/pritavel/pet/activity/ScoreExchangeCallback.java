/*
 * Loads the score-exchange coupon list into ScoreExchangeActivity and sets its reminder texts from
 * the same reply. Every reply replaces the list rather than paging it, and isLastPage records
 * whether the reply had coupons. Failures show the network-error page while the list is empty, and
 * otherwise a toast or the base error handling. A session failure always shows the error page.
 * onRequestFinish ends pull-to-refresh and clears loading.
 */
package com.pritavel.pet.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.ScoreExchangeListDto;
import com.pritavel.pet.utils.CommonUtils;

final class ScoreExchangeCallback extends ApiCallback {
    final ScoreExchangeActivity activity;

    ScoreExchangeCallback(ScoreExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestFinish() {
        // Ends the pull-to-refresh state whatever the outcome, then clears the loading flag.
        this.activity.listView.onRefreshComplete();
        this.activity.loading = false;
    }

    /**
     * An empty list gets the full-page error, while a filled one keeps its coupons and only shows
     * a toast.
     */
    @Override
    public final void onNetworkFailure(VolleyError error) {
        if (this.activity.couponAdapter.getData().isEmpty()) {
            this.activity.pageLoadingView.showNetworkError();
        } else {
            CommonUtils.showToast(R.string.netwrok_error_hint);
        }
    }

    @Override
    public final void onRequestSuccessEx(BaseDTO entityObj) {
        ScoreExchangeListDto mYCoupons = (ScoreExchangeListDto) entityObj;
        ScoreExchangeListDto.ScoreCouponListData myCouponList = mYCoupons.content;
        // Here isLastPage means "no coupons in the reply": null content, null coupon_list or an
        // empty one.
        this.activity.isLastPage = mYCoupons.content == null || mYCoupons.content.coupon_list == null || mYCoupons.content.coupon_list.isEmpty();
        if (mYCoupons.content != null) {
            // score_info is taken whenever content is present, even when the coupon list is empty.
            this.activity.scoreInfo = mYCoupons.content.score_info;
            // score_words and start_exchange_tips each drive one reminder: visible with the text
            // when non-empty, gone when null or empty.
            String couponStr = mYCoupons.content.score_words;
            if (TextUtils.isEmpty(couponStr)) {
                this.activity.frequencyRemind.setVisibility(View.GONE);
            } else {
                this.activity.frequencyRemind.setVisibility(View.VISIBLE);
                this.activity.frequencyRemind.setText(couponStr);
            }
            couponStr = mYCoupons.content.start_exchange_tips;
            if (TextUtils.isEmpty(couponStr)) {
                this.activity.startTimeRemind.setVisibility(View.GONE);
            } else {
                this.activity.startTimeRemind.setVisibility(View.VISIBLE);
                this.activity.startTimeRemind.setText(couponStr);
            }
            // The divider shows if either reminder is visible.
            if (this.activity.frequencyRemind.getVisibility() == View.VISIBLE || this.activity.startTimeRemind.getVisibility() == View.VISIBLE) {
                this.activity.line.setVisibility(View.VISIBLE);
            } else {
                this.activity.line.setVisibility(View.GONE);
            }
        }
        this.activity.pageLoadingView.showContent();
        // Replaces rather than appends, so the list shows only the latest reply. myCouponList is
        // non-null here because isLastPage is false.
        if (!this.activity.isLastPage) {
            this.activity.couponAdapter.getData().clear();
            this.activity.couponAdapter.addMoreData(myCouponList.coupon_list);
        }
        // A reply with no coupons clears the list and redraws it, so a refresh that returns
        // nothing blanks the screen instead of keeping old coupons.
        if (this.activity.isLastPage) {
            this.activity.couponAdapter.getData().clear();
            this.activity.couponAdapter.notifyDataSetChanged();
            this.activity.pageLoadingView.showContent();
        }
    }

    /**
     * Same split as a network failure: full-page error when the list is empty, base handling
     * otherwise.
     */
    @Override
    public final void onRequestError(BaseDTO content) {
        if (this.activity.couponAdapter.getData().isEmpty()) {
            this.activity.pageLoadingView.showNetworkError();
        } else {
            super.onRequestError(content);
        }
    }

    @Override
    public final void onSessionFailure() {
        super.onSessionFailure();
        // Runs after the base session handling, whatever the list holds.
        this.activity.pageLoadingView.showNetworkError();
    }
}
