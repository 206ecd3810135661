/*
 * Overlays the live_food6 layer at strength 50 onto a bitmap's pixels, then applies the live_food6
 * curve and writes the result back into the same bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class LiveFood6Filter extends FilterBase2 {

    @Override
    public final Bitmap process(Context context, Bitmap bitmap) {
        logUsage();

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // Because the layer is blended before the curve, the curve acts on the mixed colours.
        int[] pixelsLayer = Layer.loadPixels(context, "layers/live_food6", w, h, Layer.Type.NORMAL);
        CMTProcessor.overlayAlphaEffect(pixels, pixelsLayer, w, h, 50);
        ToneCurve toneCurve = new ToneCurve(context, "curves/live_food6.dat");
        CMTProcessor.curveEffect(pixels, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), w, h);
        
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
