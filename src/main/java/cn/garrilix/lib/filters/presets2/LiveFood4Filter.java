/*
 * Reads a bitmap's pixels, adjusts their saturation by -30 and applies the live_food4 curve. It
 * then multiplies in the live_food4 layer, loaded with 153 as its last argument, and writes the
 * pixels back into the same bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class LiveFood4Filter extends FilterBase2 {
    @Override
    public final Bitmap process(Context context, Bitmap bitmap) {
        logUsage();
        
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        
        // This works on the array, so it has to sit between getPixels and the curve for the curve
        // to see its effect.
        ImageProcessUtils.adjustSaturation(pixels, w, h, -30);
        ToneCurve toneCurve = new ToneCurve(context, "curves/live_food4.dat");
        CMTProcessor.curveEffect(pixels, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), w, h);

        // The layer is loaded at w by h to match pixels for the multiply.
        int[] pixelsLayer = Layer.loadPixels(context, "layers/live_food4", w, h, Layer.Type.NORMAL, 153);
        CMTProcessor.multiplyEffect(pixels, pixelsLayer, w, h);
        
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
