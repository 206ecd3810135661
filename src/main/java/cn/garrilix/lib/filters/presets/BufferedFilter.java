/*
 * In setSource it allocates a blank bitmap with the source's size and config and marks the filter
 * done at once. release recycles that buffer and nulls it, so a second release skips it.
 */
package cn.garrilix.lib.filters.presets;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.ImageFilter;

public class BufferedFilter extends ImageFilter {
    private Bitmap buffer;

    public BufferedFilter() {
    }

    @Override
    public final void setSource(Context context, Bitmap bitmap) {
        super.setSource(context, bitmap);
        this.buffer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        markDone();
    }

    @Override
    public final void release() {
        super.release();
        if (this.buffer != null) {
            this.buffer.recycle();
            this.buffer = null;
        }

    }
}
