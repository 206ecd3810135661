/*
 * Raises the contrast of a bitmap in place. The pixels are copied into a row-major ARGB int array,
 * CMTProcessor.autoContrast rewrites that array, and the array is written back into the same
 * bitmap, which is then returned.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;

public class AutoContrastFilter extends FilterBase2{
	@Override
	public final Bitmap process(Context context, Bitmap bitmap) { 

		logUsage();
		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();
		int[] img = new int[imgWidth * imgHeight];
		bitmap.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		
		CMTProcessor.autoContrast(img, imgWidth, imgHeight, 10, 10);

		// Writing back into the input bitmap needs a mutable bitmap, because Bitmap.setPixels
		// throws IllegalStateException on an immutable one.
		bitmap.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		
		return bitmap;
	}
}
