/*
 * Drives a still-photo screen through the old camera API: the owner's resume/pause and the
 * TextureView's surface callbacks open and release a single Camera, and a tap on the capture
 * button takes a picture whose JPEG bytes are written to a new image file. The camera field is the
 * shared state. open() returns at once while it is set, pause() clears it, and the capture tap is
 * ignored while it is null.
 */
package com.pritavel.pet.viewholder;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;

import com.pritavel.pet.R;
import com.pritavel.pet.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera screen before Lollipop (android.hardware.Camera): preview on R.id.surface (a
 * TextureView), R.id.camera takes the picture, R.id.back closes. The jpeg is saved with
 * FileUtil.createImageFile and its path goes to the callback.
 */
@SuppressWarnings("deprecation")
public final class CameraViewControler implements TextureView.SurfaceTextureListener, Camera.PictureCallback {

    public interface PhotoSavedCallback {
        void onPhotoSaved(String path);
    }

    private final Activity activity;
    private final TextureView textureView;
    private final View captureButton;
    private PhotoSavedCallback callback;
    /**
     * Non-null only between a successful open() and the next pause(); a failed open sets it back
     * to null through pause().
     */
    private Camera camera;

    public CameraViewControler(View view, final Activity activity) {
        this.activity = activity;
        textureView = (TextureView) view.findViewById(R.id.surface);
        textureView.setSurfaceTextureListener(this);
        captureButton = view.findViewById(R.id.camera);
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera != null) {
                    // Disabled before takePicture so that a second tap cannot start another
                    // capture while one is running; onPictureTaken enables it again only when
                    // saving fails.
                    captureButton.setEnabled(false);
                    camera.takePicture(null, null, CameraViewControler.this);
                }
            }
        });
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public final void setCallback(PhotoSavedCallback callback) {
        this.callback = callback;
    }

    public final void resume() {
        // When the surface already exists, as when the screen comes back, no availability callback
        // will fire, so the camera is opened here instead.
        if (textureView.isAvailable()) {
            open(textureView.getSurfaceTexture());
        }
    }

    public final void pause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void open(SurfaceTexture texture) {
        // Prevents a second Camera.open when both resume() and onSurfaceTextureAvailable reach
        // this method.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a camera that opened but could not start its preview, leaving camera null
            // so that a later resume or surface callback can retry.
            pause();
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
        File file = FileUtil.createImageFile();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            if (callback != null) {
                callback.onPhotoSaved(file.getAbsolutePath());
            }
        } catch (IOException | NullPointerException e) {
            // A NullPointerException is caught too (new FileOutputStream throws it for a null
            // file). The button is enabled again and the preview, which takePicture stops, is
            // restarted for another try.
            e.printStackTrace();
            captureButton.setEnabled(true);
            cam.startPreview();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        open(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        pause();
        // Returning true lets the TextureView release the SurfaceTexture now that the camera no
        // longer draws into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
