/*
 * Dialog button handler that dismisses the dialog, then asks filterPresenter for the filtered
 * bitmap and saves it through saveMergedImage, the same path BitmapForwardCallback takes.
 */
package com.pritavel.pet.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.pritavel.pet.filter.FilterPanel;

final class SaveDialogClickListener implements DialogInterface.OnClickListener {
	final CameraFilterActivity activity;

	SaveDialogClickListener(CameraFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.filterPresenter.requestFilteredBitmap(new FilterPanel.OnFilteredListener() {
			@Override
			public void onFiltered(Bitmap bitmap) {
				SaveDialogClickListener.this.activity.saveMergedImage(bitmap);
			}
		});
	}
}
