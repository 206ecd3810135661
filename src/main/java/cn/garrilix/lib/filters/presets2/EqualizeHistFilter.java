/*
 * Equalizes the histogram of the image in place. The pixels are copied into an int array,
 * CMTProcessor.equlizeHist works on that array, and the array is written back into the input
 * bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;

public class EqualizeHistFilter extends FilterBase2 {

	@Override
	public final Bitmap process(Context context, Bitmap image) {
		logUsage();

		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();
		int[] img = new int[imgWidth * imgHeight];
		image.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		CMTProcessor.equlizeHist(img, imgWidth, imgHeight);
		image.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		return image;
	}
}
