/*
 * Robolectric tests that drive the app's post-publishing screens end to end, from the gallery
 * through crop, filters, stickers, voice note and publishing, plus a standalone camera screen.
 * Gallery stands in for the media store as an in-memory SQLite provider, and Microphone feeds a
 * tone to the shadowed AudioRecord. The two @Before methods must run first: they register the
 * provider and enter two photos, then install the microphone and the media player hooks. Tests
 * then enter through openCameraFromHome or openFilters, and the polling helpers pump the main
 * looper until the background work they wait on has landed. The shared fields hold the Home
 * controller, the created players and the two photo files.
 */
package com.pritavel.pet.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Environment;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.CameraActivity;
import com.pritavel.pet.activity.CameraFilterActivity;
import com.pritavel.pet.activity.CameraPictureActivity;
import com.pritavel.pet.activity.HomeActivity;
import com.pritavel.pet.activity.MYCropActivity;
import com.pritavel.pet.activity.PublishPictureActivity;
import com.pritavel.pet.dialog.RecordPublishDialog;
import com.pritavel.pet.image.ImageLoader;
import com.google.gson.JsonObject;
import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.model.MYGifPoint;
import com.pritavel.pet.model.MYPaste;
import com.pritavel.pet.nativelib.Settings;
import com.pritavel.pet.uiwidget.CameraFilterView;
import com.pritavel.pet.uiwidget.MYHorizontalScrollView;
import com.pritavel.pet.uiwidget.XGPasterView;
import com.pritavel.pet.utils.PageNavigator;

import cn.garrilix.lib.filters.FilterFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.Community;

/**
 * From Home's camera button through the gallery, crop, filters, stickers and voice note to the
 * published post, on photos that the test writes to the device's storage and enters in its media store.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowNativeMemoryChunk.class)
public class PublishJobsTest extends JobTest {
    /**
     * The two halves of every test photo: red on the left, blue on the right. Tests read
     * orientation from which colour sits where, compared through near() because JPEG shifts
     * colours.
     */
    static final int RED = Color.rgb(220, 40, 40), BLUE = Color.rgb(40, 40, 220);
    /**
     * dog is 800x600 in DCIM/Camera, added at 1000. tiny is 320x240 in Pictures/Screenshots, added
     * at 2000, so tiny is the newer of the two.
     */
    File dog, tiny;

    /** The device's media store as a gallery fills it: images and their thumbnails, in SQLite. */
    public static final class Gallery extends ContentProvider {
        /**
         * Created in onCreate and used by every operation. It lives only as long as this provider
         * instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database with no file behind it, so each test's
            // provider starts with empty tables.
            db = SQLiteDatabase.create(null);
            // Column names equal the MediaStore constants DATA, DISPLAY_NAME and DATE_ADDED, so
            // the app's queries through those constants find these rows.
            db.execSQL("create table images (_id integer primary key, _data text, _display_name text, date_added integer)");
            db.execSQL("create table thumbnails (_id integer primary key, _data text, image_id integer)");
            return true;
        }

        /**
         * Any uri with a "thumbnails" path segment goes to thumbnails, and every other uri goes to
         * images. For example, .../images/thumbnails/5 selects thumbnails and .../images/media
         * selects images.
         */
        private static String table(Uri uri) {
            return uri.getPathSegments().contains("thumbnails") ? "thumbnails" : "images";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A numeric last segment marks a single-row uri, such as the one insert returns. Its
            // id becomes the only selection, and the caller's selection and sort are ignored. For
            // example, .../images/media/3 reads the images row with _id 3.
            if (uri.getLastPathSegment().matches("\\d+")) {
                return db.query(table(uri), projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
            }
            return db.query(table(uri), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The answer ends in the row id that db.insert returned, so a later query or openFile
            // on it takes the single-row branch of query.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Unlike query, the uri's id plays no part here: only the selection picks the rows.
            return db.update(table(uri), values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Rows are chosen by the selection alone, as in update.
            return db.delete(table(uri), selection, args);
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports JPEG, whatever table it names.
            return "image/jpeg";
        }

        /** MediaStore.scanFile: enters a file (such as a camera's output) and answers its content uri. */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // The method name is not checked, so any call enters its path argument as a new image
            // row.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
            // Seconds, the same unit as the added values that galleryPhoto is given.
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            Bundle out = new Bundle();
            // The new row's content uri comes back under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The uri is expected to carry a row id, which query turns into an _id match, and the
            // _data column gives the file on disk.
            try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
                // If no row matches, the open fails as a missing file.
                if (!row.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                // The file is opened with the caller's mode, parsed from its string. This is how a
                // write through openOutputStream on an entry's uri lands in the entry's file.
                return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
            }
        }
    }

    /** A JPEG whose left half is one colour and right half another. */
    static void writePhoto(File file, int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The right colour fills the whole canvas first, and the left half is then painted over
        // it. For example, at width 800 the red rectangle spans x 0 to 400.
        canvas.drawColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        // Creates the folder if it does not exist, so the photo can be written into a fresh
        // folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written at quality 95, so colours stay close to the painted ones for near().
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** A photo on the device's storage, entered in the media store as a gallery holds it. */
    static File galleryPhoto(String folder, String name, int width, int height, long added) throws IOException {
        // The photo goes under the external storage root. Its folder's last name is what the
        // gallery's folder list shows, such as Camera(1).
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        writePhoto(file, width, height, RED, BLUE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.DATE_ADDED, added);
        // The insert goes through the content resolver to whatever provider holds
        // MediaStore.AUTHORITY. Gallery must therefore be registered before this call, as
        // deviceWithAGallery does.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Settles until the condition holds (background work: gallery scan, filters, image downloads). */
    static void waitUntil(String what, BooleanSupplier condition) {
        // A 15-second wall-clock deadline. Each pass settles before checking, so work that
        // background threads posted to the main thread is seen, and then waits 10 ms.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        // Reached only when the deadline passes, and the message names what was awaited.
        fail("waited in vain for " + what);
    }

    /**
     * Runs the main looper a task at a time while its clock moves on a frame each, until the condition
     * holds and nothing is due: the feed's pull-to-refresh header scrolls by reposting itself until
     * its time is up, which a looper idled on a standing clock never reaches.
     */
    static void runFrames(String what, BooleanSupplier condition) {
        // A 20-second wall-clock deadline.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the shadow clock on 16 ms, about one frame at 60 Hz, so delayed
            // tasks come due one frame at a time.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // The condition is checked only while no task is due, and otherwise a single task is
            // run. A 200 ms animation step, for example, runs after about 13 passes.
            if (shadowOf(getMainLooper()).isIdle()) {
                if (condition.getAsBoolean()) {
                    return;
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                shadowOf(getMainLooper()).runOneTask();
            }
        }
        fail("waited in vain for " + what);
    }

    static View gridCell(CameraActivity camera, int position) {
        RecyclerView grid = (RecyclerView) camera.findViewById(R.id.grid);
        // More than one item means the scan delivered images beyond the take-photo cell. After
        // that, position 0 is the camera cell, 1 is tiny (newer) and 2 is dog.
        waitUntil("the gallery", () -> grid.getAdapter().getItemCount() > 1);
        // The holder exists only if the grid has laid out that position.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row of a list that shows this text, as the list's own item click. */
    static void tapRow(ListView list, String text) {
        // Only the rows currently laid out are searched. The click position adds the first visible
        // position to the child index.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                settle();
                return;
            }
        }
        // The failure lists the list's text, to show which rows were there.
        fail("no row " + text + " in" + screenText(list));
    }

    @Before
    public void deviceWithAGallery() throws IOException {
        // Reports external storage as mounted before any photo is written to it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers Gallery under the media authority. This must come before galleryPhoto, whose
        // inserts go through the resolver.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // dog is the larger, older photo: the one the tests crop.
        dog = galleryPhoto("DCIM/Camera", "dog.jpg", 800, 600, 1000);
        // tiny is newer, so it sorts before dog, and at 320x240 the gallery rejects it as too
        // small.
        tiny = galleryPhoto("Pictures/Screenshots", "tiny.jpg", 320, 240, 2000);
    }

    /**
     * Kept so that a test can hand Home the intent that brings it back after publishing.
     */
    ActivityController<HomeActivity> home;

    /** Home's camera button, logged in, opens the gallery for a post. */
    CameraActivity openCameraFromHome() {
        // Logs in first, so the camera button is tapped by a logged-in user.
        logIn("13800000001", "pet123");
        // setup takes the activity through create, start and resume.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        settle();
        tap(home.get(), R.id.pet_home_camera);
        // follow is expected to yield the gallery screen that the tap started.
        return (CameraActivity) follow();
    }

    @Test
    public void theGalleryListsTheMediaStoreAndAPickedOrTakenPhotoGoesOnToCrop() throws IOException {
        CameraActivity camera = openCameraFromHome();
        RecyclerView grid = (RecyclerView) camera.findViewById(R.id.grid);
        // Only waits for the scan, so the counts that follow are final.
        gridCell(camera, 0);
        // the "take photo" cell, then the images newest first
        assertEquals(3, grid.getAdapter().getItemCount());
        // The header title opens the folder list.
        tap(camera.findViewById(R.id.header_title_text));
        String folders = screenText(camera);
        // The all-images row counts both photos, and each folder counts one.
        assertTrue(folders, folders.contains("所有图片(2)") && folders.contains("Camera(1)") && folders.contains("Screenshots(1)"));
        tapRow((ListView) camera.findViewById(R.id.folder), "Camera(1)");
        // The Camera folder holds the take-photo cell and dog.
        assertEquals(2, grid.getAdapter().getItemCount());
        tap(camera.findViewById(R.id.header_title_text));
        // Back to all images, so positions are again 0 camera, 1 tiny, 2 dog.
        tapRow((ListView) camera.findViewById(R.id.folder), "所有图片(2)");

        // tiny, at 320x240, gives the too-small toast and starts nothing.
        tap(gridCell(camera, 1));
        assertEquals(camera.getString(R.string.photo_too_small_tip), toast());
        assertNull(nextStarted());

        // dog starts the crop with its file uri as image_source.
        tap(gridCell(camera, 2));
        Intent crop = nextStarted();
        assertEquals(MYCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(dog), crop.getParcelableExtra("image_source"));

        // a camera app answers "take photo": it writes the picture to the file it is handed
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Registers an activity for the capture intent, so the app finds an app to take the photo.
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
        // The handed uri is read through the resolver, where Gallery's single-row branch gives the
        // entry's _data path.
        try (Cursor entry = camera.getContentResolver().query(output, new String[]{"_data"}, null, null, null)) {
            entry.moveToFirst();
            shot = new File(entry.getString(0));
        }
        // The entry's file sits in a folder directly under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "宠物商城"), shot.getParentFile());
        // A 1024x768 all-blue picture stands for the shot.
        Bitmap picture = Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888);
        picture.eraseColor(BLUE);
        // The write goes through Gallery.openFile into the entry's file.
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The result carries no data intent, so the app has to use the output it handed out.
        shadowOf(camera).receiveResult(asked, Activity.RESULT_OK, null);
        settle();
        // The shot's file uri goes on to the crop, as a picked photo does.
        assertEquals(Uri.fromFile(shot), nextStarted().getParcelableExtra("image_source"));
    }

    static boolean near(int pixel, int color) {
        // Each channel must be within 39 of the wanted colour. For example, the pixel (200, 60,
        // 30) is near RED (220, 40, 40): the differences are 20, 20 and 10.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    @Test
    public void theCropIsASquareJpegTurnedAQuarterThatGoesOnToFiltersOrBackToTheCaller() throws IOException {
        CameraActivity camera = openCameraFromHome();
        tap(gridCell(camera, 2));
        MYCropActivity crop = (MYCropActivity) follow();
        assertTrue(screenText(crop).contains("裁剪图片"));
        // Turns the crop a quarter before it is saved.
        tap(crop, R.id.rotate90);
        // Saving finishes the crop screen with the path as its result.
        tapText(crop, "下一步");
        assertTrue(crop.isFinishing());
        String path = shadowOf(crop).getResultIntent().getStringExtra("PicturePath");
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        // At most 300 KB, and starting with the bytes FF D8, the JPEG start-of-image marker.
        assertTrue(jpeg.length <= 300 * 1024 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        Bitmap square = BitmapFactory.decodeFile(path);
        int side = square.getWidth();
        // The crop is square.
        assertEquals(side, square.getHeight());
        // turned a quarter to the left: the photo's right (blue) half is now on top
        assertTrue(near(square.getPixel(side / 2, side / 5), BLUE) && near(square.getPixel(side / 2, side * 4 / 5), RED));

        // Hands the crop's result back to the gallery screen, which goes on to the filters.
        returnResult(camera, crop);
        Intent next = nextStarted();
        // The filters are reached through an action and data uri rather than a class. The manifest
        // must resolve them to CameraFilterActivity, as the next assert checks.
        assertEquals("com.pritavel.pet.camera", next.getAction());
        assertEquals(Uri.parse("pritavel://camera.filter"), next.getData());
        assertEquals(path, next.getStringExtra("PicturePath"));
        assertEquals(CameraFilterActivity.class.getName(),
                next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());

        // avatar mode, as PageNavigator.openCamera asks for a picture: the crop goes back to the caller
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened from a plain activity, as a caller wanting a picture back would do.
        PageNavigator.openCamera(profile);
        CameraActivity avatar = (CameraActivity) follow();
        tap(gridCell(avatar, 2));
        MYCropActivity avatarCrop = (MYCropActivity) follow();
        tapText(avatarCrop, "下一步");
        // In this mode the gallery passes the crop's path back as its own result and finishes.
        returnResult(avatar, avatarCrop);
        assertTrue(avatar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(avatar).getResultCode());
        String avatarPath = shadowOf(avatar).getResultIntent().getStringExtra("PicturePath");
        assertEquals(shadowOf(avatarCrop).getResultIntent().getStringExtra("PicturePath"), avatarPath);
        Bitmap upright = BitmapFactory.decodeFile(avatarPath);
        // Sampled at the first crop's fractions. With no turn, red stays on the left and blue on
        // the right.
        assertTrue(near(upright.getPixel(side / 5, side / 2), RED) && near(upright.getPixel(side * 4 / 5, side / 2), BLUE));
        // No filter screen follows in this mode.
        assertNull(nextStarted());
    }

    /** From the gallery through the crop on the dog photo: the filter screen, with its filter chips and the server's stickers. */
    CameraFilterActivity openFilters() {
        CameraActivity camera = openCameraFromHome();
        tap(gridCell(camera, 2));
        MYCropActivity crop = (MYCropActivity) follow();
        tapText(crop, "下一步");
        returnResult(camera, crop);
        CameraFilterActivity filters = (CameraFilterActivity) follow();
        // Waits until chips are added and the preview holds a bitmap.
        waitUntil("the filter chips", () -> chips(filters).getChildCount() > 0 && preview(filters) != null);
        return filters;
    }

    static ViewGroup chips(Activity filters) {
        // The chips live in the scroll view's inner container, one per filter.
        return ((MYHorizontalScrollView) filters.findViewById(R.id.filter_linearLayout)).getContainer();
    }

    static Bitmap preview(Activity filters) {
        ImageView preview = (ImageView) filters.findViewById(R.id.original_image);
        // Null until a bitmap drawable has been set.
        return preview.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) preview.getDrawable()).getBitmap() : null;
    }

    @Test
    public void eachFilterChipShowsTheLibrarysOutputAndTheOriginalChipThePicture() {
        CameraFilterActivity filters = openFilters();
        // The English names are the library's filter keys, and the Chinese names label the chips
        // in the same order.
        String[] keys = filters.getResources().getStringArray(R.array.filterEnglishName);
        String[] names = filters.getResources().getStringArray(R.array.filterChineseName);
        // Waits for one chip per key.
        waitUntil("every chip", () -> chips(filters).getChildCount() == keys.length);
        Bitmap picture = BitmapFactory.decodeFile(filters.getIntent().getStringExtra("PicturePath"));
        // Before any tap, the preview equals the cropped picture.
        assertTrue(preview(filters).sameAs(picture));
        // Starts at 1 because chip 0 is the original.
        for (int i = 1; i < keys.length; i++) {
            TextView chip = (TextView) chips(filters).getChildAt(i);
            assertEquals(names[i], chip.getText().toString());
            Bitmap before = preview(filters);
            tap(chip);
            // Compares references, so it waits for a new bitmap object rather than different
            // pixels.
            waitUntil(keys[i], () -> preview(filters) != before);
            // The reference output is computed on a mutable copy, so the decoded picture stays
            // untouched for the next chip.
            Bitmap expected = FilterFactory.createFilter(keys[i]).process(filters, picture.copy(picture.getConfig(), true));
            // the blue noise is random on every run: it only has to change the picture
            assertTrue(keys[i], keys[i].equals("bluenoise") ? !preview(filters).sameAs(picture) : preview(filters).sameAs(expected));
        }
        Bitmap filtered = preview(filters);
        // Chip 0 brings back the unfiltered picture.
        tap(chips(filters).getChildAt(0));
        waitUntil("the original", () -> preview(filters) != filtered);
        assertTrue(preview(filters).sameAs(picture));
    }

    /** The sticker cells of the chosen category, once their images have arrived. */
    static RecyclerView stickerCells(CameraFilterActivity filters, int count) {
        RecyclerView cells = (RecyclerView) filters.findViewById(R.id.paster_linearLayout);
        waitUntil("the sticker images", () -> {
            // All cells must be laid out before their tags are read.
            if (cells.getChildCount() != count) {
                return false;
            }
            for (int i = 0; i < count; i++) {
                // Each cell's tag is its MYPaste, and the cell counts only once ImageLoader holds
                // a cached file for its url.
                if (ImageLoader.getCachedFile(Uri.parse(((MYPaste) cells.getChildAt(i).getTag()).getUrl())) == null) {
                    return false;
                }
            }
            return true;
        });
        return cells;
    }

    static int stickers(CameraFilterActivity filters) {
        // Image and text stickers sit in pasteLayout, and GIF stickers in pasteGifLayout, so the
        // sum counts every placed sticker.
        return ((ViewGroup) filters.findViewById(R.id.pasteLayout)).getChildCount()
                + ((ViewGroup) filters.findViewById(R.id.pasteGifLayout)).getChildCount();
    }

    /** Taps a sticker cell and waits until its sticker is placed. */
    static void place(CameraFilterActivity filters, View cell) {
        int before = stickers(filters);
        tap(cell);
        // Waits for exactly one more sticker than before the tap.
        waitUntil("the sticker", () -> stickers(filters) == before + 1);
    }

    static void drag(View view, float x, float y, float dx, float dy) {
        // One gesture: a down, a move to halfway, a move to the end and an up, 50 ms apart, all
        // sharing the down time.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    @Test
    public void imageGifAndTextStickersArePlacedAndDraggedUpToTheLimit() {
        CameraFilterActivity filters = openFilters();
        // The category tabs are shown.
        assertTrue(screenText(filters).contains("可爱 | 文字"));
        // The first category has two cells, an image sticker and a GIF sticker.
        RecyclerView cells = stickerCells(filters, 2);
        place(filters, cells.getChildAt(0));
        place(filters, cells.getChildAt(1));
        ViewGroup pasted = (ViewGroup) filters.findViewById(R.id.pasteLayout);
        ViewGroup gifs = (ViewGroup) filters.findViewById(R.id.pasteGifLayout);
        assertEquals(1, pasted.getChildCount());
        assertEquals(1, gifs.getChildCount());
        // A placed sticker's cell is marked selected.
        assertTrue(((CameraFilterView) cells.getChildAt(0)).isSelected() && ((CameraFilterView) cells.getChildAt(1)).isSelected());

        XGPasterView heart = (XGPasterView) pasted.getChildAt(0);
        // The position comes as fractions of the screen width: x_axis and y_axis for the corner
        // and z_axis for the size.
        MYGifPoint at = heart.getDXDY(pasted);
        float width = DisplayUtils.getScreenWidth();
        float size = at.z_axis * width;
        // Presses at the sticker's centre. For example, with a 480-pixel width, x_axis 0.1 and
        // z_axis 0.25 give 48 + 60 = 108.
        drag(heart, at.x_axis * width + size / 2, at.y_axis * width + size / 2, 40, 30);
        MYGifPoint moved = heart.getDXDY(pasted);
        // A 40-pixel move is 40/width in the same fractions, within 0.01.
        assertEquals(at.x_axis + 40 / width, moved.x_axis, 0.01);
        assertEquals(at.y_axis + 30 / width, moved.y_axis, 0.01);

        // a text sticker: its text is typed on the input screen, which holds 20 characters
        tapText(filters, "文字");
        cells = stickerCells(filters, 1);
        tap(cells.getChildAt(0));
        Activity input = follow();
        EditText field = (EditText) input.findViewById(R.id.search_input);
        // Typing 21 characters keeps the first 20, so the last character is dropped.
        type(field, "豆豆今天学会了握手还学会了坐下和趴下真棒棒");
        assertEquals("豆豆今天学会了握手还学会了坐下和趴下真棒", field.getText().toString());
        // Confirms the text, which finishes the input screen with a result.
        tap(input, R.id.imageView1);
        returnResult(filters, input);
        waitUntil("the text sticker", () -> pasted.getChildCount() == 2);
        Bitmap text = ((XGPasterView) pasted.getChildAt(1)).getPasterBitmap();
        // The text sticker is 150 by 100 dp.
        assertEquals(DisplayUtils.dp2px(150), text.getWidth());
        assertEquals(DisplayUtils.dp2px(100), text.getHeight());
        int written = 0;
        // Counts pixels that differ from the template's 0xff03a9f4 background.
        for (int x = 0; x < text.getWidth(); x++) {
            for (int y = 0; y < text.getHeight(); y++) {
                written += near(text.getPixel(x, y), 0xff03a9f4) ? 0 : 1;
            }
        }
        // the template's picture with the text drawn on it
        assertTrue(written + " of " + text.getWidth() * text.getHeight(), written > 50 && written < text.getWidth() * text.getHeight() / 4);

        // the code's limit: with eleven stickers placed, a twelfth gives its alert instead
        tapText(filters, "可爱");
        cells = stickerCells(filters, 2);
        // Two stickers are already there (the text one and the moved one), so this places image
        // stickers up to eleven.
        while (stickers(filters) < 11) {
            place(filters, cells.getChildAt(0));
        }
        // A twelfth tap places nothing and raises the limit dialog.
        tap(cells.getChildAt(0));
        assertEquals(11, stickers(filters));
        assertTrue(dialogText(), dialogText().contains(filters.getString(R.string.paste_load_maxnum)));
    }

    /** The microphone: a 440 Hz tone, delivered as fast as it is spoken (16-bit mono). */
    static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Counts samples across reads, so the sine stays continuous from one buffer to the next.
         */
        private long sample;

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // 16-bit PCM, little-endian, written into the caller's range.
            ByteBuffer out = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < size / 2; i++, sample++) {
                // Amplitude 8000 of 32767, with 440 cycles over 16000 samples a second, so one
                // cycle takes about 36.4 samples and sample 0 is 0.
                out.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000)));
            }
            try {
                // 16000 samples of 2 bytes is 32 bytes a millisecond, so a 3200-byte read sleeps
                // 100 ms, and the recording lasts about as long as the test waits.
                Thread.sleep(size / 32);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Rounded down to whole samples. For example, a 7-byte request gets 3 samples and
            // answers 6.
            return size / 2 * 2;
        }
    }

    /** The media players the app made, in order. */
    final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The three paths the recording writes: the original voice, the changed voice and the MP3.
     */
    static final String[] RECORDINGS = {Settings.recordingOriginPath, Settings.recordingVoicePath, Settings.recordingMp3Path};

    /** The recording whose file the player was handed. */
    static String recording(DataSource source) {
        // Matched by DataSource equality with each path. Any other source answers null.
        for (String path : RECORDINGS) {
            if (DataSource.toDataSource(path).equals(source)) {
                return path;
            }
        }
        return null;
    }

    @Before
    public void microphoneAndSpeaker() {
        // Every read of the shadowed AudioRecord gets the tone. The media info hook reports 1000
        // ms with no preparation delay for a recording whose file exists, and null for anything
        // else.
        ShadowAudioRecord.setSource(new Microphone());
        // the speaker plays a recording whose file is there
        ShadowMediaPlayer.setMediaInfoProvider(source -> recording(source) != null && new File(recording(source)).isFile()
                ? new ShadowMediaPlayer.MediaInfo(1000, 0) : null);
        // Every created player's shadow is appended in creation order, so the last entry is the
        // newest.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Records for a little more than a second on the record sheet that the record button opened. */
    static View record(CameraFilterActivity filters) throws InterruptedException {
        // The filter screen's record button opens the record sheet as a dialog.
        tap(filters, R.id.startRecord);
        assertTrue(dialog() instanceof RecordPublishDialog);
        View sheet = dialog().getWindow().getDecorView();
        // The sheet's own startRecord starts recording, and the second tap below stops it.
        tap(sheet.findViewById(R.id.startRecord));
        // Real time, since the microphone paces its samples on the wall clock. 1.3 s gives about
        // 20800 samples.
        Thread.sleep(1300);
        tap(sheet.findViewById(R.id.startRecord));
        return sheet;
    }

    static byte[] read(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    static boolean isMp3(byte[] data) {
        // Accepted if longer than 1000 bytes and starting with an ID3 tag or an MPEG frame sync:
        // FF, then the top three bits of the next byte set.
        return data.length > 1000 && (new String(data, 0, 3).equals("ID3") || (data[0] & 0xff) == 0xff && (data[1] & 0xe0) == 0xe0);
    }

    String playing() {
        // Only the newest player counts, and it must be playing.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        return recording(player.getDataSource());
    }

    @Test
    public void aVoiceNoteIsRecordedChangedPlayedAndRecordedAgain() throws Exception {
        CameraFilterActivity filters = openFilters();
        View sheet = record(filters);
        byte[] origin = read(Settings.recordingOriginPath);
        // The original is a WAV file.
        assertEquals("RIFF", new String(origin, 0, 4));
        // The data follows a 44-byte header, at 2 bytes a sample.
        int samples = (origin.length - 44) / 2;
        // 1.2 to 2 seconds at 16000 samples a second: 19200 to 31999 samples.
        assertTrue(samples + " samples", samples >= 16000 * 1.2 && samples < 16000 * 2);
        // In that header, offset 40 holds the data size in bytes.
        assertEquals(samples * 2, ByteBuffer.wrap(origin).order(ByteOrder.LITTLE_ENDIAN).getInt(40));
        String effects = screenText(sheet);
        // The sheet lists the voice effects and the length as 01 seconds.
        assertTrue(effects, effects.contains("原声") && effects.contains("萝莉") && effects.contains("回声") && effects.contains("01\""));

        // a changed voice: the effect is written to its own file and played
        tapText(sheet, "萝莉");
        // The effect is processed in the background, so this waits for a player to start.
        waitUntil("the voice effect", () -> !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(Settings.recordingVoicePath, playing());
        // The changed voice holds samples / 1.4 samples. For example, 20800 samples give 14857.
        assertEquals((int) (samples / 1.4f), (read(Settings.recordingVoicePath).length - 44) / 2);
        // Finishing closes the sheet and writes the MP3.
        tapText(sheet, "完成");
        assertNull(dialog());
        assertTrue(isMp3(read(Settings.recordingMp3Path)));
        int voiceMp3 = read(Settings.recordingMp3Path).length;
        // The record button is hidden, and the player shows the length as 0:01.
        assertEquals(View.GONE, filters.findViewById(R.id.startRecord).getVisibility());
        View player = filters.findViewById(R.id.playLayout);
        assertTrue(screenText(player).contains("0:01"));
        // The player bar plays the chosen effect's file.
        tap(player.findViewById(R.id.playbtn));
        assertEquals(Settings.recordingVoicePath, playing());

        // recorded again, in the original voice
        tap(player.findViewById(R.id.reLoad2));
        tapText(dialog().getWindow().getDecorView(), filters.getString(R.string.ok));
        // After confirming, the record button is back and the player bar is gone.
        assertEquals(View.VISIBLE, filters.findViewById(R.id.startRecord).getVisibility());
        assertEquals(View.GONE, player.getVisibility());
        sheet = record(filters);
        tapText(sheet, "完成");
        assertTrue(isMp3(read(Settings.recordingMp3Path)));
        // The original voice has 1.4 times the samples of the changed one, so its MP3 is larger.
        assertTrue(read(Settings.recordingMp3Path).length > voiceMp3);
        tap(player.findViewById(R.id.playbtn));
        // With no effect chosen, the original file is played.
        assertEquals(Settings.recordingOriginPath, playing());
    }

    @Test
    public void nextWithoutAVoiceNoteShowsTheServersEndorsementPromptThenPublishesWithoutOne() {
        CameraFilterActivity filters = openFilters();
        // Opening the filters fetched the prompt text from the server.
        assertTrue(server.seen.contains("group/endorse_text"));
        tapText(filters, "下一步");
        String prompt = dialogText();
        // With no voice note, the next step shows the prompt with both choices.
        assertTrue(prompt, prompt.contains("录一段TA说吧") && prompt.contains("有声音的TA说更受欢迎，现在就录一段？")
                && prompt.contains("直接发布") && prompt.contains("去录音"));
        // Choosing to record closes the prompt and stays on the filter screen.
        tapText(dialog().getWindow().getDecorView(), "去录音");
        assertNull(dialog());
        assertNull(nextStarted());
        assertFalse(filters.isFinishing());

        // going on without one: the post is published with its picture alone
        tapText(filters, "下一步");
        tapText(dialog().getWindow().getDecorView(), "直接发布");
        // A one-element array lets the lambda keep the intent it found.
        Intent[] started = {null};
        // The merge runs in the background, so this waits for the publish screen to start.
        waitUntil("the publish screen", () -> (started[0] = nextStarted()) != null);
        // No voice note means an audio length of 0.
        assertEquals(0, started[0].getIntExtra("audioLength", -1));
        Activity publish = launch(PublishPictureActivity.class, started[0]);
        // Publishing uploads and goes back to Home.
        tap(publish, R.id.nextStep);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Exactly one upload.
        assertEquals(1, server.seen.stream().filter("app_upload.php"::equals).count());
        Community.Post post = server.community.posts.get(0);
        assertNull(post.audio);
        // A post published without a voice note has endorse status 1.
        assertEquals(1, post.endorseStatus);
    }

    @Test
    public void aPostWithLabelsTextVoiceAndStickersIsPublishedAndHomeShowsItFirst() throws Exception {
        CameraFilterActivity filters = openFilters();
        RecyclerView cells = stickerCells(filters, 2);
        place(filters, cells.getChildAt(0));
        place(filters, cells.getChildAt(1));
        XGPasterView heart = (XGPasterView) ((ViewGroup) filters.findViewById(R.id.pasteLayout)).getChildAt(0);
        // Read before merging, to find the sticker's centre in the merged photo.
        MYGifPoint at = heart.getDXDY((ViewGroup) heart.getParent());
        // Records a voice note, so the next step shows no prompt.
        tapText(record(filters), "完成");
        byte[] mp3 = read(Settings.recordingMp3Path);

        tapText(filters, "下一步");
        Intent[] started = {null};
        waitUntil("the publish screen", () -> (started[0] = nextStarted()) != null);
        String merged = started[0].getStringExtra("PicturePath");
        // The voice note's length in seconds.
        assertEquals(1, started[0].getIntExtra("audioLength", 0));
        // the picture sticker is drawn into the photo; the GIF sticker goes as a point
        float width = DisplayUtils.getScreenWidth();
        Bitmap photo = BitmapFactory.decodeFile(merged);
        // The sticker's centre in pixels: corner plus half the size, times the screen width. The
        // merged photo must show the sticker's 0xffe91e63 there.
        int centre = (int) ((at.x_axis + at.z_axis / 2) * width);
        assertTrue(near(photo.getPixel(centre, (int) ((at.y_axis + at.z_axis / 2) * width)), 0xffe91e63));
        Activity publish = launch(PublishPictureActivity.class, started[0]);
        // The publish screen fetched the label list.
        assertTrue(server.seen.contains("labels/lists"));

        tap(publish, R.id.addTagBtn);
        View labels = dialog().getWindow().getDecorView();
        // Seven labels are tapped, and the seventh gives the limit toast.
        for (String label : new String[]{"金毛", "柯基", "猫咪", "晒萌", "遛弯", "美食", "洗澡"}) {
            tapText(labels, label);
        }
        assertEquals(publish.getString(R.string.label_add_more_nums), toast());
        tapText(labels, publish.getString(R.string.ok));
        String shown = screenText(publish);
        // Only the first six are kept, so the seventh is not shown.
        assertTrue(shown, shown.contains("金毛") && shown.contains("美食") && !shown.contains("洗澡"));
        tap(publish, R.id.addTagBtn);
        // With six labels, the add button shows the limit dialog instead of the list.
        assertTrue(dialogText().contains(publish.getString(R.string.label_add_more_nums)));
        tapText(dialog().getWindow().getDecorView(), "我知道了");

        EditText text = (EditText) publish.findViewById(R.id.description_edittext);
        // Nine copies of a 10-character phrase make 90 characters. Input stops at 80, which is
        // eight copies.
        type(text, String.join("", java.util.Collections.nCopies(9, "豆豆今天学会了握手！")));
        String kept = String.join("", java.util.Collections.nCopies(8, "豆豆今天学会了握手！"));
        assertEquals(kept, text.getText().toString());
        // Toggled before publishing, and the post then has endorse status 0.
        tap(publish, R.id.spokesman);
        tap(publish, R.id.nextStep);

        Intent back = nextStarted();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // Hands the returned intent to the running Home.
        home.newIntent(back);
        // Frames are stepped because the feed's refresh header only settles as its clock moves on.
        runFrames("the new post first in the feed", () -> {
            String feed = screenText(home.get());
            // The new post comes before a post the feed already held.
            return feed.contains(kept) && feed.indexOf(kept) < feed.indexOf("雨天在家陪福宝玩球");
        });

        Community.Post post = server.community.posts.get(0);
        // The logged-in user's id.
        assertEquals("101", post.userId);
        assertEquals(kept, post.text);
        assertEquals(0, post.endorseStatus);
        assertEquals(6, post.labels.size());
        assertEquals("金毛", post.labels.get(0).getAsJsonObject().get("title").getAsString());
        // The server keeps exactly the merged photo's bytes.
        assertArrayEquals(read(merged), served(post.image));
        assertEquals(1, post.audio.get("length").getAsInt());
        // And exactly the recorded MP3.
        assertArrayEquals(mp3, served(post.audio.get("audio_url").getAsString()));
        // Only the GIF sticker is sent as a point: paste id 2, tied to the new post's id.
        assertEquals(1, post.points.size());
        JsonObject point = post.points.get(0).getAsJsonObject();
        assertEquals("2", point.get("paste_id").getAsString());
        assertEquals(post.id, point.get("subject_id").getAsString());
    }

    /** The bytes that the server keeps under one of its file URLs. */
    byte[] served(String url) throws IOException {
        // Strips the server's file URL prefix and reads the rest as a path under its files folder.
        return Files.readAllBytes(new File(server.files, url.substring(BackendServer.FILES_URL.length())).toPath());
    }

    /**
     * CameraPictureActivity, which nothing in the app starts, as the host starts it. Robolectric's
     * camera2 shadows open the back camera and configure the preview session once the preview
     * surface exists (a TextureView gets none without hardware rendering, so the test hands it one),
     * and the shutter sends the still capture; but a shadowed capture session never completes a
     * capture nor delivers a JPEG to the ImageReader, so no photo is saved and nothing is returned.
     */
    @Test
    public void cameraPictureOpensThePreviewAndTheShutterStartsACaptureThatTheShadowNeverDelivers() {
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // A single back-facing camera with id 0.
        shadowOf(manager).addCamera("0", back);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CameraPictureActivity.class);
        // The manifest must declare the screen, even though the app never starts it.
        assertNotNull(start.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        Activity camera = launch(CameraPictureActivity.class, start);
        assertTrue(screenText(camera).contains("拍照"));
        TextureView preview = (TextureView) camera.findViewById(R.id.surface);
        // No surface exists until the test hands one over.
        assertFalse(preview.isAvailable());
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        // The listener is called by hand, with a 1280x960 size.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1280, 960);
        tap(camera, R.id.camera);
        // The open and session callbacks arrive on the camera thread.
        runCameraThread();
        // The shutter disables itself once the capture starts.
        assertFalse(camera.findViewById(R.id.camera).isClickable());
        // With no photo delivered, the screen stays open.
        assertFalse(camera.isFinishing());
        // Back finishes it.
        tap(camera, R.id.back);
        assertTrue(camera.isFinishing());
    }

    /** Runs the camera controller's background thread, where the camera's answers arrive. */
    static void runCameraThread() {
        // Twenty rounds, since each answer may post further work to either thread.
        for (int i = 0; i < 20; i++) {
            // Threads are looked up on every round, so a camera thread started during a round is
            // still found.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof HandlerThread && "camera2".equals(thread.getName())) {
                    // Drains the camera thread's looper, then settle runs what it posted to the
                    // main thread.
                    shadowOf(((HandlerThread) thread).getLooper()).idle();
                }
            }
            settle();
        }
    }
}
