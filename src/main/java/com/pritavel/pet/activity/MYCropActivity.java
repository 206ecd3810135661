/*
 * Lets the user crop and rotate an image given by the "image_source" Uri. The image is decoded
 * downsampled so its longer side is near 1080 pixels, turned upright from its EXIF orientation tag
 * and shown in a ClipImageLayout. Confirming saves the visible clip region, compressed to a 300 KB
 * limit, into a new image file and returns its path as "PicturePath" with RESULT_OK. A failed load
 * or save shows the crop_fail toast and sets RESULT_CANCELED. The decoded bitmap is held in
 * mOriginBitmap until onDestroy recycles it.
 */
package com.pritavel.pet.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.image.BitmapUtils;
import com.pritavel.pet.uiwidget.ClipImageLayout;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪页面
 * 
 */
@SwipeBackActivity.DisableSwipeBack
public class MYCropActivity extends BaseActivity {
	ClipImageLayout clipImageLayout;

	private Bitmap mOriginBitmap;

	private Uri sourceUri;
	private final String TAG = "MYCropActivity";
	private View rotateButton;

	/**
	 * Returns the saved file's absolute path, or null if any step throws.
	 */
	final String saveCroppedImage() {
		try {
			// The drawing cache turns the zoomed, rotated view into a bitmap, so the crop reflects
			// what is on screen.
			clipImageLayout.getZoomImageView().setDrawingCacheEnabled(true);
			clipImageLayout.getZoomImageView().buildDrawingCache();
			Bitmap croppedBitmap = clipImageLayout.getZoomImageView()
					.getDrawingCache();
			Rect clipRect = clipImageLayout.getZoomImageView().getClipRect();
			// Copies a region of the cached bitmap into a new one, using the clip rectangle's left
			// and top as the origin.
			Bitmap clipBitmap = Bitmap.createBitmap(croppedBitmap, clipRect.left,
					clipRect.top, clipRect.right, clipRect.bottom);
			clipImageLayout.getZoomImageView().setDrawingCacheEnabled(false);
			if (croppedBitmap != null) {
				croppedBitmap.recycle();
			}
			// The limit is 300 * 1024 = 307200 bytes.
			byte[] compressBytes = BitmapUtils.compressToLimit(clipBitmap,
					300 * 1024);

			File imageFile = FileUtil.createImageFile();
			FileOutputStream fos = new FileOutputStream(imageFile);
			try {
				fos.write(compressBytes);
			} finally {
				fos.close();
			}
			if (clipBitmap != null) {
				clipBitmap.recycle();
			}
			return imageFile.getAbsolutePath();
		} catch (Exception e) {
			Log.e(TAG, "save cropped image failed", e);
		}
		return null;
	}

	static void confirmCrop(MYCropActivity activity) {
		String path = activity.saveCroppedImage();
		if (path != null) {
			Intent intent = activity.getIntent();
			intent.putExtra("PicturePath", path);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			CommonUtils.showToast(R.string.crop_fail);
			activity.setResult(Activity.RESULT_CANCELED, activity.getIntent());
		}
	}

	@Override
	public final void initHeader() {
		super.initHeader();
		header.getRightButton().setText(R.string.next_up);
		header.getTitleTextView().setText(R.string.camera_picture_edit_title);

		header.getLeftButton().setText(R.string.cancel);
		header.getLeftButton().setBackgroundResource(R.drawable.transparence);
		header.getRightButton().setOnClickListener(
				new MYCropConfirmClickListener(
						MYCropActivity.this));
		header.getLeftButton().setTextColor(Color.BLACK);
	}

	@Override
	protected final boolean allowsRapidTouch() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage_new);
		rotateButton = findViewById(R.id.rotate90);
		findViewById(R.id.rotate90).setOnClickListener(
				new MYCropRotateClickListener(
						this));
		clipImageLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
		clipImageLayout.setHorizontalPadding(0);

		// For example, on a 1080 × 1920 screen where dp2px(75) gives 225, the height is (1920 -
		// 225 - 1080) / 2 = 307. The button then gets a bottom margin of 307*2/7 = 87 and a size
		// of 307*3/7 = 131.
		int mShadowHeight = (DisplayUtils.getScreenHeight()
				- DisplayUtils.dp2px(75.0F) - DisplayUtils.getScreenWidth()) / 2;
		RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) rotateButton
				.getLayoutParams();
		ps.bottomMargin = mShadowHeight * 2 / 7;
		ps.width = mShadowHeight * 3 / 7;
		ps.height = mShadowHeight * 3 / 7;
		rotateButton.setLayoutParams(ps);

		sourceUri = (Uri) this.getIntent().getParcelableExtra("image_source");
		try {
			InputStream is = getContentResolver().openInputStream(sourceUri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the width and height, without allocating pixels. The
			// stream is then closed and reopened because that decode has consumed it.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			is.close();
			int maxLength = 1080;
			int sampleSize = 1;
			// The longer side is divided by 1080 and rounded. A 4000 × 3000 image gives
			// round(3.70) = 4, while 1500 × 1000 gives round(1.39) = 1, meaning no downsampling.
			if (options.outHeight > maxLength || options.outWidth > maxLength) {
				sampleSize = (options.outWidth < options.outHeight) ? Math
						.round((float) options.outHeight / (float) maxLength)
						: Math.round((float) options.outWidth
								/ (float) maxLength);
			}
			// Fresh options are needed so inJustDecodeBounds is false and real pixels are decoded.
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			is = getContentResolver().openInputStream(sourceUri);
			this.mOriginBitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (FileNotFoundException e) {
			// Either exception leaves mOriginBitmap null, which the branch below treats as a
			// failed load.
			Log.e(TAG, "file " + sourceUri + " not found");
		} catch (IOException e) {
			Log.e(TAG, "file " + sourceUri + " not found");
		}
		if (mOriginBitmap != null) {
			try {
				Uri fileUri = sourceUri;
				String urlPath = fileUri.getPath();
				if (!sourceUri.toString().startsWith("file:///")) {
					Cursor cursor = getContentResolver().query(fileUri, null,
							null, null, null);
					try {
						if (cursor != null && cursor.getCount() > 0) {
							// The cursor starts before the first row, so one moveToNext is needed
							// before reading.
							cursor.moveToNext();
							urlPath = cursor.getString(cursor
									.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
						}
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
				if (urlPath != null) {
					ExifInterface exifInterface = new ExifInterface(urlPath);
					// Only the 90, 180 and 270 degree tags rotate the bitmap; every other value
					// leaves it as decoded.
					switch (exifInterface.getAttributeInt(
							ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL)) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						this.mOriginBitmap = BitmapUtils.rotateBitmap(
								mOriginBitmap, 90.0F);
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						this.mOriginBitmap = BitmapUtils.rotateBitmap(
								mOriginBitmap, 180.0F);
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						this.mOriginBitmap = BitmapUtils.rotateBitmap(
								mOriginBitmap, 270.0F);
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			clipImageLayout.setImageBitmap(mOriginBitmap);
		} else {
			CommonUtils.showToast(R.string.crop_fail);
			setResult(Activity.RESULT_CANCELED, getIntent());
			finish();
		}
		initHeader();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRecycled check skips a second recycle, and clearing the field drops the reference.
		if (mOriginBitmap != null && !mOriginBitmap.isRecycled()) {
			mOriginBitmap.recycle();
			mOriginBitmap = null;
		}
	}
}
