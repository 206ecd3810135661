/*
 * Tones a bitmap in place with the camera_fugu curve, then linear-burns a layer asset of the same
 * size onto the pixels. The result is written back into the same bitmap, which must be mutable,
 * and that bitmap is returned.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class CameraFuguFilter extends FilterBase2 {
    @Override
    public final Bitmap process(Context context, Bitmap bitmap) {
        logUsage();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The curve runs before the burn, so the burn sees curved colours; swapping the two steps
        // would in general change the result.
        ToneCurve toneCurve = new ToneCurve(context, "curves/camera_fugu.dat");
        CMTProcessor.curveEffect(pixels, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), w, h);

        int[] pixelsLayer = Layer.loadPixels(context, "layers/camera_fugu", w, h, Layer.Type.NORMAL, 100);
        CMTProcessor.linearBurn(pixels, pixelsLayer, w, h, 100);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
