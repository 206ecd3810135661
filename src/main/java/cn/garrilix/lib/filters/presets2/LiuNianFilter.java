/*
 * Applies the liu_nian look in place. Saturation is lowered by 55, the curves from
 * curves/liu_nian.dat are applied, and two textures are then blended in sequence. The result is
 * written back into the input bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class LiuNianFilter extends FilterBase2 {

	@Override
	public final Bitmap process(Context context, Bitmap image) {
		logUsage();

		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();
		int[] img = new int[imgWidth * imgHeight];
		image.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		img = ImageProcessUtils.adjustSaturation(img, imgWidth, imgHeight, -55);

		ToneCurve curve = new ToneCurve(context, "curves/liu_nian.dat");
		CMTProcessor.curveEffect(img, curve.getRedCurve(), curve.getGreenCurve(), curve.getBlueCurve(),
				imgWidth, imgHeight);

		// The first texture, layers/liu_nian_1, is loaded with the value 102 and multiplied over
		// the image.
		CMTProcessor.multiplyEffect(
				img,
				Layer.loadPixels(context, "layers/liu_nian_1", imgWidth,
						imgHeight, Layer.Type.ROTATABLE, 102), imgWidth, imgHeight);
		// The second texture, layers/liu_nian_2, is then linear-burned with the value 40 over the
		// output of the multiply step, so the order of these two blends affects the result.
		CMTProcessor.linearBurn(
				img,
				Layer.loadPixels(context, "layers/liu_nian_2", imgWidth,
						imgHeight, Layer.Type.ROTATABLE), imgWidth, imgHeight, 40);

		image.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		return image;
	}
}
