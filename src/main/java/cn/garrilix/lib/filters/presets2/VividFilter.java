/*
 * Raises saturation by 20 on the bitmap's pixel array, then applies the curves from
 * curves/live_vivid.dat. The array is written back, so the bitmap passed in is changed and
 * returned.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.ToneCurve;

public class VividFilter extends FilterBase2{

	
	@Override
	public final Bitmap process(Context context, Bitmap source) {
		logUsage();
		int width = source.getWidth();
		int height = source.getHeight();
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);
				
		// Saturation comes before the curve, so the curve sees the changed colours.
		ImageProcessUtils.adjustSaturation(buffer,  width,  height, 20);

		ToneCurve toneCurve = new ToneCurve(context, "curves/live_vivid.dat");
		CMTProcessor.curveEffect(buffer, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), width, height);
		
		source.setPixels(buffer, 0, width, 0, 0, width, height);
		return source;
	}

}
