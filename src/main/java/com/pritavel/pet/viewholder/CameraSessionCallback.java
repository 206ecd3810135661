/*
 * Capture-session callback for a Camera2 preview owned by a Camera2ViewControler. When the session
 * is configured and the controller still holds a camera device, it stores the session on the
 * controller and sets focus, exposure and white-balance modes on the controller's preview builder.
 * It then builds the request and starts it repeating with the controller's capture callback on its
 * background handler. A failed configuration only shows a toast.
 */
package com.pritavel.pet.viewholder;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import com.pritavel.pet.R;
import com.pritavel.pet.utils.CommonUtils;

final class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    final Camera2ViewControler camera;

    CameraSessionCallback(Camera2ViewControler camera2ViewControler) {
        this.camera = camera2ViewControler;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        CommonUtils.showToast(R.string.camera_quanxian_close_tip);
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        // When the controller's cameraDevice is null, the session is neither stored nor given a
        // request.
        if (this.camera.cameraDevice != null) {
            this.camera.captureSession = session;
            try {
                this.camera.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 4);
                this.camera.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 4);
                this.camera.previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, 2);
                this.camera.previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, 1);
                // The built request is kept on the controller as previewRequest before it is set
                // repeating.
                this.camera.previewRequest = this.camera.previewRequestBuilder.build();
                this.camera.captureSession.setRepeatingRequest(this.camera.previewRequest, this.camera.captureCallback, this.camera.backgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
