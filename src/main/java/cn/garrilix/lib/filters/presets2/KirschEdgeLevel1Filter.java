/*
 * Runs SmoothSkinProcessor.Kirsch at level 1 on a copy of the pixels and writes the result back
 * into the input bitmap. KirschEdgeLevel2Filter follows the same steps with level 2.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.SmoothSkinProcessor;


public class KirschEdgeLevel1Filter extends FilterBase2 {

	@Override
	public final Bitmap process(Context context, Bitmap image) {

		int w = image.getWidth();
		int h = image.getHeight();
		int[] img = new int[w * h];

		image.getPixels(img, 0, w, 0, 0, w, h);

		SmoothSkinProcessor.Kirsch(img, w, h, 1);

		image.setPixels(img, 0, w, 0, 0, w, h);
		return image;
	}
}
