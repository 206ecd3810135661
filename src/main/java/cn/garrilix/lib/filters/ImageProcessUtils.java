/*
 * Runs pixel operations either on an int array in place or on a Bitmap by copying its pixels into
 * a row-major array (stride = width), working on that array and writing it back with setPixels.
 * The arithmetic comes from CMTProcessor: clamp, luma and rgb for the per-pixel tone changes,
 * mixPixel for the blends, and boxBlur and autoContrast for whole-image steps. The two-bitmap
 * methods size everything from their first bitmap, so the second must be at least that large or
 * getPixels throws.
 */
package cn.garrilix.lib.filters;

import android.content.Context;
import android.graphics.Bitmap;

public final class ImageProcessUtils {
    public enum Type {
        LEFT_TOP, LEFT_BOTTOM, BOTTOM
    }

    /** Scales each channel's distance from luma by 1 + amount / 100 (-100 gives grey); in place. */
    public static int[] adjustSaturation(int[] px, int w, int h, int amount) {
        for (int i = 0; i < w * h; i++) {
            int p = px[i], y = CMTProcessor.luma(p);
            // Each channel moves away from luma by (100 + amount) / 100, and rgb clamps the
            // result. Amount 0 keeps the pixel. Amount -100 sets every channel to luma. With
            // amount 50, red 200 and luma 100 give 100 + 100 * 150 / 100 = 250.
            px[i] = CMTProcessor.rgb(p, y + (((p >> 16) & 255) - y) * (100 + amount) / 100,
                    y + (((p >> 8) & 255) - y) * (100 + amount) / 100, y + ((p & 255) - y) * (100 + amount) / 100);
        }
        return px;
    }

    public static void adjustBitmapSaturation(Bitmap bmp, int amount) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        // adjustSaturation returns the same array it changed, so it can be passed straight to
        // setPixels.
        bmp.setPixels(adjustSaturation(px, w, h, amount), 0, w, 0, 0, w, h);
    }

    /** Returns a new mutable bitmap: processed drawn over original by processed's alpha. */
    public static Bitmap mergeWithMask(Bitmap processed, Bitmap original) {
        int w = original.getWidth(), h = original.getHeight();
        int[] p = new int[w * h], o = new int[w * h];
        processed.getPixels(p, 0, w, 0, 0, w, h);
        original.getPixels(o, 0, w, 0, 0, w, h);
        for (int i = 0; i < w * h; i++) {
            // The weight is processed's alpha over 255: alpha 0 keeps the original pixel and alpha
            // 255 takes the processed one. The result keeps the original's alpha.
            o[i] = CMTProcessor.mixPixel(o[i], p[i], (p[i] >>> 24) / 255.0);
        }
        // The pixels go into a new bitmap, so neither input bitmap is changed.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(o, 0, w, 0, 0, w, h);
        return out;
    }

    /** Box blur of the given radius, in place. */
    public static void filterBitmap(Bitmap bmp, int radius) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        CMTProcessor.boxBlur(px, w, h, radius);
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }

    /** Shifts red by intensity and blue by -intensity (negative = cooler). */
    public static void adjustColor(int[] px, int w, int h, int intensity) {
        for (int i = 0; i < w * h; i++) {
            int p = px[i];
            // rgb clamps each channel, so with intensity 20 a red of 250 becomes 255 and a blue of
            // 10 becomes 0.
            px[i] = CMTProcessor.rgb(p, ((p >> 16) & 255) + intensity, (p >> 8) & 255, (p & 255) - intensity);
        }
    }

    /** Auto levels, clipping 0.1% at each end. */
    public static void preprocess(Context context, int[] px, int w, int h) {
        CMTProcessor.autoContrast(px, w, h, 1, 1);
    }

    /** dst = dst * (1 - ratio) + src * ratio. */
    public static void mixBitmaps(Bitmap dst, Bitmap src, double ratio) {
        int w = dst.getWidth(), h = dst.getHeight();
        int[] d = new int[w * h], s = new int[w * h];
        dst.getPixels(d, 0, w, 0, 0, w, h);
        src.getPixels(s, 0, w, 0, 0, w, h);
        for (int i = 0; i < w * h; i++) {
            d[i] = CMTProcessor.mixPixel(d[i], s[i], ratio);
        }
        dst.setPixels(d, 0, w, 0, 0, w, h);
    }

    /** Soft-light blend of src into dst, applied at ratio. */
    public static void blendBitmaps(Bitmap dst, Bitmap src, double ratio) {
        int w = dst.getWidth(), h = dst.getHeight();
        int[] d = new int[w * h], s = new int[w * h];
        dst.getPixels(d, 0, w, 0, 0, w, h);
        src.getPixels(s, 0, w, 0, 0, w, h);
        for (int i = 0; i < w * h; i++) {
            int soft = d[i] & 0xff000000;
            for (int sh = 16; sh >= 0; sh -= 8) {
                double a = ((d[i] >> sh) & 255) / 255.0, b = ((s[i] >> sh) & 255) / 255.0;
                // Soft light on 0..1 values is (1 - 2b)a² + 2ba. A mid-grey src (b = 0.5) leaves a
                // unchanged, a darker src darkens dst and a lighter src lightens it.
                soft |= (int) Math.round(((1 - 2 * b) * a * a + 2 * b * a) * 255) << sh;
            }
            // A ratio of 0 keeps dst and 1 takes the full soft-light result.
            d[i] = CMTProcessor.mixPixel(d[i], soft, ratio);
        }
        dst.setPixels(d, 0, w, 0, 0, w, h);
    }
}
