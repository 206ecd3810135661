/*
 * Passes each filtered bitmap from the filter panel straight to the activity's saveMergedImage,
 * with no processing of its own.
 */
package com.pritavel.pet.activity;

import android.graphics.Bitmap;

import com.pritavel.pet.filter.FilterPanel;

final class BitmapForwardCallback implements FilterPanel.OnFilteredListener {
	final CameraFilterActivity activity;

	BitmapForwardCallback(CameraFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFiltered(Bitmap bitmap) {
		this.activity.saveMergedImage(bitmap);
	}
}
