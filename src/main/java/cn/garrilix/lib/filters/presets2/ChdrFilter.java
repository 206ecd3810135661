/*
 * Reshapes a bitmap with FaceReshaper, then raises its saturation by 10. It applies the chdr
 * curve, brightness 53 and contrast 60, and writes the pixels back. Last, it mixes in a copy of
 * those same pixels at weight 0.15.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FaceReshaper;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.ToneCurve;

public class ChdrFilter extends FilterBase2 {
    @Override
    public final Bitmap process(Context context, Bitmap bitmap) {
        logUsage();
        // reshape may hand back a different bitmap. Reassigning it means every later step, and the
        // return, use that result.
        bitmap = FaceReshaper.reshape(context, bitmap);

        ImageProcessUtils.adjustBitmapSaturation(bitmap, 10);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        ToneCurve toneCurve = new ToneCurve(context, "curves/chdr.dat");
        CMTProcessor.curveEffect(pixels, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), w, h);

        CMTProcessor.brightEffect(pixels, w, h, 53);
        CMTProcessor.contrastEffect(pixels, w, h, 60);

        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

        // blend
        Bitmap blurred = Bitmap.createBitmap(pixels, w, h, bitmap.getConfig());
        ImageProcessUtils.blendBitmaps(bitmap, blurred, 0.15);
        blurred.recycle();
        return bitmap;
    }
}
