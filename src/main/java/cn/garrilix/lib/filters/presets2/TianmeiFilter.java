/*
 * Lowers saturation by 20 on the pixel array and applies the curves from
 * curves/camera_tianmei.dat. It then combines the result through multiplyEffect with the NORMAL
 * layer from layers/camera_tianmei and writes it back into the same bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class TianmeiFilter extends FilterBase2{

	
	@Override
	public final Bitmap process(Context context, Bitmap source) {
		logUsage();
		int width = source.getWidth();
		int height = source.getHeight();
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);
				
		ImageProcessUtils.adjustSaturation(buffer,  width,  height, -20);

		ToneCurve toneCurve = new ToneCurve(context, "curves/camera_tianmei.dat");
		CMTProcessor.curveEffect(buffer, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), width, height);
		// The layer is loaded at width by height, with the extra argument 25, so that it lines up
		// pixel for pixel with buffer.
		int[] layerBuffer = Layer.loadPixels(context, "layers/camera_tianmei", width, height, Layer.Type.NORMAL, 25);
        // Multiplying comes last, so the layer acts on colours that are already curved.
        CMTProcessor.multiplyEffect(buffer, layerBuffer, width, height); 
		source.setPixels(buffer, 0, width, 0, 0, width, height);
		return source;
	}

}
