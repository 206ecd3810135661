/*
 * Lets the user pick a gallery image or take a photo, checks that it is at least 480 by 480
 * pixels, and sends it to MYCropActivity for cropping. ImagePickerPresenter fills the folder list
 * and grid and reports back through onImageSelected or onReady, and onReady launches the camera
 * into outputFile. onActivityResult chains the steps: camera result 120 goes into cropPhoto, and
 * crop result 130 goes either to another page or back to the caller, depending on the cameraType
 * extra.
 */
package com.pritavel.pet.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavel.pet.R;
import com.pritavel.pet.model.Image;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.EventDispatcher;
import com.pritavel.pet.utils.FileUtil;
import com.pritavel.pet.utils.ImageConfig.CameraSourceType;
import com.pritavel.pet.utils.PageNavigator;
import com.pritavel.pet.viewholder.ImagePickerPresenter;

import java.io.File;

public class CameraActivity extends BaseActivity implements ImagePickerPresenter.Callback {

    ImagePickerPresenter imagePicker;
    private File outputFile = null;
    private CameraSourceType cameraSourceType; // 记录图片来源

    private void cropPhoto(String photoPath) {
        int[] bitmapSize = { 0, 0 };
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so the width and height are read without loading the
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        bitmapSize[0] = options.outWidth;
        bitmapSize[1] = options.outHeight;
        // Both sides must be at least 480. A 640x360 photo is rejected because its height is too
        // small, while 480x480 passes.
        boolean over_650 = bitmapSize[0] >= 480 && bitmapSize[1] >= 480;
        if (!over_650) {
            CommonUtils.showToast(getString(R.string.photo_too_small_tip));
            return;
        }

        Uri uri = Uri.fromFile(new File(photoPath));
        Intent intent = new Intent(this, MYCropActivity.class);
        intent.putExtra("image_source", uri);
        // The crop result comes back to onActivityResult under request code 130.
        startActivityForResult(intent, 130);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_image_activity);

        cameraSourceType = (CameraSourceType) getIntent().getSerializableExtra("cameraType");

        TextView headerTitle = (TextView) findViewById(R.id.header_title_text);
        headerTitle.setSelected(false);

        ListView folderList = (ListView) findViewById(R.id.folder);
        RecyclerView gridView = (RecyclerView) findViewById(R.id.grid);

        imagePicker = new ImagePickerPresenter();
        imagePicker.init(this, headerTitle, this);
        imagePicker.setupViews(folderList, gridView);

        headerTitle.setOnClickListener(new CameraCaptureClickListener(this));

        findViewById(R.id.header_left).setOnClickListener(new CameraCloseClickListener(this));
    }

    @Override
    public final void onReady() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checks that some app can handle the capture intent before creating the output file, so
        // no file is made when none exists.
        if (intent.resolveActivity(getPackageManager()) != null) {
            outputFile = FileUtil.createImageFile();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
            startActivityForResult(intent, 120);
        } else {
            Toast.makeText(this, "相机不存在!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onImageSelected(Image image) {
        cropPhoto(image.path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result, whether from the camera or the crop, deletes the pending
        // photo file and clears the field.
        if (resultCode != RESULT_OK) {
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();
                outputFile = null;
            }
            return;
        }
        if (requestCode == 120) {
            // The camera wrote to outputFile, so its path goes through the same size check and
            // crop as a picked image.
            cropPhoto(outputFile.getAbsolutePath());
        }
        if (requestCode == 130) { // 裁剪后的照片
            String imagePath = data.getStringExtra("PicturePath");
            // A null source type falls to the else branch and returns the path to the caller. Any
            // other type except result forwards the path to the page named by the url extra, along
            // with a copy of the original extras.
            if (cameraSourceType != null && !cameraSourceType.equals(CameraSourceType.result)) {
                Bundle bundle = new Bundle(getIntent().getExtras());
                bundle.putString("PicturePath", imagePath);
                String url = getIntent().getStringExtra("url");

                PageNavigator.openAction(this, url, "com.pritavel.pet.camera", bundle);
            } else {
                getIntent().putExtra("PicturePath", imagePath);
                setResult(RESULT_OK, getIntent());

                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The camera subscriber is cleared only after the default back handling has run.
        EventDispatcher.clearCameraSubscriber();
    }

}
