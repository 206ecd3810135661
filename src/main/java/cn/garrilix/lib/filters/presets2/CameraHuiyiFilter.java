/*
 * Lowers the bitmap's saturation by 50, then reads its pixels and applies the camera_huiyi curve.
 * It then multiplies in the camera_huiyi_lb layer and writes the pixels back into the same bitmap,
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

public class CameraHuiyiFilter extends FilterBase2 {
    @Override
    public final Bitmap process(Context context, Bitmap bitmap) {
        logUsage();
        // This runs on the bitmap before getPixels, so whatever it changes there is what the curve
        // and multiply steps read.
        ImageProcessUtils.adjustBitmapSaturation(bitmap, -50);
        
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        
        ToneCurve toneCurve = new ToneCurve(context, "curves/camera_huiyi.dat");
        CMTProcessor.curveEffect(pixels, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), w, h);

        // The layer is requested at w by h, the same size as pixels, which the multiply takes
        // along with w and h.
        int[] pixelsLayer = Layer.loadPixels(context, "layers/camera_huiyi_lb", w, h, Layer.Type.NORMAL, 100);
        CMTProcessor.multiplyEffect(pixels, pixelsLayer, w, h);

        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
