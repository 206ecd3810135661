/*
 * Static bitmap helpers. They rotate a bitmap, take the first frame of a GIF found in the Fresco
 * disk cache, and JPEG-compress a bitmap by lowering quality step by step until the bytes fit a
 * size limit.
 */
package com.pritavel.pet.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

public final class BitmapUtils {

	/**
	 * Draws the whole source area through a rotation matrix into a new bitmap, with filtering on.
	 * The bounds of the result enclose the rotated source.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

    /**
     * Finds the cached file for the URL through ImageLoader.getCachedFile and decodes frame 0. A
     * decode error is printed and leaves the result null.
     */
    public static Bitmap loadGif(String uri){
        File file = ImageLoader.getCachedFile(Uri.parse(uri));
        GifDrawable gifFromAssets = null;
        Bitmap firstBitmap = null;
        try {
            gifFromAssets = new GifDrawable(file);
            gifFromAssets.setLoopCount(4);
            firstBitmap = gifFromAssets.seekToFrameAndGet(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The drawable is recycled in finally, whether or not decoding succeeded.
            if (gifFromAssets != null) {
                gifFromAssets.recycle();
            }
        }
        try {
            InputStream fin = new BufferedInputStream(new FileInputStream(file), 16 * 1024);
            fin.mark(16 * 1024);
            fin.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return firstBitmap;
    }

    /**
     * Compresses at quality 100, then retries 10 points lower while the output is larger than
     * limit bytes. Once quality drops below 40, the last attempt is returned whatever its size.
     * Example: if nothing fits, qualities 100, 90, ..., 40, 30 are tried and the quality-30 bytes
     * are returned.
     */
    public static byte[] compressToLimit(Bitmap bmp,int limit) {
        byte[] bb = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int options = 100;
        while (options > 0) {
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            bb = output.toByteArray();
            if (options < 40) {
                new StringBuilder().append(options).append("==").append(bb.length / 1024);
                break;
            } else if(bb.length>limit){
                options = options - 10;
                new StringBuilder().append(options).append("==").append(bb.length / 1024);
                // The reset is needed because compress appends to the stream; without it, each
                // attempt's bytes would pile onto the earlier ones.
                output.reset();
            } else {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new StringBuilder().append(options).append("==").append(bb.length / 1024);
                break;
            }
        }
        return bb;
    }

}
