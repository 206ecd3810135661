/*
 * Applies a preset look in place. Saturation is lowered by 50, the curves from
 * curves/instant_path.dat are applied, and the layers/instant_path texture is multiplied over the
 * result. The pixels are then written back into the input bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;


public class InstantPathFilter extends FilterBase2 {

	@Override
	public final Bitmap process(Context context, Bitmap image) {
		logUsage();

		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();
		int[] img = new int[imgWidth * imgHeight];
		image.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		img = ImageProcessUtils.adjustSaturation(img, imgWidth, imgHeight, -50);

		ToneCurve curve = new ToneCurve(context, "curves/instant_path.dat");
		CMTProcessor.curveEffect(img, curve.getRedCurve(), curve.getGreenCurve(), curve
				.getBlueCurve(), imgWidth, imgHeight);
		// The layer is loaded at the same width and height as img, as ROTATABLE with the value
		// 255. Because of this, the two arrays match index for index in multiplyEffect.
		CMTProcessor.multiplyEffect(img,
				Layer.loadPixels(context, "layers/instant_path", imgWidth, imgHeight,
						Layer.Type.ROTATABLE, 255), imgWidth, imgHeight);
		image.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		return image;
	}
}
