/*
 * Raises saturation by 25 directly on the bitmap, then reads its pixels and applies the curves
 * from curves/cxianhuo.dat. The array is written back into the same bitmap, which is returned.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.ToneCurve;

public class XianhuoFilter extends FilterBase2
{
	
	@Override
	public final Bitmap process(Context context, Bitmap source)
	{
		logUsage();
		ImageProcessUtils.adjustBitmapSaturation(source, 25);
		
		int width = source.getWidth();
		int height = source.getHeight();
		int[] buffer = new int[width * height];
		// Pixels are read only after the bitmap-level saturation change, so the curve works on the
		// changed colours.
		source.getPixels(buffer, 0, width, 0, 0, width, height);
		ToneCurve toneCurve = new ToneCurve(context, "curves/cxianhuo.dat");
		CMTProcessor.curveEffect(buffer, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), width, height);

		source.setPixels(buffer, 0, width, 0, 0, width, height);
		return source;
		
	}
}
