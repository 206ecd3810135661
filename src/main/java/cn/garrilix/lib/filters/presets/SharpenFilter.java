/*
 * Sharpens once when the source is set, using CMTProcessor.sharpenEffect at level 6 on a pixel
 * copy, and keeps the result in sharpened. getResult combines it with the source through
 * ImageProcessUtils.mergeWithMask, so setSource must run first.
 */
package cn.garrilix.lib.filters.presets;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.ImageFilter;
import cn.garrilix.lib.filters.ImageProcessUtils;

public class SharpenFilter extends ImageFilter {
    private Bitmap sharpened;

    public SharpenFilter() {
    }

    @Override
    public final void setSource(Context context, Bitmap bitmap) {
        super.setSource(context, bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] data = new int[width * height];
        bitmap.getPixels(data, 0, width, 0, 0, width, height);
        int sharpness = 6;
        CMTProcessor.sharpenEffect(data, width, height, sharpness);
        this.sharpened = Bitmap.createBitmap(data, width, height, bitmap.getConfig());
    }

    @Override
    public final Bitmap getResult() {
        return ImageProcessUtils.mergeWithMask(this.sharpened, this.bitmap);
    }

    @Override
    public final void release() {
        super.release();
        // Needs setSource to have run since the last release, because sharpened is not
        // null-checked here.
        this.sharpened.recycle();
        this.sharpened = null;
    }
}
