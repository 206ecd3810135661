/*
 * Applies the curves from curves/live_walden.dat to the bitmap's pixel array. It then passes the
 * array to overlayAlphaEffect with the NORMAL layer from layers/live_walden and the value 50, and
 * writes it back into the same bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class WaldenFilter extends FilterBase2{

	@Override
	public final Bitmap process(Context context, Bitmap source) {
		logUsage();
		int width = source.getWidth();
		int height = source.getHeight();
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);
		ToneCurve toneCurve = new ToneCurve(context, "curves/live_walden.dat");
		CMTProcessor.curveEffect(buffer, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), width, height);
		
		// The layer is loaded at width by height so that each entry pairs with one pixel of
		// buffer.
		int[] layerBuffer = Layer.loadPixels(context, "layers/live_walden", width, height, Layer.Type.NORMAL);
		CMTProcessor.overlayAlphaEffect(buffer, layerBuffer, width, height, 50);
		
		source.setPixels(buffer, 0, width, 0, 0, width, height);
		return source;
	}

}
