/*
 * Applies the lomo look in place. ImageProcessUtils.adjustSaturation runs with -15, the curves
 * from curves/lomo.dat are applied, and the layers/lomo texture is linear-burned over the result
 * with the value 50.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class LomoFilter extends FilterBase2{
	@Override
	public final Bitmap process(Context context, Bitmap bitmap) { 
		logUsage();
		
		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();
		int[] img = new int[imgWidth * imgHeight]; 
		bitmap.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		ImageProcessUtils.adjustSaturation(img, imgWidth, imgHeight, -15);
		ToneCurve curve = new ToneCurve(context, "curves/lomo.dat");
		CMTProcessor.curveEffect(img, curve.getRedCurve(), curve.getGreenCurve(), curve.getBlueCurve(),
				imgWidth, imgHeight);
			// This layer is loaded with the shorter loadPixels form, which takes no trailing
			// value, unlike the 255 passed in Lomo10Filter.
			CMTProcessor.linearBurn(
					img,
					Layer.loadPixels(context, "layers/lomo", imgWidth, imgHeight,
							Layer.Type.ROTATABLE), imgWidth, imgHeight, 50);


		bitmap.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		return bitmap; 
	}
}
