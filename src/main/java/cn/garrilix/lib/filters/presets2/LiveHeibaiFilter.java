/*
 * Reads a bitmap's pixels, adjusts their saturation by -100, applies the live_heibai curve to the
 * adjusted array, and writes that array back into the same bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.ToneCurve;

public class LiveHeibaiFilter extends FilterBase2 {
    @Override
    public final Bitmap process(Context context, Bitmap bitmap) {
        logUsage();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];

        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The returned array carries the adjustment; it is the one the curve changes and setPixels
        // writes.
        int[] pixelsSat = ImageProcessUtils.adjustSaturation(pixels, w, h, -100);

        ToneCurve toneCurve = new ToneCurve(context, "curves/live_heibai.dat");
        CMTProcessor.curveEffect(pixelsSat, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), w, h);

        bitmap.setPixels(pixelsSat, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
