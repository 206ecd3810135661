/*
 * Applies a tint in place. Saturation is lowered by 20, the per-channel curves from
 * curves/lan_diao.dat are applied, and the pixels are written back into the input bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.ToneCurve;


public class BlueToneFilter extends FilterBase2 {

	@Override
	public final Bitmap process(Context context, Bitmap image) {
		logUsage();

		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();
		int[] img = new int[imgWidth * imgHeight];
		image.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		// Saturation is lowered before the curve step, so the curves act on colors that are
		// already muted; swapping the two steps would change the output.
		img = ImageProcessUtils.adjustSaturation(img, imgWidth, imgHeight, -20);

		ToneCurve curve = new ToneCurve(context, "curves/lan_diao.dat");
		CMTProcessor.curveEffect(img, curve.getRedCurve(), curve.getGreenCurve(), curve.getBlueCurve(),
				imgWidth, imgHeight);

		image.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		return image;
	}
}
