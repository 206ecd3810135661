package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;

/**
 * Applies a single emission pass to a pixel buffer and writes it back. The source must be mutable.
 */
public class EmissionFilter extends FilterBase2
{		
	@Override
	public final Bitmap process(Context context, Bitmap source)
	{
		logUsage();
		int width = source.getWidth();
		int height = source.getHeight();
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);
		CMTProcessor.emissionEffect(buffer, width, height);
		source.setPixels(buffer, 0, width, 0, 0, width, height);
		return source;
	}
}
