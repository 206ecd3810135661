/*
 * Passes the bitmap's pixel array to overlayAlphaEffect with the NORMAL layer from
 * layers/live_yazhi and the value 30. It then applies the curves from curves/live_yazhi.dat and
 * writes the array back into the same bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class YazhiFilter extends FilterBase2{

	
	@Override
	public final Bitmap process(Context context, Bitmap source) {
		logUsage();
		int width = source.getWidth();
		int height = source.getHeight();
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);
				
		int[] mask = Layer.loadPixels(context, "layers/live_yazhi", width, height, Layer.Type.NORMAL);
		CMTProcessor.overlayAlphaEffect(buffer, mask, width, height, 30);

		// The curve runs after the overlay, so it also reshapes the layer's contribution.
		ToneCurve toneCurve = new ToneCurve(context, "curves/live_yazhi.dat");
		CMTProcessor.curveEffect(buffer, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), width, height);
		
		source.setPixels(buffer, 0, width, 0, 0, width, height);
		return source;
	}

}
