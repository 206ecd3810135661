/*
 * Runs a native face keypoint model loaded from external storage. The model is set up once when
 * the class loads. Each detect call saves the bitmap as a JPEG to one fixed path, passes that path
 * to the native detector and turns the returned integer array into points, so every call
 * overwrites the same file.
 */
package cn.garrilix.lib.filters.detection;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Environment;

import com.baidu.CdnnFkd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CdnnPointDetector extends PointDetector {	
	private static CdnnFkd detector;
	
	static {
		// This block runs once, on first use of the class. A status other than 1 throws, which the
		// JVM reports as an initialisation error, and the class then cannot be used.
		detector = new CdnnFkd();
		int ret = detector.cdnnFkdModelInit(Environment.getExternalStorageDirectory() + "/face/cdnnfkd_model",
				Environment.getExternalStorageDirectory() + "/face/facemodel/haarcascade_frontalface_alt_tree.xml");
		if(1 != ret) {
			throw new RuntimeException("error initial CdnnFkd: " + ret);
		}
	}

	public CdnnPointDetector()
	{
		
	}
	
	@Override
	public final Point[] detect(Bitmap src) {
		FileOutputStream out;
		try {
			out = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/face/test.jpg"));
			src.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("File write error!");
		}

		
		// Slot 0 is a status: a negative value throws, zero returns null, and a positive value
		// means the slots after it hold x,y pairs.
		int[] dstPos = detector.cdnnFkd(Environment.getExternalStorageDirectory() + "/face/test.jpg");
		
		// 检测失败
		if (dstPos[0] < 0)
			throw new RuntimeException("Detection failed: " + dstPos[0]);

		Point[] resultPoints = null;
		
		// 检测成功，但未发现人脸
		if (dstPos[0] == 0) {
			resultPoints = null;
		}
		// 坐标以(x,y)成对存放在dstPos[1]之后
		else{
			// An odd trailing slot is dropped: a 7-element array gives (7-1)/2 = 3 points, from
			// slots 1–2, 3–4 and 5–6.
			resultPoints = new Point[(dstPos.length-1)/2];
			for(int i = 0; i < (dstPos.length-1)/2; i++) {
				resultPoints[i] = new Point(dstPos[i*2+1], dstPos[i*2+2]);
			}
		}
		
		return resultPoints;
	}	
}
