/*
 * A FilterPanel whose label clicks each start a new FilterTask, which filters the image and shows
 * it in imageView; currentBitmap holds the bitmap on display.
 */
package com.pritavel.pet.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageFilterPanel extends FilterPanel {

    Bitmap currentBitmap = null;

    public ImageFilterPanel(String imagePath, ImageView imageView, Context context) {
        super(imagePath, imageView, context);
    }

    @Override
    public final void onFilterChanged(String key) {
        FilterTask task = new FilterTask(this, key);
        task.execute("");
    }

}
