/*
 * Multiplies the live_hefe_m layer into a bitmap's pixels, then overlays the live_hefe_o layer at
 * strength 20. It then applies the live_hefe curve and writes the result back into the same
 * bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class LiveHefeFilter extends FilterBase2 {
    @Override
    public final Bitmap process(Context context, Bitmap bitmap) {
        logUsage();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The first layer is loaded with 204 as its last argument, while the overlay layer uses
        // the shorter overload.
        int[] pixelsLayerM = Layer.loadPixels(context, "layers/live_hefe_m", w, h, Layer.Type.NORMAL, 204);
        CMTProcessor.multiplyEffect(pixels, pixelsLayerM, w, h);
        int[] pixelsLayerO = Layer.loadPixels(context, "layers/live_hefe_o", w, h, Layer.Type.NORMAL);
        CMTProcessor.overlayAlphaEffect(pixels, pixelsLayerO, w, h, 20);
        // The curve comes last, so it reshapes the combined result of both layer blends.
        ToneCurve toneCurve = new ToneCurve(context, "curves/live_hefe.dat");
        CMTProcessor.curveEffect(pixels, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), w, h);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
