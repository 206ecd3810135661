/*
 * Copies every pixel into one int array and loads the red, green and blue curves from curvePath.
 * CMTProcessor.curveEffect rewrites the array, and the array is written back, so the caller gets
 * the same source object, altered.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ToneCurve;

/**
 * Applies the tone curve at curvePath to the source bitmap in place.
 */
public class CurveFilter extends FilterBase2 {
	protected String curvePath;

	@Override
	public Bitmap process(Context context, Bitmap source) {
		logUsage();
		int width = source.getWidth();
		int height = source.getHeight();
		// Holds one int per pixel. For example, 1000×800 gives 800,000 entries, about 3.2 MB.
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);
		ToneCurve toneCurve = new ToneCurve(context, curvePath);
		CMTProcessor.curveEffect(buffer, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), width, height);
		// setPixels needs a mutable bitmap; an immutable source throws IllegalStateException.
		source.setPixels(buffer, 0, width, 0, 0, width, height);
		return source;
	}
}
