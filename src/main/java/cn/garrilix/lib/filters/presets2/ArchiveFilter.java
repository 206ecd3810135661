/*
 * Runs two fixed steps on a bitmap in place. Its pixels are read into one row-major ARGB int
 * array, which first goes to CMTProcessor.curveEffect with the red, green and blue curves from
 * curves/archive.dat and then to screenEffect with the ROTATABLE layer from layers/archive.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.Layer;
import cn.garrilix.lib.filters.ToneCurve;

public class ArchiveFilter extends FilterBase2
{
	@Override
	public final Bitmap process(Context context, Bitmap source)
	{
		logUsage();
		int width = source.getWidth();
		int height = source.getHeight();
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);

		ToneCurve toneCurve = new ToneCurve(context, "curves/archive.dat");
		CMTProcessor.curveEffect(buffer, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), width, height);
		
		// The layer is loaded at width by height so that each entry pairs with one pixel of
		// buffer.
		int[] layerBuffer = Layer.loadPixels(context, "layers/archive", width, height, Layer.Type.ROTATABLE );
		CMTProcessor.screenEffect(buffer, layerBuffer, width, height);

		// setPixels needs a mutable bitmap; the caller's bitmap is changed and also returned.
		source.setPixels(buffer, 0, width, 0, 0, width, height);

		return source;
	}
}
