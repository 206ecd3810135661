/*
 * Drives SmoothSkinProcessor's vibration routines in an order that must be kept: setSource passes
 * the source pixels to ViberationInitial, and each getResult runs ViberationControl at 0.4 on a
 * mutable copy's pixels and returns the copy. release calls ViberationRelease after the base
 * release. No per-instance state is kept here; each step is a static call.
 */
package cn.garrilix.lib.filters.presets;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.ImageFilter;
import cn.garrilix.lib.filters.SmoothSkinProcessor;

public class VibrationFilter extends ImageFilter {

    public VibrationFilter() {
    }

    @Override
    public final void setSource(Context context, Bitmap bitmap) {
        super.setSource(context, bitmap);
        int width = this.bitmap.getWidth();
        int height = this.bitmap.getHeight();
        int[] data = new int[width * height];
        this.bitmap.getPixels(data, 0, width, 0, 0, width, height);
        SmoothSkinProcessor.ViberationInitial(data, width, height);
    }

    @Override
    public final Bitmap getResult() {
        int width = this.bitmap.getWidth();
        int height = this.bitmap.getHeight();
        int[] data = new int[width * height];
        Bitmap result = this.bitmap.copy(this.bitmap.getConfig(), true);
        result.getPixels(data, 0, width, 0, 0, width, height);
        float scale = 0.4F;
        SmoothSkinProcessor.ViberationControl(data, width, height, scale);
        result.setPixels(data, 0, width, 0, 0, width, height);
        return result;
    }

    @Override
    public final void release() {
        super.release();
        SmoothSkinProcessor.ViberationRelease();
    }
}
