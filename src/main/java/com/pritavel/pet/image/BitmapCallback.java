/*
 * Callback for a bitmap load: either a loaded bitmap or a failure.
 */
package com.pritavel.pet.image;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bitmap);

	void onFailure();
}
