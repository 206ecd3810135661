/*
 * Renders the image as halftone dots in place. A 20 by 20 dot tile is loaded from layers/dot10,
 * its pixels are read into dot, and CMTProcessor.HalfTone uses that tile to rewrite the image's
 * pixels.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.Layer;

public class HalftoneFilter extends FilterBase2 {

	@Override
	public final Bitmap process(Context context, Bitmap image) {
		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();
		int[] img = new int[imgWidth * imgHeight];
		// The tile size 20×20 appears in the allocation, in loadBitmap, in getPixels and in
		// HalfTone. All of these must change together, or the tile is read with the wrong stride
		// or bounds.
		int[] dot = new int[20 * 20];
		image.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		Layer.loadBitmap(context, "layers/dot10", 20, 20, Layer.Type.NORMAL, 100, true)
				.getPixels(dot, 0, 20, 0, 0, 20, 20);
		CMTProcessor.HalfTone(img, imgWidth, imgHeight, dot, 20, 20, 0);
		image.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		return image;
	}
}
