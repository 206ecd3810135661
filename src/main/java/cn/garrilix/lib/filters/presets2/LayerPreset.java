package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ImageProcessUtils;
import cn.garrilix.lib.filters.Layer;

/**
 * Draws an asset layer (and an optional second one) onto the source bitmap in place. A layer is
 * layerScale of the image width wide, keeps its aspect ratio, and sits layerMargin of the image
 * size away from the edges named by its position.
 */
public class LayerPreset extends FilterBase2 {
	protected String layerPath;
	protected ImageProcessUtils.Type layerPosition;
	protected double layerScale;
	protected double layerMargin;
	protected String secondLayerPath;
	protected ImageProcessUtils.Type secondLayerPosition;
	protected double secondLayerScale;
	protected double secondLayerMargin;

	@Override
	public Bitmap process(Context context, Bitmap source) {
		logUsage();
		Canvas canvas = new Canvas(source);
		drawLayer(context, canvas, source, layerPath, layerPosition, layerScale, layerMargin);
		if (secondLayerPath != null) {
			drawLayer(context, canvas, source, secondLayerPath, secondLayerPosition, secondLayerScale, secondLayerMargin);
		}
		return source;
	}

	private static void drawLayer(Context context, Canvas canvas, Bitmap source, String path,
			ImageProcessUtils.Type position, double scale, double margin) {
		int w = source.getWidth();
		int h = source.getHeight();
		Bitmap layer = Layer.loadBitmap(context, path, -1, -1, Layer.Type.NORMAL);
		int lw = (int) (w * scale);
		int lh = lw * layer.getHeight() / layer.getWidth();
		int left = position == ImageProcessUtils.Type.BOTTOM ? (w - lw) / 2 : (int) (w * margin);
		int top = position == ImageProcessUtils.Type.LEFT_TOP ? (int) (h * margin) : h - lh - (int) (h * margin);
		canvas.drawBitmap(layer, null, new Rect(left, top, left + lw, top + lh), new Paint(Paint.FILTER_BITMAP_FLAG));
		layer.recycle();
	}
}
