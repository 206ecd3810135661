package cn.garrilix.lib.filters;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class ImageFilter extends FilterBase {

    protected Bitmap bitmap;

    private static int defaultStrength = 50;

    // 1 until a child class marks the filter as done, then 2
    private int state = 1;

    public void setSource(Context context, Bitmap bitmap) {
        logUsage();
        // Works on a mutable copy, so the caller's bitmap is left untouched; a null bitmap throws
        // here.
        this.bitmap = bitmap.copy(bitmap.getConfig(), true);
    }

    /**
     * Child classes use this method to mark as done.
     */
    protected final void markDone()
    {
        state = 2;
    }

    /*
     * Get the result Bitmap for this filter.
     */
    public Bitmap getResult() {
        return null;
    }

    /*
     * release the resource this filter used Call this method after getResult
     * for cleanup.
     */
    public void release() {
        // Bitmap is null afterwards, so a second call, or a call before setSource, throws
        // NullPointerException.
        bitmap.recycle();
        bitmap = null;
    }
}
