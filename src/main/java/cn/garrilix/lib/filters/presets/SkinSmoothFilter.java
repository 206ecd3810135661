/*
 * setSource runs SmoothSkinProcessor's buffing template and faceBuffing with the red, green and
 * blue curves from ToneCurve for curves/skin_smooth.dat. It then brightens by 55, adjusts colour
 * by -5 and stores the outcome in result. Each getResult blends the source pixels with result
 * through CMTProcessor.mergeWeight at weight 102 into a new bitmap, so setSource must run first.
 */
package cn.garrilix.lib.filters.presets;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.ImageFilter;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.SmoothSkinProcessor;
import cn.garrilix.lib.filters.ToneCurve;

public class SkinSmoothFilter extends ImageFilter {
    private Bitmap result;

    public SkinSmoothFilter() {
    }

    @Override
    public final void setSource(Context context, Bitmap bitmap) {
        super.setSource(context, bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] data = new int[width * height];
        bitmap.getPixels(data, 0, width, 0, 0, width, height);
        int grindWidth = 10;
        SmoothSkinProcessor.buffingTemplate(data, width, height, grindWidth, 1);
        ToneCurve curves = new ToneCurve(context, "curves/skin_smooth.dat");
        SmoothSkinProcessor.faceBuffing(data, width, height, curves.getRedCurve(), curves.getGreenCurve(), curves.getBlueCurve());
        // The brightness and colour steps continue on the same data array that both buffing calls
        // received.
        SmoothSkinProcessor.releaseSource();
        int[] output = new int[width * height];
        bitmap.getPixels(output, 0, width, 0, 0, width, height);
        int brightness = 55;
        CMTProcessor.brightEffect(data, width, height, brightness);
        int intensity = -5;
        ImageProcessUtils.adjustColor(data, width, height, intensity);
        this.result = Bitmap.createBitmap(data, width, height, bitmap.getConfig());
    }

    @Override
    public final Bitmap getResult() {
        Bitmap source = this.bitmap;
        Bitmap smoothed = this.result;
        Bitmap blended = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        int width = source.getWidth();
        int height = source.getHeight();
        int[] mainData = new int[width * height];
        int[] smoothedData = new int[width * height];
        source.getPixels(mainData, 0, width, 0, 0, width, height);
        smoothed.getPixels(smoothedData, 0, width, 0, 0, width, height);
        int weight = 102;
        // Only mainData is copied into blended, so the blended pixels come from the first array
        // passed to mergeWeight.
        CMTProcessor.mergeWeight(mainData, smoothedData, width, height, weight);
        blended.setPixels(mainData, 0, width, 0, 0, width, height);
        return blended;
    }

    @Override
    public final void release() {
        super.release();
        // The null check lets release run before setSource or more than once.
        if (this.result != null) {
            this.result.recycle();
            this.result = null;
        }

    }
}
