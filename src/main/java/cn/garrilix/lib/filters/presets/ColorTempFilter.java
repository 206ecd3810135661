/*
 * setSource measures a colour temperature from the source pixels. getResult returns a mutable copy
 * of the source whose pixels went through SmoothSkinProcessor.ColorTemperature with the fixed
 * value 43.
 */
package cn.garrilix.lib.filters.presets;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.ImageFilter;
import cn.garrilix.lib.filters.SmoothSkinProcessor;

public class ColorTempFilter extends ImageFilter {
	int temperature = -1;
	
	public ColorTempFilter() {
	}

	@Override
	public final void setSource(Context context, Bitmap bitmap) {
	    super.setSource(context, bitmap);
	    Bitmap bmp = this.bitmap;
	    Bitmap dstbmp = this.bitmap.copy(this.bitmap.getConfig(), true);
	    int width = bmp.getWidth();
	    int height = bmp.getHeight();
	    int[] data = new int[width * height];
	    bmp.getPixels(data, 0, width, 0, 0, width, height);
	    // With -1 as the last argument the call's return value is taken as the measured
	    // temperature.
	    temperature = SmoothSkinProcessor.ColorTemperature(data, data, width * height, -1);
	    
		// Rescales piecewise: up to 57 the value becomes 2*(t-23), so 57 maps to 68. Above 57 each
		// full 10 steps add 1 before doubling, so 77 gives 2*(2+34) = 72 and 58 stays at 68.
		if (temperature <= 57)
		{
			temperature = 2 * (temperature-23);           
		}
		else
		{
			temperature = 2 * (((temperature-57)/10) + 34);
		}		
		
	    	    
	}

	@Override
	public final Bitmap getResult() {
	    Bitmap bmp = this.bitmap;
	    // The copy is mutable (true), which the setPixels call below needs.
	    Bitmap dstbmp = this.bitmap.copy(this.bitmap.getConfig(), true);
	    int width = bmp.getWidth();
	    int height = bmp.getHeight();
	    int[] data = new int[width * height];
	    bmp.getPixels(data, 0, width, 0, 0, width, height);
	    SmoothSkinProcessor.ColorTemperature(data, data,width*height,43);
	    dstbmp.setPixels(data, 0, width, 0, 0, width, height);
	    	    
	    return dstbmp;
	}
}
