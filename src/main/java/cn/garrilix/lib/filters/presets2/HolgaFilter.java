/*
 * Adjusts the bitmap's saturation by -30 and applies the holga curve to its pixels. It then
 * linear-burns the holga layer at strength 100 and writes the result back into the same bitmap,
 * which is returned.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class HolgaFilter extends FilterBase2 {
    @Override
    public final Bitmap process(Context context, Bitmap bitmap) {
        logUsage();
        // Because this call runs before getPixels, the curve and the burn read the adjusted
        // bitmap.
        ImageProcessUtils.adjustBitmapSaturation(bitmap, -30);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        ToneCurve toneCurve = new ToneCurve(context, "curves/holga.dat");
        CMTProcessor.curveEffect(pixels, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), w, h);

        // The layer is requested at the image's own w and h so it lines up entry for entry with
        // pixels.
        int[] pixelsLayer = Layer.loadPixels(context, "layers/holga", w, h, Layer.Type.NORMAL);
        CMTProcessor.linearBurn(pixels, pixelsLayer, w, h, 100);

        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
