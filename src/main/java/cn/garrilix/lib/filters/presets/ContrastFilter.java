/*
 * Applies a fixed contrast of 40 through CMTProcessor.contrastEffect to a pixel copy of the
 * inherited bitmap and returns a new bitmap of the same size and config; each getResult call
 * redoes the work.
 */
package cn.garrilix.lib.filters.presets;

import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.ImageFilter;

public class ContrastFilter extends ImageFilter {
    public ContrastFilter() {
    }

    @Override
    public final Bitmap getResult() {
        int width = this.bitmap.getWidth();
        int height = this.bitmap.getHeight();
        int[] data = new int[width * height];
        this.bitmap.getPixels(data, 0, width, 0, 0, width, height);
        int contrast = 40;
        CMTProcessor.contrastEffect(data, width, height, contrast);
        return Bitmap.createBitmap(data, width, height, this.bitmap.getConfig());
    }
}
