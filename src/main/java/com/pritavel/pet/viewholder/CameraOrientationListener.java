/*
 * Converts device orientation reports into a capture rotation stored in the owning controller's
 * rotation field. On each sensor callback it rounds the angle to a quarter turn. It then combines
 * that angle with the current camera's sensor orientation, subtracting it for the front lens and
 * adding it for the back lens.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;
import android.view.OrientationEventListener;

import com.pritavel.pet.MyApplication;

final class CameraOrientationListener extends OrientationEventListener {
	private CameraManager cameraManager;
	final Camera2ViewControler owner;

	CameraOrientationListener(Camera2ViewControler owner, Context context) {
		super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.owner = owner;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		try {
			// -1 is OrientationEventListener's unknown-orientation value, which it reports when
			// the device lies flat. With no open camera there is nothing to look up, so in both
			// cases rotation keeps its last value.
			if (orientation == -1 || owner.cameraDevice == null) {
				return;
			}
			if (null == cameraManager) {
				cameraManager = (CameraManager) MyApplication.getInstance()
						.getSystemService(Context.CAMERA_SERVICE);
			}
			// Round the device orientation to the nearest multiple of 90 degrees
			int obj = (orientation + 45) / 90 * 90;
			// The rounding above can give 360. For example, 350 gives 395 / 90 * 90 = 360, so obj
			// ranges over 0..360, and the % 360 below folds 360 back to 0.
			CameraCharacteristics characteristics = cameraManager
					.getCameraCharacteristics(owner.cameraId);
			int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
			if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
				int sensorOrientation = characteristics
						.get(CameraCharacteristics.SENSOR_ORIENTATION);
				// The front lens subtracts the device angle, and the + 360 keeps the result
				// non-negative. For example, sensor 270 and obj 90 give (270 - 90 + 360) % 360 =
				// 180.
				owner.rotation = (sensorOrientation - obj + 360) % 360;
			} else {
				int sensorOrientation = characteristics
						.get(CameraCharacteristics.SENSOR_ORIENTATION);
				// For example, a back lens with sensor 90 and obj 90 gives 180, and obj 360 gives
				// 90.
				owner.rotation = (sensorOrientation + obj) % 360;
			}
			Log.e("Camera2ViewControler", "rotation:" + owner.rotation);

		} catch (Exception e) {
			// Any exception, such as a camera access error, only prints its trace, and rotation
			// stays unchanged.
			e.printStackTrace();
		}
	}
}
