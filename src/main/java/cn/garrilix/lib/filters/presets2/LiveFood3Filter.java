/*
 * Applies the live_food3 curve to a bitmap's pixels, then overlays the live_food3 layer at
 * strength 50 and writes the result back into the same bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class LiveFood3Filter extends FilterBase2 {

    @Override
    public final Bitmap process(Context context, Bitmap bitmap) {
        logUsage();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        
        ToneCurve toneCurve = new ToneCurve(context, "curves/live_food3.dat");
        CMTProcessor.curveEffect(pixels, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), w, h);
        // Here the overlay follows the curve, so the layer colours reach the output without
        // passing through the curve.
        int[] pixelsLayer = Layer.loadPixels(context, "layers/live_food3", w, h, Layer.Type.NORMAL);
        CMTProcessor.overlayAlphaEffect(pixels, pixelsLayer, w, h, 50);
        
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
