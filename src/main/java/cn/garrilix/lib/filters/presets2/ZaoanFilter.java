/*
 * Passes the pixel array to overlayAlphaEffect with the NORMAL layer from layers/live_zaoan and
 * the value 85. It then lowers saturation by 25, applies the curves from curves/live_zaoan.dat,
 * and writes the result back into the same bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class ZaoanFilter extends FilterBase2{

	@Override
	public final Bitmap process(Context context, Bitmap source) {
		logUsage();
		int width = source.getWidth();
		int height = source.getHeight();
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);		
		
		// The layer is loaded at width by height so that each entry pairs with one pixel of
		// buffer.
		int[] layerBuffer = Layer.loadPixels(context, "layers/live_zaoan", width, height, Layer.Type.NORMAL);
		CMTProcessor.overlayAlphaEffect(buffer, layerBuffer, width, height, 85);

		// From here on, the curve and setPixels use the array returned here, not buffer.
		int[] output = ImageProcessUtils.adjustSaturation(buffer, width, height, -25);
		ToneCurve toneCurve = new ToneCurve(context, "curves/live_zaoan.dat");
		CMTProcessor.curveEffect(output, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), width, height);
		
		
		source.setPixels(output, 0, width, 0, 0, width, height);
		return source;
	}
}
