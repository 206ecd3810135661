/*
 * detectSkin estimates a hue range from a square sampled below the first face's left eye. It then
 * runs CMTProcessor's thresholded skin-detection blur over the whole image and writes the result
 * to output. The filter computes this mask once in setSource and merges it with the source in
 * getResult.
 */
package cn.garrilix.lib.filters.presets;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.CurvePoint;
import cn.garrilix.lib.filters.ImageFilter;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.detection.FaceDetectionResult;
import cn.garrilix.lib.filters.detection.FaceDetectorUtil;

public class SkinDetectFilter extends ImageFilter {
    private Bitmap skinMask;

    /**
     * A true show sets the threshold to 254 instead of 255. It also writes the sampled square back
     * into image, which setPixels needs to be mutable.
     */
    public static void detectSkin(Bitmap image, Bitmap output, boolean show) {
        int width = image.getWidth();
        int height = image.getHeight();
        // The default hue range is 0 to 40. It is kept when there is no face, when the patch falls
        // outside the image, or when the variance exceeds 100.
        int h = 40;
        int threshold = show ? 254 : 255;
        FaceDetectionResult result = FaceDetectorUtil.detectFaces(image);
        int l = 0;
        if (result.faces.length > 0) {
            FaceDetectionResult.FaceInfo patch = result.faces[0];
            // The patch side is a third of the horizontal eye distance: eyes at x 100 and 190 give
            // 30, a patch starting at x 100-22 = 78 and 15 rows below the left eye.
            int faceWidth = Math.abs(patch.leftEye.x - patch.rightEye.x) / 3;
            int left = patch.leftEye.x - faceWidth * 3 / 4;
            int top = patch.leftEye.y + faceWidth / 2;

            // Sample a skin patch below the left eye to estimate the skin hue range
            if (left >= 0 && left + faceWidth <= width && top >= 0 && top + faceWidth <= height) {
                int[] data1 = new int[faceWidth * faceWidth];
                image.getPixels(data1, 0, faceWidth, left, top, faceWidth, faceWidth);
                CurvePoint expVar = CMTProcessor.computeHueExpectationAndVariance(data1, faceWidth, faceWidth);
                if (show) {
                    image.setPixels(data1, 0, faceWidth, left, top, faceWidth, faceWidth);
                }

                (new StringBuilder("expectation and veriance: ")).append(String.valueOf(expVar.inputValue))
                        .append("   ").append(String.valueOf(expVar.outputValue));

                // A tight hue spread narrows the range to the expectation ±15, clamped to 0..180;
                // an expectation of 10 gives 0 to 25.
                if (expVar.outputValue <= 100) {
                    l = Math.max(expVar.inputValue - 15, 0);
                    h = Math.min(expVar.inputValue + 15, 180);
                }
            }
        }

        int[] data2 = new int[width * height];
        image.getPixels(data2, 0, width, 0, 0, width, height);

        // Only l and h depend on the face, and only threshold depends on show.
        CMTProcessor.fastAverageBlurWithThresholdWeightSkinDetection(data2, width, height, 5, 10, 256, l, h, 0, 255, 20, threshold);
        output.setPixels(data2, 0, width, 0, 0, width, height);
    }

    public SkinDetectFilter() {
    }

    @Override
    public final void setSource(Context context, Bitmap bitmap) {
        super.setSource(context, bitmap);
        this.skinMask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        // show is false here, so the source bitmap is only read.
        detectSkin(bitmap, this.skinMask, false);
    }

    @Override
    public final Bitmap getResult() {
        return ImageProcessUtils.mergeWithMask(this.skinMask, this.bitmap);
    }

    @Override
    public final void release() {
        super.release();
        // The null check lets release run before setSource or more than once.
        if (this.skinMask != null) {
            this.skinMask.recycle();
            this.skinMask = null;
        }

    }
}
