/*
 * Gives an image a black-and-white look in place. The pixels are copied out, ImageProcessUtils
 * lowers their saturation by 100, and every channel is mapped through the red, green and blue
 * curves read from curves/hei_bai.dat. The result is written back into the input bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.ToneCurve;


public class BlackWhiteFilter extends FilterBase2 {

	@Override
	public final Bitmap process(Context context, Bitmap image) {
		logUsage();

		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();
		int[] img = new int[imgWidth * imgHeight];
		image.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		// The array returned by adjustSaturation replaces img, so the curves that follow work on
		// the desaturated pixels.
		img = ImageProcessUtils.adjustSaturation(img, imgWidth, imgHeight, -100);

		ToneCurve curve = new ToneCurve(context, "curves/hei_bai.dat");
		CMTProcessor.curveEffect(img, curve.getRedCurve(), curve.getGreenCurve(), curve.getBlueCurve(),
				imgWidth, imgHeight);

		image.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		return image;
	}
}
