/*
 * Brightens the eyes of the first face that detection finds. When no face is found, the pixels are
 * never read and the bitmap is returned untouched.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.SmoothSkinProcessor;
import cn.garrilix.lib.filters.detection.FaceDetectionResult;
import cn.garrilix.lib.filters.detection.FaceDetectorUtil;


public class BrightEyesFilter extends FilterBase2 {

	@Override
	public final Bitmap process(Context context, Bitmap image) {
		logUsage();

		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();

		FaceDetectionResult result = FaceDetectorUtil.detectFaces(image);
		// Only faces[0] is used, so in a photo with several people only one face is changed.
		if (result.faces.length > 0) {
			int[] img = new int[imgWidth * imgHeight];
			image.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

			FaceDetectionResult.FaceInfo info = result.faces[0];

			// Each eye is passed as y then x, left eye first, together with the fixed value 100.
			// Swapping the order would move the effect to the wrong spot.
			SmoothSkinProcessor.BrightEyes(img, imgWidth, imgHeight, 100, info.leftEye.y, info.leftEye.x,
					info.rightEye.y, info.rightEye.x);

			image.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		}
		return image;
	}
}
