/*
 * Backs ImageFilterPanel: it applies one filter key and shows the result. In the background it
 * decodes panel.imagePath once into a downscaled originalBitmap, then filters a copy of it, or
 * uses it directly for "original". onPostExecute, on the UI thread, swaps the result into the
 * ImageView and recycles the bitmap it replaces. originalBitmap is shared by later tasks and is
 * not recycled in this class.
 */
package com.pritavel.pet.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pritavel.commons.utils.DisplayUtils;

import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.FilterFactory;

final class FilterTask extends AsyncTask {
    final ImageFilterPanel panel;
    final String filterKey;

    FilterTask(ImageFilterPanel panel, String filterKey) {
        this.panel = panel;
        this.filterKey = filterKey;
    }

    private final Bitmap decodeAndFilter() {
        Bitmap filteredBitmap = null;
        try {
            if (panel.originalBitmap == null) {
                // Caps the decode width at the screen width, and at no more than 1080 pixels.
                int targetWidth = Math.min(DisplayUtils.getScreenWidth(), 1080);
                panel.originalBitmap = decodeAndRescale(panel.imagePath, targetWidth);
            }
            if (filterKey.equals("original")) {
                // No copy is made here, so currentBitmap may become originalBitmap itself; the
                // check in onPostExecute keeps it from being recycled.
                filteredBitmap = panel.originalBitmap;
            } else {
                FilterBase2 nowfilter = FilterFactory.createFilter(filterKey);
                if (nowfilter != null) {
                    Bitmap srcBmp = panel.originalBitmap.copy(panel.originalBitmap.getConfig(), true);
                    filteredBitmap = nowfilter.process(panel.context, srcBmp);
                }
            }
            // Set even when createFilter gives null and no bitmap results; only an exception skips it.
            panel.currentFilter = filterKey;
        } catch (Exception e) {
            // failures leave the result null
        }
        return filteredBitmap;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        return decodeAndFilter();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap filteredBitmap = (Bitmap) result;
        // A null result leaves the view and currentBitmap unchanged.
        if (filteredBitmap != null) {
            Bitmap lastBitmap = panel.currentBitmap;
            panel.currentBitmap = filteredBitmap;
            panel.imageView.setImageBitmap(panel.currentBitmap);
            // The old bitmap is recycled only after the view shows the new one, and never when it
            // is the shared original.
            if (lastBitmap != null && lastBitmap != panel.originalBitmap) {
                lastBitmap.recycle();
            }
        }
    }

    /**
     * Reads the image size first without decoding pixels, then decodes with an inSampleSize taken
     * from the shorter side. Example: a 3000x2000 image with maxResolution 1080 is too large and
     * wider than tall, so scale = round(2000/1080) = round(1.85) = 2, and the decoder returns
     * about 1500x1000.
     */
    private static Bitmap decodeAndRescale(String path, final int maxResolution) {
        // An empty path gives null, which the caller stores as originalBitmap.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options tempOpt = new BitmapFactory.Options();
        tempOpt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, tempOpt);

        int originalHeight = tempOpt.outHeight;
        int originalWidth = tempOpt.outWidth;

        new StringBuilder().append(originalWidth).append("=before=").append(originalHeight).toString();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;

        int scale = 1;
        // When both sides are within maxResolution, scale stays 1; a 1500x1200 image also gets 1,
        // since round(1200/1080) = 1.
        if (originalWidth > maxResolution || originalHeight > maxResolution) {
            if (originalWidth > originalHeight) {
                scale = Math.round((float) originalHeight / ((float) maxResolution));
            } else {
                scale = Math.round((float) originalWidth / ((float) maxResolution));
            }
        }
        if (scale < 0) {
            scale = 1;
        }

        new StringBuilder().append(scale).append("=scale=").toString();
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        new StringBuilder().append(bitmap.getWidth()).append("=after=").append(bitmap.getHeight()).toString();
        return bitmap;
    }
}
