/*
 * Runs skin buffing, a brightness and saturation step, and face reshaping on one ARGB pixel array,
 * and writes the result into a separate output bitmap. autoBeautify runs face detection only when
 * the status it is given is UNKNOWN, and it returns the status it used so that a caller can skip
 * detection on the next call. A static flag makes SmoothSkinProcessor's template get built once,
 * from the first call's pixels, and it stays built until releaseTemplate clears it. process calls
 * autoBeautify and then releaseTemplate, in that order.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FaceReshaper;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.SmoothSkinProcessor;
import cn.garrilix.lib.filters.ToneCurve;
import cn.garrilix.lib.filters.detection.FaceDetectionResult;
import cn.garrilix.lib.filters.detection.FaceDetectionStatus;
import cn.garrilix.lib.filters.detection.FaceDetectorUtil;
import cn.garrilix.lib.statistics.Logger;

/* 功能：美白磨皮
 * 简介：内部参数
 * 1. int[] defaultParams : 1.大眼 2.瘦身 3.磨皮 4.美白
 * 输出：Bitmap
 */
public final class AutoBeautifyFilter extends FilterBase2{
	/**
	 * params must have at least four entries. If preStatus is POSITIVE, fdr must already hold a
	 * face, because faces[0] is read with no check. A negative first entry rebinds params to a new
	 * local array, so the caller's array is never written. output must be mutable and at least the
	 * size of source.
	 */
	public static FaceDetectionStatus autoBeautify(Context context, Bitmap source, 
			Bitmap output, int[] params, FaceDetectionStatus preStatus, FaceDetectionResult fdr)
	{
		// A negative first entry picks the signs of two random strengths: -2 gives x=-1 and y=1,
		// so params[0] falls in -169..-120 and params[1] in 120..169. Any other negative value
		// keeps x=1 and y=-1.
		if(params[0] < 0)
		{
			int x = 1, y = -1;
			switch(params[0])
			{
				case -1: x = -1; y = -1; break;
				case -2: x = -1; y = 1; break;
				case -3: x = 1; y = -1; break;
				case -4: x = 1; y = 1; break;
				default: break;
			}
			params = new int[4];
			params[0] = x * (int)(Math.random() * 50 + 120);
			params[1] = y * (int)(Math.random() * 50 + 120);
			params[2] = 40;
			params[3] = 2;
		}
		
		if(preStatus == FaceDetectionStatus.UNKNOWN)
		{
			FaceDetectionResult detected = FaceDetectorUtil.detectFaces(source);
			// callers may pass no result holder
			if(fdr == null)
			{
				fdr = detected;
			}
			else
			{
				// Filling the caller's holder lets it see the faces that were detected.
				fdr.faces = detected.faces;
			}
			if(fdr.faces.length > 0)
			{
				preStatus = FaceDetectionStatus.POSITIVE;
			}
			else
			{
				preStatus = FaceDetectionStatus.NEGTIVE;
			}
		}
		
		int width = source.getWidth();
		int height = source.getHeight();
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);

		// Only the first call after a release builds the template, and it uses that call's pixels.
		if(!TEMPLATE_BUILT)
		{
			SmoothSkinProcessor.buffingTemplate(buffer, width, height, 10, 1);
			TEMPLATE_BUILT = true;
		}

		ToneCurve toneCurve = new ToneCurve(context, "curves/skin_smooth.dat");
		if(params[2] != 0)
		{
			SmoothSkinProcessor.faceBuffingWeight(buffer, width, height, toneCurve.getRedCurve(), 
					toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), params[2]);
		}

		if(params[3] != 0)
		{
			// With integer maths, the default 30 gives 9+40=49 and the random set's 2 gives
			// 0+40=40.
			int delta = params[3] * 30 / 100 + 40;
			CMTProcessor.brightEffect(buffer, width, height, delta);
			ImageProcessUtils.adjustSaturation(buffer, width, height, -10);
		}
		
		// Only the first face is reshaped, and the step is skipped when both shape entries are
		// zero.
		if(preStatus == FaceDetectionStatus.POSITIVE && (params[1] != 0 || params[0] != 0))
		{	
			FaceReshaper.reshapeFace(buffer, width, height, fdr.faces[0].leftEye, fdr.faces[0].rightEye, fdr.faces[0].mouthPoint, params[1], params[0]);
		}
		output.setPixels(buffer, 0, width, 0, 0, width, height);
		Logger.logEvent("AutoBeautify");
		return preStatus;
	}

	private static boolean TEMPLATE_BUILT = false;

	public static void releaseTemplate()
	{
		if(TEMPLATE_BUILT)
		{
			SmoothSkinProcessor.releaseSource();
			TEMPLATE_BUILT = false;
		}
	}
	private static final int[] defaultParams = { 35, 35, 90, 30 };
	@Override
	public final Bitmap process(Context context, Bitmap source)
	{
		autoBeautify(context, source, source, defaultParams, FaceDetectionStatus.UNKNOWN, null);
		releaseTemplate();
		return source;
	}
}
