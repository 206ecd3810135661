/*
 * Builds a layered look in place. The curves from curves/fleeting16.dat are applied first, then
 * the layers/fleeting16 texture is linear-burned over the image with the value 100, and finally
 * saturation is lowered by 35.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class FleetingFilter extends FilterBase2 {

	@Override
	public final Bitmap process(Context context, Bitmap image) {
		logUsage();

		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();
		int[] img = new int[imgWidth * imgHeight];
		image.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);


		ToneCurve curve = new ToneCurve(context, "curves/fleeting16.dat");
		CMTProcessor.curveEffect(img, curve.getRedCurve(), curve.getGreenCurve(), curve.getBlueCurve(),
				imgWidth, imgHeight);
		// The layer is loaded at the image's own width and height as ROTATABLE, so its pixel array
		// lines up one-to-one with img.
		CMTProcessor.linearBurn(
				img,
				Layer.loadPixels(context, "layers/fleeting16", imgWidth, imgHeight, Layer.Type.ROTATABLE),
				imgWidth, imgHeight, 100);
		// Saturation is lowered after the blend here, so the colors that come from the layer are
		// muted along with the photo.
		img = ImageProcessUtils.adjustSaturation(img, imgWidth, imgHeight, -35);
		image.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		return image;
	}
}
