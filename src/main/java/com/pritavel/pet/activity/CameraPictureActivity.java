/*
 * Shows a camera preview and returns the saved photo's path to the caller. onCreate builds the
 * Camera2-based controller on Lollipop and above and the older controller below. onPause and
 * onResume repeat the same version check, because only that one controller exists. onPhotoSaved
 * announces the file to the media scanner and finishes with the path as the result.
 */
package com.pritavel.pet.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pritavel.pet.R;
import com.pritavel.pet.viewholder.Camera2ViewControler;
import com.pritavel.pet.viewholder.CameraViewControler;

import java.io.File;

/**
 * 相机
 */
@SwipeBackActivity.DisableSwipeBack
public class CameraPictureActivity extends BaseActivity implements CameraViewControler.PhotoSavedCallback {
    
    private View cameraView;
    private CameraViewControler cameraViewController;
    private Camera2ViewControler camera2ViewController;
    
    @Override
    public final void onPhotoSaved(final String path) {
        // A null path leaves the activity open with no result set.
        if (path != null) {
            File file = new File(path);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Intent intent = getIntent();
            // The path is returned under "PicturePath" in the starting intent, with RESULT_OK.
            intent.putExtra("PicturePath", path);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Fresco.getImagePipeline().clearMemoryCaches();
        cameraView = findViewById(R.id.cameraView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            camera2ViewController = new Camera2ViewControler(cameraView, this);
            camera2ViewController.callback = this;
        } else {
            cameraViewController = new CameraViewControler(cameraView, this);
            cameraViewController.setCallback(this);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            camera2ViewController.pause();
        } else {
            cameraViewController.pause();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            camera2ViewController.resume();
        } else {
            cameraViewController.resume();
        }
    }
}
