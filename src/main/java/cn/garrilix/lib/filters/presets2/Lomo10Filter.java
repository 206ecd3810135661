/*
 * Applies the lomo_10 look in place. The curves from curves/lomo_10.dat are applied, then the
 * layers/lomo_10 texture is linear-burned over the result with the value 100. No saturation step
 * is used.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class Lomo10Filter extends FilterBase2{
	@Override
	public final Bitmap process(Context context, Bitmap bitmap) { 
		logUsage();
		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();
		int[] img = new int[imgWidth * imgHeight]; 
		bitmap.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		ToneCurve curve = new ToneCurve(context, "curves/lomo_10.dat");
		CMTProcessor.curveEffect(img, curve.getRedCurve(), curve.getGreenCurve(), curve.getBlueCurve(),
				imgWidth, imgHeight);
		// The layer is loaded as ROTATABLE at the image size with 255, so linearBurn can pair its
		// pixels index for index with img.
		CMTProcessor.linearBurn(
				img,
				Layer.loadPixels(context, "layers/lomo_10", imgWidth, imgHeight,
						Layer.Type.ROTATABLE, 255), imgWidth, imgHeight, 100);
		bitmap.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		return bitmap;
	}
}
