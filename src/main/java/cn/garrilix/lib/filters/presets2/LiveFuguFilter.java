/*
 * Applies the live_fugu curve to a bitmap's pixels, multiplies in the live_fugu layer, and writes
 * the result back into the same bitmap, which is returned.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class LiveFuguFilter extends FilterBase2 {
    @Override
    public final Bitmap process(Context context, Bitmap bitmap) {
        logUsage();

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        ToneCurve toneCurve = new ToneCurve(context, "curves/live_fugu.dat");
        CMTProcessor.curveEffect(pixels, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), w, h);

        // The layer is sized w by h to line up with pixels. It is multiplied after the curve, so
        // its colours skip the curve.
        int[] pixelsLayer = Layer.loadPixels(context, "layers/live_fugu", w, h, Layer.Type.NORMAL);
        CMTProcessor.multiplyEffect(pixels, pixelsLayer, w, h);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
