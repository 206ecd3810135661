/*
 * Detects faces and takes a 0..180 hue range from a square patch placed relative to the first
 * face's left eye. With that range it runs a threshold-weighted blur, then a brightness and
 * saturation step and face reshaping, all on one ARGB buffer that is written back into the bitmap.
 * When there is no face, when the patch would leave the image, or when the patch's outputValue is
 * above 100, the range stays 0..40. Reshaping happens only when a face is found.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FaceReshaper;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.CurvePoint;
import cn.garrilix.lib.filters.detection.FaceDetectionResult;
import cn.garrilix.lib.filters.detection.FaceDetectionStatus;
import cn.garrilix.lib.filters.detection.FaceDetectorUtil;

public class FaceRegionSkinFilter extends FilterBase2
{
	/**
	 * Entries [1] and [0] go to reshapeFace in that swapped order, [2] gives sigma and [3] gives
	 * the brightness delta. A zero in [2] or [3] skips that step.
	 */
	private static final int[] defaultParams = { 25, 25, 40, 40 };

	@Override
	public final Bitmap process(Context context, Bitmap source)
	{
		logUsage();
		int[] params = defaultParams;
		FaceDetectionStatus preStatus = FaceDetectionStatus.UNKNOWN;

		if(params[0] < 0)
		{
			int x = 1, y = -1;
			switch(params[0])
			{
				case -1:x = -1; y = -1;break;
				case -2:x = -1; y = 1;break;
				case -3:x = 1; y = -1;break;
				case -4:x = 1; y = 1;break;
				default:break;
			}
			params = new int[]{x * (int)(Math.random() * 50 + 120), y * (int)(Math.random() * 50 + 120), 40, 30};
		}

		FaceDetectionResult fdr = null;
		if(preStatus == FaceDetectionStatus.UNKNOWN)
		{
			fdr = FaceDetectorUtil.detectFaces(source);
			if(fdr != null && fdr.faces != null && fdr.faces.length > 0)
				preStatus = FaceDetectionStatus.POSITIVE;
		}
		
		int width, height;
		width = source.getWidth();
		height = source.getHeight();
		int rMin, rMax;
		rMin = 0;
		rMax = 40;
		// skin color detection
		if(preStatus == FaceDetectionStatus.POSITIVE)
		{
			FaceDetectionResult.FaceInfo info = fdr.faces[0];
			int diff = Math.abs(info.leftEye.x - info.rightEye.x);
			// The patch side is a third of the eye gap. Eyes at x=300 and x=420 give a side of 40,
			// so the patch starts 30 pixels left of the left eye and 20 pixels below it.
			int faceWidth = diff / 3;
			// calculate the roi for detection
			int left = info.leftEye.x - faceWidth * 3 / 4;
			int top = info.leftEye.y + faceWidth / 2;
			boolean colorCal = true;
			// A patch that crosses an edge is dropped, since getPixels throws on a region outside
			// the bitmap.
			if(left < 0 || left + faceWidth > width)
				colorCal = false;
			if(top < 0 || top + faceWidth > height)
				colorCal = false;
			if(colorCal)
			{
				int[] buffer = new int[faceWidth * faceWidth];
				source.getPixels(buffer, 0, faceWidth, left, top, faceWidth, faceWidth);
				CurvePoint cp = CMTProcessor.computeHueExpectationAndVariance(buffer, faceWidth, faceWidth);
				if(cp.outputValue <= 100)
				{					
					// The range is inputValue ±15, clamped to 0..180; an inputValue of 10 gives
					// 0..25.
					rMin = cp.inputValue - 15;
					if(rMin < 0)
						rMin = 0;
					
					rMax = cp.inputValue + 15;
					if(rMax > 180)
						rMax = 180;
				}
			}
		}
		
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);
		if(params[2] != 0)
		{
			// The value 40 gives 40*256/100 = 102.
			int sigma = params[2] * 256 / 100;
			CMTProcessor.fastAverageBlurWithThresholdWeightSkinDetection(buffer, width, height, 5, 10, sigma, rMin, rMax, 0, 255, 20, 255);
		}

		if(params[3] != 0)
		{
			// The value 40 gives 8+50 = 58.
			int delta = params[3] * 20 / 100 + 50;
			CMTProcessor.brightEffect(buffer, width, height, delta);
			ImageProcessUtils.adjustSaturation(buffer, width, height, -10);
		}
		// face reshape
		if(preStatus == FaceDetectionStatus.POSITIVE)
		{
			FaceDetectionResult.FaceInfo info = fdr.faces[0];
			FaceReshaper.reshapeFace(buffer, width, height, info.leftEye, info.rightEye, info.mouthPoint, params[1], params[0]);
		}
		source.setPixels(buffer, 0, width, 0, 0, width, height);
		return source;		
	}
}
