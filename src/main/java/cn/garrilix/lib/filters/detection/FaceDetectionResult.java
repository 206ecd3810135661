/*
 * Holds an array of per-face records, each with eye and mouth points and an integer eye distance.
 */
package cn.garrilix.lib.filters.detection;

import android.graphics.Point;

import java.io.Serializable;

public final class FaceDetectionResult implements Serializable {
	public FaceInfo[] faces;

	public final static class FaceInfo {
		public Point leftEye;
		public Point rightEye;
		public Point mouthPoint;
		public int eyesDistance;
	}
}
