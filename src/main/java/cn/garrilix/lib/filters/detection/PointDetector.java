/*
 * Abstract base for detectors that map a bitmap to an array of points.
 */
package cn.garrilix.lib.filters.detection;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * 脸部特征点检测器接口
 */
public abstract class PointDetector {
	public PointDetector()
	{
	}
	
	public abstract Point[] detect(Bitmap src);
}
