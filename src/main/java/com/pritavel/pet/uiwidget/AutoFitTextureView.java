/*
 * Sizes a texture view to the largest box inside the screen that keeps the width-to-height ratio
 * given to setAspectRatio. Setting the ratio stores it and requests layout, so onMeasure runs
 * again with the new ratio.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

import com.pritavel.commons.utils.DisplayUtils;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AutoFitTextureView extends TextureView {

	/**
	 * A zero in either ratio field means no ratio is set, and the view takes the full screen size.
	 */
	private int mRatioWidth = 0;
	private int mRatioHeight = 0;

	public AutoFitTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's measure specs are not read; the bounds always come from the screen size.
		int maxWidth = DisplayUtils.getScreenWidth();
		int maxHeight = DisplayUtils.getScreenHeight();
		if (mRatioWidth == 0 || mRatioHeight == 0) {
			setMeasuredDimension(maxWidth, maxHeight);
		} else {
			// Example: on a 1080x1920 screen with ratio 3:4, 1920*3/4 = 1440 exceeds 1080, so the
			// width limits the box and the view measures 1080x1440.
			if (maxWidth < maxHeight * mRatioWidth / mRatioHeight) {
				setMeasuredDimension(maxWidth, maxWidth * mRatioHeight / mRatioWidth);
			} else {
				setMeasuredDimension(maxHeight * mRatioWidth / mRatioHeight, maxHeight);
			}
		}
	}

	public void setAspectRatio(int width, int height) {
		mRatioWidth = width;
		mRatioHeight = height;
		requestLayout();
	}

}
