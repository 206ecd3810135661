/*
 * Reads the bitmap's ARGB pixels into one int array, passes them through
 * SmoothSkinProcessor.ShadowHighLight and writes them back. The bitmap given in is changed and
 * returned, and it must be mutable for setPixels.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.SmoothSkinProcessor;

// 阴影高光
public class ShadowHighlightFilter extends FilterBase2{
	@Override
	public final Bitmap process(Context context, Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);
		
		SmoothSkinProcessor.ShadowHighLight(buffer, width, height);
		
		source.setPixels(buffer, 0, width, 0, 0, width, height);
		return source;
	}
}
