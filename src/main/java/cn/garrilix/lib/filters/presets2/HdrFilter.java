/*
 * Sharpens a copy of the pixels and mixes that copy into the bitmap with ratio 0.5. It then lowers
 * saturation by 15, applies the curves from curves/jingdianHDR.dat, and writes the result into the
 * same bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.ToneCurve;

public class HdrFilter extends FilterBase2
{
	@Override
	public final Bitmap process(Context context, Bitmap source)
	{
		logUsage();
		int width = source.getWidth();
		int height = source.getHeight();
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);

		CMTProcessor.sharpenEffect(buffer, width, height, 2);
		// The sharpened pixels become a temporary bitmap because mixBitmaps works on bitmaps, not
		// arrays.
		Bitmap sharpenMap = Bitmap.createBitmap(buffer, width, height, source.getConfig());

		//mix
		ImageProcessUtils.mixBitmaps(source, sharpenMap, 0.5);
		sharpenMap.recycle();

		// buffer still holds the sharpened pixels, so the mixed bitmap has to be read again before
		// the later steps.
		source.getPixels(buffer, 0, width, 0, 0, width, height);
		// The returned array is kept, because the curve and setPixels both use buffer.
		buffer = ImageProcessUtils.adjustSaturation(buffer, width, height, -15);

		ToneCurve toneCurve = new ToneCurve(context, "curves/jingdianHDR.dat");
		CMTProcessor.curveEffect(buffer, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), width, height);

		source.setPixels(buffer, 0, width, 0, 0, width, height);

		return source;
	}
}
