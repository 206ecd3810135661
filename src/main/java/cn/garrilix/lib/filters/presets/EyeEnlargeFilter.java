/*
 * Detects faces when the source is set. Each getResult copies the source into a mutable ARGB_8888
 * bitmap and enlarges the left and right eye of every detected face in it. Each eye point is first
 * refined by FeaturePointLocator near the detected position. A bounds box is then computed around
 * it, its pixels go through CMTProcessor.eyeEnlarge at 0.4, and they are written back in place.
 * The result is kept in output and replaced on the next call.
 */
package cn.garrilix.lib.filters.presets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.ImageFilter;
import cn.garrilix.lib.filters.detection.FaceDetectionResult;
import cn.garrilix.lib.filters.detection.FaceDetectorUtil;
import cn.garrilix.lib.filters.detection.FeaturePointLocator;

public class EyeEnlargeFilter extends ImageFilter {
    private boolean useDetection = true;
    /**
     * Default instance until setSource replaces it with the detector's result.
     */
    private FaceDetectionResult faces = new FaceDetectionResult();
    private Bitmap output;

    private void enlargeEyes(Bitmap bitmap, int eyeX, int eyeY) {
        FeaturePointLocator.Bounds bounds = new FeaturePointLocator.Bounds();
        int finalX = eyeX;
        int finalY = eyeY;
        if (this.useDetection) {
            FeaturePointLocator locator = new FeaturePointLocator();
            Point pt = locator.findFeaturePoint(bitmap, eyeX, eyeY);
            finalX = pt.x;
            finalY = pt.y;
        }

        // The radius is an eighth of the shorter side and is the same for every eye: an 800x600
        // image gives 75.
        int eyeRadius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8;
        FeaturePointLocator.computeBounds(bitmap, finalX, finalY, eyeRadius, bounds);
        int[] pixels = new int[bounds.width * bounds.height];
        // Reads with stride bounds.width, so pixels is a packed copy of the box; the centre passed
        // on is the eye point relative to the box's top-left corner.
        bitmap.getPixels(pixels, 0, bounds.width, bounds.left, bounds.top, bounds.width, bounds.height);
        float settings = 0.4F;
        CMTProcessor.eyeEnlarge(pixels, bounds.width, bounds.height, finalX - bounds.left, finalY - bounds.top, eyeRadius, settings);
        // Writing back into the shared output bitmap means later eyes see earlier edits wherever
        // the boxes overlap.
        bitmap.setPixels(pixels, 0, bounds.width, bounds.left, bounds.top, bounds.width, bounds.height);
    }

    public EyeEnlargeFilter() {
    }

    @Override
    public final void setSource(Context context, Bitmap bitmap) {
        super.setSource(context, bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        FaceDetectorUtil faceDetector = new FaceDetectorUtil();
        this.faces = FaceDetectorUtil.detectFaces(bitmap);
    }

    @Override
    public final Bitmap getResult() {
        // Mutable ARGB_8888, because enlargeEyes writes into it with setPixels.
        this.output = this.bitmap.copy(Bitmap.Config.ARGB_8888, true);

        int index;
        for (index = 0; index < this.faces.faces.length; ++index) {
            this.enlargeEyes(this.output, this.faces.faces[index].leftEye.x, this.faces.faces[index].leftEye.y);
            this.enlargeEyes(this.output, this.faces.faces[index].rightEye.x, this.faces.faces[index].rightEye.y);
        }

        return this.output;
    }

    @Override
    public final void release() {
        super.release();
    }
}
