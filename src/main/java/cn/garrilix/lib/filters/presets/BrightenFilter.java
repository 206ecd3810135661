/*
 * Brightens by a fixed 40: getResult reads the inherited bitmap's pixels into an array, runs
 * CMTProcessor.brightEffect on that array and builds a new bitmap, so the source bitmap is only
 * read.
 */
package cn.garrilix.lib.filters.presets;

import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.ImageFilter;

public class BrightenFilter extends ImageFilter {
    public BrightenFilter() {
    }

    @Override
    public final Bitmap getResult() {
        int width = this.bitmap.getWidth();
        int height = this.bitmap.getHeight();
        int[] data = new int[width * height];
        this.bitmap.getPixels(data, 0, width, 0, 0, width, height);
        CMTProcessor.brightEffect(data, width, height, 40);
        return Bitmap.createBitmap(data, width, height, this.bitmap.getConfig());
    }
}
