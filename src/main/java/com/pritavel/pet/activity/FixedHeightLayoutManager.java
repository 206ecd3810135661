/*
 * Linear layout manager, not reversed, used on the camera filter screen. It reports a measured
 * size that takes the full width offered and is 84dp tall, whatever its items need.
 */
package com.pritavel.pet.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritavel.commons.utils.DisplayUtils;

final class FixedHeightLayoutManager extends LinearLayoutManager {
	final CameraFilterActivity activity;

	FixedHeightLayoutManager(CameraFilterActivity activity, Context context) {
		super(context, 0, false);
		this.activity = activity;
	}

	// Full available width, fixed height of 84dp
	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		// heightSpec is ignored entirely, so even an exact or bounded parent height is overridden.
		setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), DisplayUtils.dp2px(84.0F));
	}
}
