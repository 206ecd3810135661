/*
 * Raises saturation by 30 on the bitmap's pixel array and applies the curves from
 * curves/live_yanli.dat. It then passes the array to overlayAlphaEffect with the NORMAL layer from
 * layers/live_yanli and the value 40, and writes it back into the same bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class YanliFilter extends FilterBase2{

	
	@Override
	public final Bitmap process(Context context, Bitmap source) {
		logUsage();
		int width = source.getWidth();
		int height = source.getHeight();
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);
				
		ImageProcessUtils.adjustSaturation(buffer,  width,  height, 30);

		ToneCurve toneCurve = new ToneCurve(context, "curves/live_yanli.dat");
		CMTProcessor.curveEffect(buffer, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), width, height);
		
		// The mask is loaded at width by height so that it pairs pixel for pixel with buffer. It
		// is applied after the curve, so the mask itself is not curved.
		int[] mask = Layer.loadPixels(context, "layers/live_yanli", width, height, Layer.Type.NORMAL);
		CMTProcessor.overlayAlphaEffect(buffer, mask, width, height, 40);
		
		source.setPixels(buffer, 0, width, 0, 0, width, height);
		return source;
	}

}
