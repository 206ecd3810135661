/*
 * Reads a bitmap's pixels, adjusts their saturation by 15 and applies the live_food1 curve. It
 * then overlays the live_food1 layer at strength 10 and writes the pixels back into the same
 * bitmap, which is returned.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class LiveFood1Filter extends FilterBase2 {

    @Override
    public final Bitmap process(Context context, Bitmap bitmap) {
        logUsage();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // This takes the pixel array rather than the bitmap, so it must come after getPixels;
        // later steps go on using pixels.
        ImageProcessUtils.adjustSaturation(pixels, w, h, 15);
        ToneCurve toneCurve = new ToneCurve(context, "curves/live_food1.dat");
        CMTProcessor.curveEffect(pixels, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), w, h);
        int[] pixelsLayer = Layer.loadPixels(context, "layers/live_food1", w, h, Layer.Type.NORMAL);
        // The overlay comes after the curve, so the layer is not reshaped by it.
        CMTProcessor.overlayAlphaEffect(pixels, pixelsLayer, w, h, 10);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
