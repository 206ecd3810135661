/*
 * Reads the bitmap into one row-major ARGB array, with stride equal to its width. It passes the
 * array to CMTProcessor.curveEffect with the red, green and blue curves loaded from
 * curves/cshenchen.dat, then writes it back, so the same bitmap is changed and returned.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ToneCurve;

public class ShenchenCurveFilter extends FilterBase2
{ 
	@Override
	public final Bitmap process(Context context, Bitmap source)
	{
		logUsage();
		int width = source.getWidth();
		int height = source.getHeight();
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);
		
		ToneCurve toneCurve = new ToneCurve(context, "curves/cshenchen.dat");
		CMTProcessor.curveEffect(buffer, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), width, height);
		
		source.setPixels(buffer, 0, width, 0, 0, width, height);
		return source;
	}
	
}
