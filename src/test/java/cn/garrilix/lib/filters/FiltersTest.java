/*
 * Checks the image filters under Robolectric with native graphics, so Bitmap pixel reads and
 * writes are real. Most tests build a tiny bitmap or pixel array with known colors, then run
 * either a FilterFactory label or a single CMTProcessor step. They compare the result against
 * values worked out by hand, or against a replay of the same curve, layer and saturation steps the
 * filter is expected to apply.
 */
package cn.garrilix.lib.filters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import cn.garrilix.lib.filters.presets2.JadeFilter;
import cn.garrilix.lib.filters.presets2.OriginalFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiltersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills pixels row by row, cycling through the colors: bitmap(2, 1, r, g) puts r at (0,0) and
     * g at (1,0); with one color the whole image is that color.
     */
    private static Bitmap bitmap(int w, int h, int... colors) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < w * h; i++) {
            b.setPixel(i % w, i / w, colors[i % colors.length]);
        }
        return b;
    }

    /**
     * Reads every pixel row by row, with a stride equal to the width, for whole-array comparisons.
     */
    private static int[] pixels(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    @Test
    public void factoryCreatesByLabelAndFallsBackToTheIdentity() {
        assertTrue(FilterFactory.createFilter("Jade") instanceof JadeFilter);
        // An unknown label yields the identity filter rather than null or an exception.
        assertTrue(FilterFactory.createFilter("no-such-filter") instanceof OriginalFilter);
        Bitmap source = bitmap(2, 2, 0xff123456);
        // With a null label the identity filter returns the very same Bitmap and leaves its pixels
        // untouched.
        assertSame(source, FilterFactory.createFilter(null).process(context, source));
        assertEquals(0xff123456, source.getPixel(1, 1));
        // every label runs on a small image, so each asset it loads is in place
        for (String label : new CommonFilterMap().keySet()) {
            // The label doubles as the assertion message, so a failing filter names itself.
            assertNotNull(label, FilterFactory.createFilter(label).process(context, bitmap(24, 24, 0xffd0a080, 0xff406080, 0xff202020)));
        }
    }

    @Test
    public void curveAndBlackWhiteFiltersMapChannelsThroughTheCurveFiles() {
        ToneCurve jade = new ToneCurve(context, "curves/jade.dat");
        int p = FilterFactory.createFilter("jade").process(context, bitmap(1, 1, 0xff204060)).getPixel(0, 0);
        // Each channel is looked up in its own curve: 0x20 = 32 in red, 0x40 = 64 in green, 0x60 =
        // 96 in blue.
        assertEquals(Color.rgb(jade.getRedCurve()[0x20], jade.getGreenCurve()[0x40], jade.getBlueCurve()[0x60]), p);

        ToneCurve heibai = new ToneCurve(context, "curves/hei_bai.dat");
        Bitmap bw = FilterFactory.createFilter("blackwhite").process(context, bitmap(2, 1, 0xffff0000, 0xff3080c0));
        for (int x = 0; x < 2; x++) {
            int q = bw.getPixel(x, 0);
            // Every output pixel must be grey, with equal channels.
            assertEquals(Color.red(q), Color.green(q));
            assertEquals(Color.red(q), Color.blue(q));
        }
        // Pure red becomes grey 76 before the curve, in line with the common luma weight 0.299 *
        // 255 ≈ 76.
        assertEquals(heibai.getRedCurve()[76], Color.red(bw.getPixel(0, 0)));
    }

    @Test
    public void layerBlendsFollowLayerAlphaAndPercent() {
        int c = 0xffc8c8c8;
        int[] px = {c, c};
        // Multiplying 200 by 100 gives 200*100/255 ≈ 78 at full layer alpha. At alpha 0x80 the
        // result is about 200 - (200-78)*128/255 ≈ 139.
        CMTProcessor.multiplyEffect(px, new int[]{0xff646464, 0x80646464}, 2, 1);
        assertEquals(78, Color.red(px[0]));
        assertEquals(139, Color.red(px[1]));
        px = new int[]{c, c};
        // Linear burn gives 200 + 100 - 255 = 45, and mixing that at 50 percent with the base 200
        // gives about (200+45)/2 ≈ 123.
        CMTProcessor.linearBurn(px, new int[]{0xff646464, 0xff646464}, 2, 1, 50);
        assertEquals(123, Color.red(px[0]));
        px = new int[]{c};
        // Screen gives 255 - 55*155/255 ≈ 222.
        CMTProcessor.screenEffect(px, new int[]{0xff646464}, 1, 1);
        assertEquals(222, Color.red(px[0]));
        px = new int[]{c};
        CMTProcessor.overlayAlphaEffect(px, new int[]{0xff646464}, 1, 1, 50);
        assertEquals(195, Color.red(px[0]));
        // The blend must leave the pixel fully opaque.
        assertEquals(0xff, px[0] >>> 24);

        int[] layer = Layer.loadPixels(context, "layers/lipcolor1", 3, 2, Layer.Type.NORMAL, 100);
        assertEquals(6, layer.length);
        assertEquals(100, layer[5] >>> 24);
        // The tolerance of 3 allows for rounding when the layer asset is resized to 3x2.
        assertEquals(200, Color.red(layer[5]), 3);
    }

    @Test
    public void skinSmoothingAveragesSimilarSkinTonesAndLeavesOtherHues() {
        int a = 0xffdcaa8c, b = 0xffe2b092, blue = 0xff3050c8, blue2 = 0xff3656ce;
        int[] px = new int[64];
        for (int i = 0; i < 64; i++) {
            // The left four columns hold a checkerboard of two close skin tones and the right four
            // a checkerboard of two close blues.
            boolean odd = ((i % 8) + (i / 8)) % 2 == 1;
            px[i] = i % 8 < 4 ? (odd ? b : a) : (odd ? blue2 : blue);
        }
        int[] before = px.clone();
        CMTProcessor.fastAverageBlurWithThresholdWeightSkinDetection(px, 8, 8, 5, 10, 256, 0, 40, 0, 255, 20, 255);
        for (int i = 0; i < 64; i++) {
            // Each skin pixel becomes the mean of a and b: red (0xdc+0xe2)/2 = 0xdf, green 0xad,
            // blue 0x8f. The blue half must stay exactly as it was.
            assertEquals(i % 8 < 4 ? 0xffdfad8f : before[i], px[i]);
        }
    }

    @Test
    public void eyeEnlargeGrowsTheEyeAndThinningPushesContent() {
        int[] eye = new int[21 * 21];
        for (int i = 0; i < eye.length; i++) {
            int dx = i % 21 - 10, dy = i / 21 - 10;
            // A black disc of radius 3 centered at (10,10) on white.
            eye[i] = dx * dx + dy * dy <= 9 ? 0xff000000 : 0xffffffff;
        }
        CMTProcessor.eyeEnlarge(eye, 21, 21, 10, 10, 10, 0.4f);
        // (14,10) lies outside the old disc, so black there means the disc grew; the pixels at the
        // bottom edge and the corner stay white.
        assertEquals(0xff000000, eye[10 * 21 + 14]);
        assertEquals(0xffffffff, eye[19 * 21 + 10]);
        assertEquals(0xffffffff, eye[20 * 21 + 20]);

        int[] face = new int[21 * 21];
        for (int i = 0; i < face.length; i++) {
            // Left half red, right half green, split between columns 9 and 10.
            face[i] = i % 21 < 10 ? 0xffff0000 : 0xff00ff00;
        }
        CMTProcessor.thinEffect(face, 21, 21, 10, 10, 14, 10, 10, 1f, 1);
        // Column 12 was green, so red there shows content pushed to the right; the far corner
        // stays untouched.
        assertTrue(Color.red(face[10 * 21 + 12]) > 200);
        assertEquals(0xff00ff00, face[20 * 21 + 20]);
    }

    @Test
    public void autoContrastStretchesTheRangeToBlackAndWhite() {
        Bitmap grey = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 256; i++) {
            // Greys from 50 up to 200; i = 255 gives 50 + 150 = 200 at (15,15).
            int v = 50 + i * 150 / 255;
            grey.setPixel(i % 16, i / 16, Color.rgb(v, v, v));
        }
        Bitmap out = FilterFactory.createFilter("autocontrast").process(context, grey);
        assertEquals(0, Color.red(out.getPixel(0, 0)));
        assertEquals(255, Color.red(out.getPixel(15, 15)));
        // Row 8 starts at i = 128, where v = 50 + 128*150/255 = 125. Stretching 50..200 to 0..255
        // maps that to about 128, inside the accepted window.
        assertTrue(Color.red(out.getPixel(0, 8)) > 100 && Color.red(out.getPixel(0, 8)) < 155);
    }

    @Test
    public void liveFoodFiltersChangeTheSaturationBeforeTheirCurve() {
        int c = 0xff4080c0;
        ToneCurve curve = new ToneCurve(context, "curves/live_food1.dat");
        // Replays livefood1 by hand: saturation +15, its curve, then its layer overlaid at 10. The
        // filter must give the identical pixel.
        int[] px = ImageProcessUtils.adjustSaturation(new int[]{c}, 1, 1, 15);
        CMTProcessor.curveEffect(px, curve.getRedCurve(), curve.getGreenCurve(), curve.getBlueCurve(), 1, 1);
        CMTProcessor.overlayAlphaEffect(px, Layer.loadPixels(context, "layers/live_food1", 1, 1, Layer.Type.NORMAL), 1, 1, 10);
        assertEquals(px[0], FilterFactory.createFilter("livefood1").process(context, bitmap(1, 1, c)).getPixel(0, 0));

        curve = new ToneCurve(context, "curves/live_food4.dat");
        // livefood4 instead lowers saturation by 30 and multiplies its layer, loaded with the
        // value 153, over the curve's result.
        px = ImageProcessUtils.adjustSaturation(new int[]{c}, 1, 1, -30);
        CMTProcessor.curveEffect(px, curve.getRedCurve(), curve.getGreenCurve(), curve.getBlueCurve(), 1, 1);
        CMTProcessor.multiplyEffect(px, Layer.loadPixels(context, "layers/live_food4", 1, 1, Layer.Type.NORMAL, 153), 1, 1);
        assertEquals(px[0], FilterFactory.createFilter("livefood4").process(context, bitmap(1, 1, c)).getPixel(0, 0));
    }

    @Test
    public void autoBeautifySmoothsEachPictureFromItsOwnTemplate() {
        // The first run's output on this input is kept for comparison with a later run.
        int[] once = pixels(FilterFactory.createFilter("autobeautify").process(context, bitmap(24, 24, 0xffd0a080, 0xffc89878)));
        FilterFactory.createFilter("autobeautify").process(context, bitmap(30, 20, 0xffe0b090, 0xff202020));
        // face buffing builds and frees the same shared template
        FilterFactory.createFilter("facebuffing").process(context, bitmap(30, 20, 0xffe0b090));
        // The same input must give the same pixels after other pictures and face buffing have run,
        // so nothing from an earlier picture's template may carry over.
        assertArrayEquals(once, pixels(FilterFactory.createFilter("autobeautify").process(context, bitmap(24, 24, 0xffd0a080, 0xffc89878))));
    }
}
