/*
 * A RelativeLayout that works out one dimension from the other, with mRatio as width divided by
 * height. When exactly one of the width and height specs is EXACTLY and the ratio is nonzero,
 * onMeasure replaces the other spec with an exact size. That size is computed from the known
 * side's size less padding, and measuring then goes on as normal. The default ratio of 1.0 makes
 * the layout square, and setRatio changes it for later measure passes.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RatioRelativeLayout extends RelativeLayout {
    private float mRatio = 1.0f;

    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyle,
                               int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec)-getPaddingLeft()-getPaddingRight();
        int h = MeasureSpec.getSize(heightMeasureSpec)-getPaddingLeft()-getPaddingRight();

        if (wMode == MeasureSpec.EXACTLY && hMode != MeasureSpec.EXACTLY
                && mRatio != 0) {
            // Rounds to the nearest pixel: width 300 with ratio 1.5 gives 300/1.5+0.5 = 200.5, so
            // the height is 200.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (w / mRatio + 0.5f), MeasureSpec.EXACTLY);
        } else if (wMode != MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY
                && mRatio != 0) {
            // Height 200 with ratio 1.5 gives 200*1.5+0.5 = 300.5, so the width is 300.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (h * mRatio + 0.5f), MeasureSpec.EXACTLY);
        }
        // If both specs or neither are EXACTLY, they pass to RelativeLayout unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Does not request a layout by itself, so the new ratio applies at the next measure; a ratio
     * of 0 turns the sizing off.
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
    }
}
