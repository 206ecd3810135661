/*
 * Beautifies a mutable copy of the input and returns that copy. When a face is detected, both
 * bitmaps and the detection result go to AutoBeautifyFilter.autoBeautify with fixed parameters,
 * followed by releaseTemplate. When no face is found, SmoothSkinProcessor.CLAHERGB3 is applied to
 * the copy's pixels instead, and the input image is left unchanged.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.SmoothSkinProcessor;
import cn.garrilix.lib.filters.detection.FaceDetectionResult;
import cn.garrilix.lib.filters.detection.FaceDetectorUtil;
import cn.garrilix.lib.filters.detection.FaceDetectionStatus;

public class SmoothSkinFaceFilter extends FilterBase2 {
	/**
	 * These four values are passed to autoBeautify on every call. Because the array is static,
	 * every instance shares it.
	 */
	private static final int[] params = { 35, 35, 90, 30 };

	@Override
	public final Bitmap process(Context context, Bitmap image) {
		logUsage();

		// copy with isMutable set to true returns a writable bitmap with the same config. That
		// lets setPixels work even when the caller's bitmap is immutable.
		Bitmap temp = image.copy(image.getConfig(), true);
		// Detection runs on the copy, so the original bitmap is not touched at this point.
		FaceDetectionResult detectResult = FaceDetectorUtil.detectFaces(temp);
		if (detectResult.faces.length > 0) {
			AutoBeautifyFilter.autoBeautify(context, image, temp, params,
					FaceDetectionStatus.POSITIVE, detectResult);
			// releaseTemplate is called right after autoBeautify, before the result is returned.
			AutoBeautifyFilter.releaseTemplate();
			return temp;
		} else {
			int imgWidth = temp.getWidth();
			int imgHeight = temp.getHeight();
			int[] img = new int[imgWidth * imgHeight];
			temp.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
			// Without a face, only CLAHERGB3, with the arguments 4 and 20, is applied to the whole
			// copy.
			SmoothSkinProcessor.CLAHERGB3(img, imgWidth, imgHeight, 4, 20);
			temp.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
			return temp;
		}
	}
}
