/*
 * Applies the lomo_path look in place. The curves from curves/lomo_path.dat are applied first,
 * then the layers/lomo_path texture is multiplied over the result, and the pixels are written back
 * into the input bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class LomoPathFilter extends FilterBase2{
	@Override
	public final Bitmap process(Context context, Bitmap image) { 
		logUsage();

		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();
		int[] img = new int[imgWidth * imgHeight]; 
		image.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		
		
		ToneCurve curve = new ToneCurve(context, "curves/lomo_path.dat");
		CMTProcessor.curveEffect(img, curve.getRedCurve(), curve.getGreenCurve(), curve.getBlueCurve(),
				imgWidth, imgHeight);
		// The texture is loaded at the image's width and height as ROTATABLE with 255, so
		// multiplyEffect pairs it pixel for pixel with img.
		CMTProcessor.multiplyEffect(img, Layer.loadPixels(context,"layers/lomo_path",imgWidth,imgHeight,Layer.Type.ROTATABLE, 255),imgWidth,imgHeight);
		image.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		
		return image;
	}
}
