/*
 * Runs SmoothSkinProcessor's three Viberation calls on the bitmap's pixel array, then applies the
 * curves from curves/live_yanli.dat. The array is written back, so the bitmap passed in is changed
 * and returned.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.SmoothSkinProcessor;
import cn.garrilix.lib.filters.ToneCurve;

// 振动
public class VibrationFilter extends FilterBase2{

	
	@Override
	public final Bitmap process(Context context, Bitmap source) {
		logUsage();
		int width = source.getWidth();
		int height = source.getHeight();
		int[] buffer = new int[width * height];
		source.getPixels(buffer, 0, width, 0, 0, width, height);
				
		// The calls run in the order Initial, Control with 0.75f, then Release, all on the same
		// buffer, and the curve step comes only after the release.
		SmoothSkinProcessor.ViberationInitial(buffer, width, height);
		SmoothSkinProcessor.ViberationControl(buffer, width, height, 0.75f);
		SmoothSkinProcessor.ViberationRelease();

		ToneCurve toneCurve = new ToneCurve(context, "curves/live_yanli.dat");
		CMTProcessor.curveEffect(buffer, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), width, height);
		
		source.setPixels(buffer, 0, width, 0, 0, width, height);
		return source;
	}

}
