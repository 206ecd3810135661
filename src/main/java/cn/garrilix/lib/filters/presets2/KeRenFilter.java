/*
 * Applies the ke_ren look in place. ImageProcessUtils.preprocess runs first, then saturation is
 * lowered by 20, then the curves from curves/ke_ren.dat are applied. Last, the layers/ke_ren
 * texture is multiply-blended over the image and the pixels are written back.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;


public class KeRenFilter extends FilterBase2 {

	@Override
	public final Bitmap process(Context context, Bitmap image) {
		logUsage();
		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();
		int[] img = new int[imgWidth * imgHeight];
		image.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		// preprocess runs before any color step, so everything after it works on its output.
		ImageProcessUtils.preprocess(context, img, imgWidth, imgHeight);
		ImageProcessUtils.adjustSaturation(img, imgWidth, imgHeight, -20);
		ToneCurve curve = new ToneCurve(context, "curves/ke_ren.dat");
		CMTProcessor.curveEffect(img, curve.getRedCurve(), curve.getGreenCurve(), curve.getBlueCurve(),
				imgWidth, imgHeight);
		// This layer is loaded as NORMAL with the value 50, where the other multiply presets here
		// use ROTATABLE with 255. It is still loaded at the image's width and height.
		CMTProcessor.multiplyEffect(
				img,
				Layer.loadPixels(context, "layers/ke_ren", imgWidth,
						imgHeight, Layer.Type.NORMAL, 50), imgWidth, imgHeight);
		image.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		return image;
	}
}
