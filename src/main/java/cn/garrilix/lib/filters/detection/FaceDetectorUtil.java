/*
 * Finds at most one face with the platform face detector and estimates its eye and mouth points
 * from the eye midpoint and eye distance. The source is first redrawn into an RGB_565 copy with an
 * even width, which the platform detector requires. When no face is found the result holds an
 * empty array, not null.
 */
package cn.garrilix.lib.filters.detection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.FaceDetector;

/**
 * 人脸检测功能封装类
 */
public final class FaceDetectorUtil {
	public static FaceDetectionResult detectFaces(Bitmap src) {
		Bitmap temp;
		PointF mideye = new PointF();

		FaceDetectionResult result = new FaceDetectionResult();

		// 宽度补齐为偶数并转为RGB_565

		temp = Bitmap.createBitmap(
				(src.getWidth() % 2 == 0) ? src.getWidth() : src.getWidth() + 1,
				src.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(temp);
		canvas.drawBitmap(src, 0, 0, new Paint());

		// With a limit of one face, count is 0 or 1, which matches the one-slot array below.
		FaceDetector detector = new FaceDetector(temp.getWidth(),
				temp.getHeight(), 1);

		FaceDetector.Face[] faces = new FaceDetector.Face[1];
		int count = detector.findFaces(temp, faces);

		result.faces = new FaceDetectionResult.FaceInfo[count];
		if (count > 0) {
			for (int i = 0; i < count; ++i) {
				faces[i].getMidPoint(mideye);
				float eyeDis = faces[i].eyesDistance();
				FaceDetectionResult.FaceInfo faceInfo = new FaceDetectionResult.FaceInfo();
				faceInfo.leftEye = new Point();
				faceInfo.rightEye = new Point();
				// The eyes are placed half the eye distance either side of the midpoint, on the
				// same row; for example, midpoint (100, 80) and distance 40 give (80, 80) and
				// (120, 80).
				faceInfo.leftEye.x = (int) (mideye.x - eyeDis / 2);
				faceInfo.leftEye.y = (int) mideye.y;
				faceInfo.rightEye.x = (int) (mideye.x + eyeDis / 2);
				faceInfo.rightEye.y = (int) mideye.y;
				faceInfo.mouthPoint = new Point();
				faceInfo.mouthPoint.x = (faceInfo.leftEye.x + faceInfo.rightEye.x) / 2;
				// The mouth sits below the eyes by 6/5 of the integer eye span, in integer
				// arithmetic: a span of 40 gives y = 80 + 240/5 = 128.
				faceInfo.mouthPoint.y = faceInfo.leftEye.y
						+ Math.abs(faceInfo.leftEye.x - faceInfo.rightEye.x)
						* 6 / 5;
				faceInfo.eyesDistance = (int) eyeDis;
				result.faces[i] = faceInfo;
			}

		}

		return result;
	}
}
