package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.FilterBase2;

/**
 * The identity filter: returns the source unchanged.
 */
public class OriginalFilter extends FilterBase2 {
	@Override
	public final Bitmap process(Context context, Bitmap source) {
		logUsage();
		return source;
	}
}
