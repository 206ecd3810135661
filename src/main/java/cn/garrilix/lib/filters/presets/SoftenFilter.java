/*
 * Softens a mutable copy of the inherited bitmap in place with ImageProcessUtils.filterBitmap at
 * radius 40 and returns that copy, leaving the source bitmap unchanged.
 */
package cn.garrilix.lib.filters.presets;

import android.graphics.Bitmap;

import cn.garrilix.lib.filters.ImageFilter;
import cn.garrilix.lib.filters.ImageProcessUtils;

public class SoftenFilter extends ImageFilter {
    public SoftenFilter() {
    }

    @Override
    public final Bitmap getResult() {
        Bitmap softened = this.bitmap.copy(this.bitmap.getConfig(), true);
        int radius = 40;
        ImageProcessUtils.filterBitmap(softened, radius);
        return softened;
    }
}
