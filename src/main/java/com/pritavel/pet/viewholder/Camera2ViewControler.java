/*
 * Runs a camera2 preview and still capture for one screen. The fields are shared with the click
 * listeners and session callbacks, which receive this controller. resume() starts the background
 * handler thread and opens the camera if the TextureView is ready; otherwise
 * onSurfaceTextureAvailable opens it later. Opening the camera creates a single-image JPEG
 * ImageReader, and on open it builds a session with the preview and reader surfaces. takePicture
 * sends one still request to the reader. onImageAvailable writes the bytes to a file on the
 * background thread and reports the path on the UI thread. pause() closes the camera and stops the
 * thread.
 */
package com.pritavel.pet.viewholder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.pritavel.pet.R;
import com.pritavel.pet.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Camera screen on Lollipop and later (camera2): preview on R.id.surface (a TextureView),
 * R.id.camera takes the picture, R.id.switchBtn swaps front/back, R.id.reLoad restarts the
 * preview, R.id.back closes. The jpeg is saved with FileUtil.createImageFile and its path goes to
 * the callback.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class Camera2ViewControler implements TextureView.SurfaceTextureListener, ImageReader.OnImageAvailableListener {
    /**
     * Used both for the preview buffer and for the still-image reader, a 4:3 size.
     */
    private static final int WIDTH = 1280, HEIGHT = 960;

    public CameraViewControler.PhotoSavedCallback callback;
    Activity activity;
    Handler backgroundHandler;
    private HandlerThread backgroundThread;
    CameraDevice cameraDevice;
    String cameraId;
    View captureButton;
    CameraCaptureSession.CaptureCallback captureCallback = new Camera2CaptureCallback(this);
    CameraCaptureSession captureSession;
    CaptureRequest previewRequest;
    CaptureRequest.Builder previewRequestBuilder;
    /**
     * Written into JPEG_ORIENTATION as it stands when each still is requested.
     */
    int rotation;
    private boolean front;
    /**
     * Volatile because takePicture sets it and onCaptureFinished clears it, and these run on
     * different threads.
     */
    private volatile boolean capturing;
    private TextureView textureView;
    private ImageReader imageReader;
    private CameraOrientationListener orientationListener;

    public Camera2ViewControler(View view, Activity activity) {
        this.activity = activity;
        textureView = (TextureView) view.findViewById(R.id.surface);
        textureView.setSurfaceTextureListener(this);
        captureButton = view.findViewById(R.id.camera);
        captureButton.setOnClickListener(new CaptureClickListener(this));
        view.findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
        view.findViewById(R.id.switchBtn).setOnClickListener(new DebouncedClickListener(this));
        view.findViewById(R.id.reLoad).setOnClickListener(new RetryClickListener(this));
        orientationListener = new CameraOrientationListener(this, activity);
    }

    public final void resume() {
        // A fresh thread on every resume, since pause() quits the old one.
        backgroundThread = new HandlerThread("camera2");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        orientationListener.enable();
        // When the texture is not ready yet, onSurfaceTextureAvailable opens the camera once it
        // is.
        if (textureView.isAvailable()) {
            openCamera();
        }
    }

    public final void pause() {
        orientationListener.disable();
        // Closes the camera before quitting the thread its callbacks run on.
        closeCamera();
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
    }

    /** A still capture has completed: the capture button may be used again. */
    final void onCaptureFinished() {
        // Only the first finish after a capture re-enables the button; later calls do nothing
        // until the next capture.
        if (capturing) {
            capturing = false;
            activity.runOnUiThread(new EnableButtonRunnable(this));
        }
    }

    static void takePicture(Camera2ViewControler owner) {
        // Ignores the click until the camera is open and a session exists, for example right after
        // pause() or a camera switch.
        if (owner.cameraDevice == null || owner.captureSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = owner.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // This surface was configured into the session by startPreview, which the capture
            // request requires.
            builder.addTarget(owner.imageReader.getSurface());
            builder.set(CaptureRequest.JPEG_ORIENTATION, owner.rotation);
            // Set before the request is sent, so onCaptureFinished finds it set.
            owner.capturing = true;
            owner.captureSession.capture(builder.build(), owner.captureCallback, owner.backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    static void switchCamera(Camera2ViewControler owner) {
        // Flips the lens and reopens. openCamera picks a camera with the new facing and builds a
        // new reader and session.
        owner.front = !owner.front;
        owner.closeCamera();
        owner.openCamera();
    }

    static void retryCapture(Camera2ViewControler owner) {
        owner.captureButton.setClickable(true);
        owner.activity.runOnUiThread(new EnableButtonRunnable(owner));
        // The repeating preview is restarted only when both a session and a built preview request
        // exist.
        if (owner.captureSession != null && owner.previewRequest != null) {
            try {
                owner.captureSession.setRepeatingRequest(owner.previewRequest, owner.captureCallback, owner.backgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void openCamera() {
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            int facing = front ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
            for (String id : manager.getCameraIdList()) {
                // Each id is taken in turn and the loop stops on the first with the wanted facing.
                // If none matches, cameraId is left as the last id listed.
                cameraId = id;
                if (manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING) == facing) {
                    break;
                }
            }
            // Holds at most one image, so each image must be closed before the next can arrive.
            imageReader = ImageReader.newInstance(WIDTH, HEIGHT, ImageFormat.JPEG, 1);
            // Image callbacks run on the background thread, where the file is also written.
            imageReader.setOnImageAvailableListener(this, backgroundHandler);
            // Device callbacks are delivered on the background handler.
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice device) {
                    cameraDevice = device;
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice device) {
                    // Closing the device and clearing the field makes takePicture ignore clicks
                    // until the camera opens again.
                    device.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice device, int error) {
                    device.close();
                    cameraDevice = null;
                }
            }, backgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            e.printStackTrace();
        }
    }

    private void startPreview() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The preview buffer takes the same 1280x960 size as the stills.
            texture.setDefaultBufferSize(WIDTH, HEIGHT);
            Surface surface = new Surface(texture);
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);
            // Both surfaces must be in the session: the preview targets one and still captures
            // target the other.
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()),
                    new CameraSessionCallback(this), backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        // Closes the session first, then the device, then the reader. Nulling each field makes
        // later guards see the camera as closed.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireNextImage();
        // A JPEG image carries the whole compressed file in its first plane.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        // Closing right after copying frees the reader's single slot before the slower file write.
        image.close();
        final File file = FileUtil.createImageFile();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a write failure the callback is never called.
            return;
        }
        // The path is delivered on the UI thread, while the write happened on the background
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPhotoSaved(file.getAbsolutePath());
                }
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Without a background handler, resume() has not run yet; resume() opens the camera itself
        // once the texture is available.
        if (backgroundHandler != null) {
            openCamera();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
