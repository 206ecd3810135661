/*
 * Forwards the completion of every capture request on the session to the owning
 * Camera2ViewControler by calling its onCaptureFinished; the session, request and result arguments
 * are not read.
 */
package com.pritavel.pet.viewholder;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class Camera2CaptureCallback extends CameraCaptureSession.CaptureCallback {

    final Camera2ViewControler parent;

    Camera2CaptureCallback(Camera2ViewControler viewControler) {
        parent = viewControler;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session,
                                         CaptureRequest request, TotalCaptureResult result) {
        // The capture session calls this once per completed request.
        parent.onCaptureFinished();
    }
}
