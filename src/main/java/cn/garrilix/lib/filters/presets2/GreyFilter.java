/*
 * Applies a faded grey look in place. The steps run in this order: saturation lowered by 50, the
 * curves from curves/hui_yi.dat applied, then a multiply blend with the layers/hui_yi texture. The
 * result is written back into the input bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;


public class GreyFilter extends FilterBase2 {

	@Override
	public final Bitmap process(Context context, Bitmap image) {
		logUsage();


		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();
		int[] img = new int[imgWidth * imgHeight];
		image.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		img = ImageProcessUtils.adjustSaturation(img, imgWidth, imgHeight, -50);
		ToneCurve curve = new ToneCurve(context, "curves/hui_yi.dat");
		CMTProcessor.curveEffect(img, curve.getRedCurve(), curve.getGreenCurve(), curve.getBlueCurve(),
				imgWidth, imgHeight);
		// The layer is loaded at the image size as ROTATABLE with the extra argument 255, so
		// multiplyEffect can pair each of its pixels with the pixel at the same index in img.
		CMTProcessor.multiplyEffect(
				img,
				Layer.loadPixels(context, "layers/hui_yi", imgWidth,
						imgHeight, Layer.Type.ROTATABLE, 255), imgWidth, imgHeight);

		image.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		return image;
	}
}
