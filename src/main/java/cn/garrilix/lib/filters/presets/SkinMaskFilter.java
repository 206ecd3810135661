/*
 * Follows the same lifecycle as SkinDetectFilter: it allocates a mask, fills it in setSource,
 * merges it with the source in getResult and recycles it in release. It calls detectSkin with show
 * true, so the threshold is 254 and the sampled square is written into the source bitmap, which
 * must be mutable.
 */
package cn.garrilix.lib.filters.presets;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.ImageFilter;
import cn.garrilix.lib.filters.ImageProcessUtils;

public class SkinMaskFilter extends ImageFilter {
    private Bitmap skinMask;

    public SkinMaskFilter() {
    }

    @Override
    public final void setSource(Context context, Bitmap bitmap) {
        super.setSource(context, bitmap);
        this.skinMask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        SkinDetectFilter.detectSkin(bitmap, this.skinMask, true);
    }

    @Override
    public final Bitmap getResult() {
        return ImageProcessUtils.mergeWithMask(this.skinMask, this.bitmap);
    }

    @Override
    public final void release() {
        super.release();
        if (this.skinMask != null) {
            this.skinMask.recycle();
            this.skinMask = null;
        }

    }
}
