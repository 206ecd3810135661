/*
 * Reads a bitmap's pixels, adjusts their saturation by -30, and runs two curve files in turn on
 * the adjusted array. That array is then written back into the same bitmap, which is returned.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.ToneCurve;

public class LiveGoldfinchFilter extends FilterBase2 {
    @Override
    public final Bitmap process(Context context, Bitmap bitmap) {
        logUsage();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];

        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The returned array, not pixels, is what the curves change and what is written back.
        int[] pixelsSat = ImageProcessUtils.adjustSaturation(pixels, w, h, -30);

        ToneCurve toneCurve = new ToneCurve(context, "curves/live-goldfinch-1.dat");
        CMTProcessor.curveEffect(pixelsSat, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), w, h);
        // The second curve runs on the output of the first, so the two compose in this order.
        toneCurve = new ToneCurve(context, "curves/live-goldfinch-2.dat");
        CMTProcessor.curveEffect(pixelsSat, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), w, h);
        bitmap.setPixels(pixelsSat, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
