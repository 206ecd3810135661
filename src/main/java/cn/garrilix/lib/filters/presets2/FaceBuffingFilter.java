/*
 * Smooths skin in place. When a face is detected, the distance between its eyes and the points
 * where they sit feed LightenDemo, and its return value picks one of two curve files. Without a
 * face, curves/test4.amp is always used. Both branches then run the same order of calls:
 * buffingTemplate, then faceBuffing with the chosen curve tables, then releaseSource, before the
 * pixels are written back.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.SmoothSkinProcessor;
import cn.garrilix.lib.filters.ToneCurve;
import cn.garrilix.lib.filters.detection.FaceDetectionResult;
import cn.garrilix.lib.filters.detection.FaceDetectorUtil;


public class FaceBuffingFilter extends FilterBase2 {

	@Override
	public final Bitmap process(Context context, Bitmap image) {
		logUsage();

		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();


		FaceDetectionResult result = FaceDetectorUtil.detectFaces(image);
		if (result.faces.length > 0) {
			int[] img = new int[imgWidth * imgHeight];
			image.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

			// Only the first detected face drives the curve choice.
			FaceDetectionResult.FaceInfo info = result.faces[0]; 

			// The eye distance and twice that distance are passed as sizes, followed by the right
			// eye's y and the x midpoint between the eyes. For example, eyes at x=100 and x=160
			// give 60, 120 and 130.
			int dTool4WB = SmoothSkinProcessor.LightenDemo(img, imgWidth ,imgHeight , (info.rightEye.x - info.leftEye.x), (info.rightEye.x - info.leftEye.x)  * 2 , info.rightEye.y , (info.rightEye.x + info.leftEye.x) / 2);
			ToneCurve curve;
			// A result of exactly 1 selects curves/test4_dark.amp; any other value keeps
			// curves/test4.amp.
			if (dTool4WB == 1)
					curve = new ToneCurve(context, "curves/test4_dark.amp");
			else
					curve = new ToneCurve(context, "curves/test4.amp");
			
			// buffingTemplate must come before faceBuffing, and releaseSource comes after it in
			// both branches.
			SmoothSkinProcessor.buffingTemplate(img, imgWidth, imgHeight, 10, 0);

			SmoothSkinProcessor.faceBuffing(img, imgWidth, imgHeight, curve
					.getRedCurve(), curve.getGreenCurve(), curve.getBlueCurve());

			SmoothSkinProcessor.releaseSource();

			image.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		} else {
			
			// With no face there are no eye positions, so LightenDemo is skipped and the curve
			// choice always falls to curves/test4.amp.
			int[] img = new int[imgWidth * imgHeight];
			image.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
			
			ToneCurve curve = new ToneCurve(context, "curves/test4.amp");
			
			SmoothSkinProcessor.buffingTemplate(img, imgWidth, imgHeight, 10, 0);

			SmoothSkinProcessor.faceBuffing(img, imgWidth, imgHeight, curve
					.getRedCurve(), curve.getGreenCurve(), curve.getBlueCurve());

			SmoothSkinProcessor.releaseSource();

			image.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		}
		return image;
	}
}
