/*
 * Recolors a bitmap in place in four stages: a tone step built from a default ToneCurve, contrast
 * and brightness at 57, a grain added equally to red, green and blue, and a hue rotation drawn
 * through a ColorMatrix onto the same bitmap. The pixel stages share one ARGB array. That array is
 * written back before the Canvas pass, so the rotation sees the grainy pixels. The bitmap must be
 * mutable for both setPixels and Canvas.setBitmap.
 */
package cn.garrilix.lib.filters.presets2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import cn.garrilix.lib.filters.CMTProcessor;
import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.ToneCurve;

import java.util.Random;

public class BlueNoiseFilter extends FilterBase2 {

    @Override
    public final Bitmap process(Context context, Bitmap bitmap) {
        logUsage();

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        ToneCurve toneCurve = new ToneCurve();
        CMTProcessor.blueEffect(pixels, toneCurve.getRedCurve(), toneCurve.getGreenCurve(), toneCurve.getBlueCurve(), w, h);
        CMTProcessor.contrastEffect(pixels, w, h, 57);
        CMTProcessor.brightEffect(pixels, w, h, 57);

        // Monochrome Noise
        Random mRandom = new Random();
        int index = 0;
        int len = w * h;
        int[] rgb = new int[3];
        int addValue = 0;
        int levels = 60;
        int[] mNoiseSequence;
        mNoiseSequence = new int[levels];
        // Sixty Gaussian samples, each scaled by 10 and truncated toward zero, make the grain
        // table. The Random is unseeded, so the grain differs on every call.
        for (index = 0; index < levels; index++) {
            mNoiseSequence[index] = (int) (mRandom.nextGaussian() * 10);
        }

        for (index = 0; index < len; index++) {
            // One table entry is drawn per pixel and added to all three channels, so the grain
            // changes brightness but not hue.
            addValue = mNoiseSequence[mRandom.nextInt(levels)];
            rgb[0] = (pixels[index] & 0x00FF0000) >> 16;
            rgb[1] = (pixels[index] & 0x0000FF00) >> 8;
            rgb[2] = (pixels[index] & 0x000000FF);
            // Only the alpha byte is kept here, so alpha survives while the new RGB is ORed back
            // in.
            pixels[index] &= 0xFF000000;

            for (int i = 0; i < 3; i++) {
                rgb[i] = rgb[i] + addValue;
                // Each channel is clamped to 0..255; for 0xFF102030 with addValue -20, red 16
                // becomes 0, green 12 and blue 28.
                if (rgb[i] < 0) rgb[i] = 0;
                else if (rgb[i] > 255) rgb[i] = 255;
            }
            pixels[index] |= (rgb[0] << 16) | (rgb[1] << 8) | (rgb[2]);
        }

        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

        Canvas can = new Canvas();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        ColorMatrix cm = new ColorMatrix();
        // hue rotation, angle clamped to [-PI, PI]
        double max = Math.PI;
        double rotate = -2.4434609413146973;
        double min = -Math.PI;
        // The angle already lies inside [-π, π], so the clamp passes it through unchanged.
        float alphaRotateZ = (float)Math.max((double)min, Math.min((double)max, (double)rotate));
        float alphaCosZ = (float)Math.cos((double)alphaRotateZ);
        float alphaSinZ = (float)Math.sin((double)alphaRotateZ);
        // Four-by-five matrix in row order R, G, B, A, built from the .213/.715/.072 weights plus
        // cos and sin terms. The alpha row and the offsets leave alpha alone. At angle 0 the
        // matrix is the identity; its first entry, for example, is .213+.787=1.
        float[] matx = new float[]{.213f + .787f * alphaCosZ + (-.213f) * alphaSinZ, .715F + (-.715F) * alphaCosZ + (-.715F) * alphaSinZ, .072F + (-.072F) * alphaCosZ + .928F * alphaSinZ, 0.0F, 0.0F, .213F + (-.213F) * alphaCosZ + .143F * alphaSinZ, .715F + 0.28500003F * alphaCosZ + .14F * alphaSinZ, .072F + (-.072F) * alphaCosZ + (-.283F) * alphaSinZ, 0.0F, 0.0F, .213F + (-.213F) * alphaCosZ + (-.787F) * alphaSinZ, .715F + (-.715F) * alphaCosZ + .715F * alphaSinZ, .072F + .928F * alphaCosZ + .072F * alphaSinZ, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
        cm.set(matx);
        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(cmcf);
        can.setBitmap(bitmap);

        // The bitmap is drawn over itself through the filter, so the returned bitmap holds the
        // rotated colours.
        can.drawBitmap(bitmap, 0, 0, paint);
        can.save();
        return bitmap;
    }
}
