/*
 * Adds a lomo-style effect in place through one call to CMTProcessor.lomo, made on a pixel array
 * copied out of the input bitmap and then written back.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;

public class LomoVignetteFilter extends FilterBase2{
	@Override
	public final Bitmap process(Context context, Bitmap bitmap) { 
		logUsage();

		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();
		int[] img = new int[imgWidth * imgHeight]; 
		bitmap.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		// 0xff000000 is opaque black in ARGB. The values 150, 80 and 50 are passed to lomo as they
		// are.
		CMTProcessor.lomo(img, imgWidth, imgHeight, 0xff000000, 150, 80, 50);

		bitmap.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		
		return bitmap;
	}
}
