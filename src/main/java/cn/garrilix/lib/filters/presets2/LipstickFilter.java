/*
 * Colors lips in place. A full-size color layer is read from layers/lipcolor1, and
 * CMTProcessor.lipstick gets the image pixels, that layer and a fixed array of twelve coordinates.
 * The edited pixels are written back into the input bitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.Layer;

public class LipstickFilter extends FilterBase2{
	@Override
	public final Bitmap process(Context context, Bitmap bitmap) { 

		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();
		int[] img = new int[imgWidth * imgHeight]; 
		// layer must hold imgWidth*imgHeight entries, because getPixels below reads the whole
		// image-sized area of the loaded layer bitmap.
		int[] layer = new int[imgWidth * imgHeight]; 
		int []leftpoint = new int[12];
		
		bitmap.getPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		Layer.loadBitmap(context, "layers/lipcolor1", imgWidth, imgHeight, Layer.Type.NORMAL, 100, true).getPixels(layer, 0, imgWidth, 0, 0, imgWidth, imgHeight);

		// These twelve values are fixed and do not come from face detection, so they stay the same
		// whatever face is in the input image.
		leftpoint[0] = 141;
		leftpoint[1] = 135;
		leftpoint[2] = 385;
		leftpoint[3] = 110;
		leftpoint[4] = 229;
		leftpoint[5] = 124;
		leftpoint[6] = 246;
		leftpoint[7] = 230;
		leftpoint[8] = 234;
		leftpoint[9] = 145;
		leftpoint[10] = 241;
		leftpoint[11] = 183;
	
		CMTProcessor.lipstick(img, layer, imgWidth, imgHeight,leftpoint);
	
		bitmap.setPixels(img, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		return bitmap;
	}
}
