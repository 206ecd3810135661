package com.pritavel.pet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.CameraActivity;
import com.pritavel.pet.activity.CameraFilterActivity;
import com.pritavel.pet.activity.HomeActivity;
import com.pritavel.pet.activity.MYCropActivity;
import com.pritavel.pet.image.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * P1-P7: from Home's camera button through the gallery, crop, filters, stickers and voice note to the
 * published post, on photos that the test writes to the device's storage and enters in its media store.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowNativeMemoryChunk.class)
public class PublishJobsTest extends JobTest {
    static final int RED = Color.rgb(220, 40, 40), BLUE = Color.rgb(40, 40, 220);
    File dog, tiny;

    /** The device's media store as a gallery fills it: images and their thumbnails, in SQLite. */
    public static final class Gallery extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table images (_id integer primary key, _data text, _display_name text, date_added integer)");
            db.execSQL("create table thumbnails (_id integer primary key, _data text, image_id integer)");
            return true;
        }

        private static String table(Uri uri) {
            return uri.getPathSegments().contains("thumbnails") ? "thumbnails" : "images";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.getLastPathSegment().matches("\\d+")) {
                return db.query(table(uri), projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
            }
            return db.query(table(uri), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /** MediaStore.scanFile: enters a file (such as a camera's output) and answers its content uri. */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
                if (!row.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
            }
        }
    }

    /** A JPEG whose left half is one colour and right half another. */
    static void writePhoto(File file, int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** A photo on the device's storage, entered in the media store as a gallery holds it. */
    static File galleryPhoto(String folder, String name, int width, int height, long added) throws IOException {
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        writePhoto(file, width, height, RED, BLUE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.DATE_ADDED, added);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Settles until the condition holds (background work: gallery scan, filters, image downloads). */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("waited in vain for " + what);
    }

    static View gridCell(CameraActivity camera, int position) {
        RecyclerView grid = (RecyclerView) camera.findViewById(R.id.grid);
        waitUntil("the gallery", () -> grid.getAdapter().getItemCount() > 1);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row of a list that shows this text, as the list's own item click. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                settle();
                return;
            }
        }
        fail("no row " + text + " in" + screenText(list));
    }

    @Before
    public void deviceWithAGallery() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        dog = galleryPhoto("DCIM/Camera", "dog.jpg", 800, 600, 1000);
        tiny = galleryPhoto("Pictures/Screenshots", "tiny.jpg", 320, 240, 2000);
    }

    /** Home's camera button, logged in, opens the gallery for a post. */
    CameraActivity openCameraFromHome() {
        logIn("13800000001", "pet123");
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.pet_home_camera);
        return (CameraActivity) follow();
    }

    @Test
    public void p1_theGalleryListsTheMediaStoreAndAPickedOrTakenPhotoGoesOnToCrop() throws IOException {
        CameraActivity camera = openCameraFromHome();
        RecyclerView grid = (RecyclerView) camera.findViewById(R.id.grid);
        gridCell(camera, 0);
        // the "take photo" cell, then the images newest first
        assertEquals(3, grid.getAdapter().getItemCount());
        tap(camera.findViewById(R.id.header_title_text));
        String folders = screenText(camera);
        assertTrue(folders, folders.contains("所有图片(2)") && folders.contains("Camera(1)") && folders.contains("Screenshots(1)"));
        tapRow((ListView) camera.findViewById(R.id.folder), "Camera(1)");
        assertEquals(2, grid.getAdapter().getItemCount());
        tap(camera.findViewById(R.id.header_title_text));
        tapRow((ListView) camera.findViewById(R.id.folder), "所有图片(2)");

        tap(gridCell(camera, 1));
        assertEquals(camera.getString(R.string.photo_too_small_tip), toast());
        assertNull(nextStarted());

        tap(gridCell(camera, 2));
        Intent crop = nextStarted();
        assertEquals(MYCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(dog), crop.getParcelableExtra("image_source"));

        // a camera app answers "take photo": it writes the picture to the file it is handed
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture,
                new android.content.pm.ResolveInfo() {{
                    activityInfo = new android.content.pm.ActivityInfo();
                    activityInfo.packageName = "com.example.camera";
                    activityInfo.name = "com.example.camera.Capture";
                }});
        tap(gridCell(camera, 0));
        Intent asked = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // handed over as the media store's entry of a file in the app's folder
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot;
        try (Cursor entry = camera.getContentResolver().query(output, new String[]{"_data"}, null, null, null)) {
            entry.moveToFirst();
            shot = new File(entry.getString(0));
        }
        assertEquals(new File(Environment.getExternalStorageDirectory(), "宠物商城"), shot.getParentFile());
        Bitmap picture = Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888);
        picture.eraseColor(BLUE);
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(camera).receiveResult(asked, Activity.RESULT_OK, null);
        settle();
        assertEquals(Uri.fromFile(shot), nextStarted().getParcelableExtra("image_source"));
    }
}
