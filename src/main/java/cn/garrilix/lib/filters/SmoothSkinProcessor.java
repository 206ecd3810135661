/*
 * Keeps two pieces of static state, shared by every caller. buffingTemplate stores a sigma-blurred
 * copy and a per-pixel weight, which faceBuffing and faceBuffingWeight then mix in until
 * releaseSource clears them. ViberationInitial stores the per-pixel saturation that
 * ViberationControl reads, until ViberationRelease clears it. Each reader needs its initialiser to
 * have run first on an image of the same size. The other methods keep no state: they estimate
 * colour temperature, draw Kirsch edges, lift shadows, run an unsharp mask, test eye-area
 * brightness, run tiled CLAHE and brighten eye discs.
 */
package cn.garrilix.lib.filters;

/**
 * Skin and tone operations on ARGB arrays, in place. The buffing template and the vibration
 * state are kept between calls until released.
 */
public final class SmoothSkinProcessor {
    private static int[] template;
    private static int[] templateWeight;
    private static int[] vibrationSat;

    /** Smoothed copy of px (sigma blur) plus a weight per pixel: skin tones only when flag is 1. */
    public static void buffingTemplate(int[] px, int w, int h, int radius, int flag) {
        template = px.clone();
        // A threshold of 20 averages only neighbours whose channel value is within 20 of the
        // centre value, so edges stay sharp.
        CMTProcessor.sigmaBlur(template, w, h, radius, 20);
        templateWeight = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            // Flag 0 gives full weight everywhere. Otherwise only pixels with hue 0..25 (0..50
            // degrees), saturation 20..200 and value 60..255 get weight 256.
            templateWeight[i] = flag == 0 || CMTProcessor.isSkin(px[i], 0, 25, 20, 200, 60, 255) ? 256 : 0;
        }
    }

    public static void faceBuffing(int[] px, int w, int h, int[] r, int[] g, int[] b) {
        faceBuffingWeight(px, w, h, r, g, b, 100);
    }

    /** Mixes in the template by weight% where the template allows, then applies the curves. */
    public static void faceBuffingWeight(int[] px, int w, int h, int[] r, int[] g, int[] b, int weight) {
        for (int i = 0; i < w * h; i++) {
            // The mix factor is templateWeight * weight / 25600: 256 and 100 give 1.0 (the
            // template alone), 256 and 50 give 0.5, and weight 0 pixels keep their own value.
            px[i] = CMTProcessor.mixPixel(px[i], template[i], templateWeight[i] * weight / 25600.0);
        }
        // The curves run after the mix and apply to every pixel, skin or not.
        CMTProcessor.curveEffect(px, r, g, b, w, h);
    }

    public static void releaseSource() {
        template = null;
        templateWeight = null;
    }

    /**
     * Returns the colour temperature of the mean colour in hundreds of kelvin (McCamy). With
     * temp >= 0 it also writes src tinted halfway toward a light of temp * 100 K into dst.
     */
    public static int ColorTemperature(int[] src, int[] dst, int count, int temp) {
        // The sums are doubles, so large counts cannot overflow.
        double r = 0, g = 0, b = 0;
        for (int i = 0; i < count; i++) {
            r += (src[i] >> 16) & 255;
            g += (src[i] >> 8) & 255;
            b += src[i] & 255;
        }
        // The channel sums become XYZ through the sRGB matrix. Because x = X / s and y = Y / s are
        // ratios, no division by count is needed. For an all-black input s is 0, the ratios are
        // NaN and the cast makes the estimate 0.
        double x = 0.4124 * r + 0.3576 * g + 0.1805 * b, y = 0.2126 * r + 0.7152 * g + 0.0722 * b;
        double s = x + y + 0.0193 * r + 0.1192 * g + 0.9505 * b;
        double n = (x / s - 0.3320) / (0.1858 - y / s);
        // The McCamy cubic gives kelvin, and dividing by 100 gives hundreds. Equal channels give x
        // ≈ 0.3127 and y ≈ 0.3290, so n ≈ 0.135, about 6500 K, returned as 65.
        int estimate = (int) ((449 * n * n * n + 3525 * n * n + 6823.3 * n + 5520.33) / 100);
        if (temp >= 0) {
            double t = temp, kr, kg, kb;
            // temp is in hundreds of kelvin. Up to 66 red stays full and green and blue follow log
            // fits; above 66 blue stays full.
            if (t <= 66) {
                kr = 255;
                kg = 99.4708 * Math.log(t) - 161.1196;
                kb = t <= 19 ? 0 : 138.5177 * Math.log(t - 10) - 305.0448;
            } else {
                kr = 329.6987 * Math.pow(t - 60, -0.1332);
                kg = 288.1222 * Math.pow(t - 60, -0.0755);
                kb = 255;
            }
            // Each clamped 0..255 channel factor is mapped to 0.5..1 by (255 + k) / 510, which is
            // the halfway tint. At temp 19 blue is 0, so its factor is 0.5.
            kr = (255 + Math.max(0, Math.min(255, kr))) / 510;
            kg = (255 + Math.max(0, Math.min(255, kg))) / 510;
            kb = (255 + Math.max(0, Math.min(255, kb))) / 510;
            for (int i = 0; i < count; i++) {
                int p = src[i];
                // Each pixel is read before its slot is written, so src and dst can be the same
                // array.
                dst[i] = CMTProcessor.rgb(p, (int) (((p >> 16) & 255) * kr), (int) (((p >> 8) & 255) * kg), (int) ((p & 255) * kb));
            }
        }
        return estimate;
    }

    /** Keeps each pixel's saturation (max - min) for ViberationControl. */
    public static void ViberationInitial(int[] px, int w, int h) {
        vibrationSat = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            int p = px[i], r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
            vibrationSat[i] = Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
        }
    }

    /** Vibrance: saturation gain 1 + amount * (1 - saturation), so dull colours gain most. */
    public static void ViberationControl(int[] px, int w, int h, float amount) {
        for (int i = 0; i < w * h; i++) {
            int p = px[i], y = CMTProcessor.luma(p);
            // k goes from 1 + amount for a grey-ish stored pixel down to 1 for one with stored
            // saturation 255. The stored saturation comes from the image given to
            // ViberationInitial, not from the current px. Pixels with equal channels equal their
            // luma and stay unchanged.
            double k = 1 + amount * (255 - vibrationSat[i]) / 255.0;
            px[i] = CMTProcessor.rgb(p, (int) (y + (((p >> 16) & 255) - y) * k), (int) (y + (((p >> 8) & 255) - y) * k),
                    (int) (y + ((p & 255) - y) * k));
        }
    }

    public static void ViberationRelease() {
        vibrationSat = null;
    }

    /** Kirsch compass edges on luma, drawn dark on white; level scales the edge strength. */
    public static void Kirsch(int[] px, int w, int h, int level) {
        // Ten slots let the last two entries repeat the first two, so every group of three
        // neighbours around the ring is contiguous.
        int[] lum = new int[w * h], ring = new int[10];
        int[] dx = {-1, 0, 1, 1, 1, 0, -1, -1}, dy = {-1, -1, -1, 0, 1, 1, 1, 0};
        for (int i = 0; i < w * h; i++) {
            lum[i] = CMTProcessor.luma(px[i]);
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0, max = 0;
                for (int k = 0; k < 8; k++) {
                    // Neighbours outside the image are taken from the nearest edge pixel.
                    ring[k] = lum[Math.max(0, Math.min(h - 1, y + dy[k])) * w + Math.max(0, Math.min(w - 1, x + dx[k]))];
                    sum += ring[k];
                }
                ring[8] = ring[0];
                ring[9] = ring[1];
                for (int k = 0; k < 8; k++) {
                    // A Kirsch mask weights three adjacent neighbours by 5 and the other five by
                    // -3, which is 8 * (the three) - 3 * (all eight). A flat area gives 0 and
                    // therefore white.
                    max = Math.max(max, 8 * (ring[k] + ring[k + 1] + ring[k + 2]) - 3 * sum);
                }
                // Level 15 maps the response one to one. For example, a maximum of 100 gives v =
                // 155.
                int v = 255 - CMTProcessor.clamp(max * level / 15);
                px[y * w + x] = (px[y * w + x] & 0xff000000) | (v << 16) | (v << 8) | v;
            }
        }
    }

    /** Lifts shadows and tones down highlights by the local (blurred) luma. */
    public static void ShadowHighLight(int[] px, int w, int h) {
        int[] blur = px.clone();
        // The blur radius scales with the image: a 900-pixel long side gives 30.
        CMTProcessor.boxBlur(blur, w, h, Math.max(1, Math.max(w, h) / 30));
        for (int i = 0; i < w * h; i++) {
            double l = CMTProcessor.luma(blur[i]) / 255.0;
            // Dark surroundings (l = 0) lift by 0.4 of the headroom with no cut; bright ones (l =
            // 1) cut 0.25 with no lift. Channel 100 at l = 0.2 gives 100 + 155 * 0.256 - 100 *
            // 0.01 = 138.
            double lift = 0.4 * (1 - l) * (1 - l), cut = 0.25 * l * l;
            int p = px[i], out = p & 0xff000000;
            for (int sh = 16; sh >= 0; sh -= 8) {
                int c = (p >> sh) & 255;
                out |= CMTProcessor.clamp((int) (c + (255 - c) * lift - c * cut)) << sh;
            }
            px[i] = out;
        }
    }

    /** Unsharp mask: c + (c - box blur of radius) * amount / 10. */
    public static void LocaEnhanceRGB(int[] px, int w, int h, int radius, int amount) {
        int[] blur = px.clone();
        CMTProcessor.boxBlur(blur, w, h, radius);
        for (int i = 0; i < w * h; i++) {
            // A negative mix factor pushes away from the blur. Amount 10 gives 2c - blur.
            px[i] = CMTProcessor.mixPixel(px[i], blur[i], -amount / 10.0);
        }
    }

    /** 1 if the skin below the eyes (eyeY + eyeDist/2 .. eyeY + eyeDist) has mean luma under 100. */
    public static int LightenDemo(int[] px, int w, int h, int eyeDist, int regionSize, int eyeY, int centerX) {
        long sum = 0;
        int n = 0;
        // The rows run from half the eye distance to one full eye distance below eyeY, and the
        // columns span regionSize around centerX, both clipped to the image. An empty region
        // returns 0.
        for (int y = Math.max(0, eyeY + eyeDist / 2); y < Math.min(h, eyeY + eyeDist); y++) {
            for (int x = Math.max(0, centerX - regionSize / 2); x < Math.min(w, centerX + regionSize / 2); x++) {
                sum += CMTProcessor.luma(px[y * w + x]);
                n++;
            }
        }
        return n > 0 && sum / n < 100 ? 1 : 0;
    }

    /** CLAHE on luma: tiles x tiles tiles, clip limit clip / 10 times the mean bin count. */
    public static void CLAHERGB3(int[] px, int w, int h, int tiles, int clip) {
        // Tile sizes round up. For w = 100 and 8 tiles each tile is 13 wide and the last covers
        // only 9 columns.
        int tw = (w + tiles - 1) / tiles, th = (h + tiles - 1) / tiles;
        int[][] luts = new int[tiles * tiles][256];
        for (int ty = 0; ty < tiles; ty++) {
            for (int tx = 0; tx < tiles; tx++) {
                int[] hist = new int[256];
                int n = 0, excess = 0, cdf = 0;
                for (int y = ty * th; y < Math.min(h, ty * th + th); y++) {
                    for (int x = tx * tw; x < Math.min(w, tx * tw + tw); x++) {
                        hist[CMTProcessor.luma(px[y * w + x])]++;
                        n++;
                    }
                }
                // clip * n / 2560 equals clip / 10 times the mean bin count n / 256. Clip 40 caps
                // each bin at four times the mean.
                int limit = Math.max(1, clip * n / 2560);
                for (int v = 0; v < 256; v++) {
                    if (hist[v] > limit) {
                        excess += hist[v] - limit;
                        hist[v] = limit;
                    }
                }
                for (int v = 0; v < 256; v++) {
                    // The clipped excess is spread evenly over all 256 bins; the integer division
                    // drops the remainder.
                    cdf += hist[v] + excess / 256;
                    luts[ty * tiles + tx][v] = n == 0 ? v : Math.min(255, cdf * 255 / n);
                }
            }
        }
        for (int y = 0; y < h; y++) {
            // fy is the position in tile-centre units. Near the top it is negative, so y0 becomes
            // -1 and y1 becomes 0, and after clamping both rows use the first tile. The last row
            // of tiles repeats in the same way at the bottom.
            double fy = (y + 0.5) / th - 0.5;
            int y0 = (int) Math.floor(fy), y1 = Math.min(y0 + 1, tiles - 1);
            double ay = fy - y0;
            y0 = Math.max(0, y0);
            for (int x = 0; x < w; x++) {
                double fx = (x + 0.5) / tw - 0.5;
                int x0 = (int) Math.floor(fx), x1 = Math.min(x0 + 1, tiles - 1);
                double ax = fx - x0;
                x0 = Math.max(0, x0);
                int p = px[y * w + x], l = CMTProcessor.luma(p);
                double nl = (luts[y0 * tiles + x0][l] * (1 - ax) + luts[y0 * tiles + x1][l] * ax) * (1 - ay)
                        + (luts[y1 * tiles + x0][l] * (1 - ax) + luts[y1 * tiles + x1][l] * ax) * ay;
                // Scaling every channel by new luma over old luma keeps the hue. A black pixel
                // cannot be scaled, so it becomes grey at the new luma.
                double k = l == 0 ? 0 : nl / l;
                px[y * w + x] = l == 0 ? CMTProcessor.rgb(p, (int) nl, (int) nl, (int) nl)
                        : CMTProcessor.rgb(p, (int) (((p >> 16) & 255) * k), (int) (((p >> 8) & 255) * k), (int) ((p & 255) * k));
            }
        }
    }

    /** Lightens a disc (radius = a quarter of the eye distance) around each eye; y comes before x. */
    public static void BrightEyes(int[] px, int w, int h, int strength, int leftY, int leftX, int rightY, int rightX) {
        // The radius uses only the horizontal distance between the eyes and is at least 1.
        int radius = Math.max(1, Math.abs(rightX - leftX) / 4);
        brightenDisc(px, w, h, leftX, leftY, radius, strength);
        brightenDisc(px, w, h, rightX, rightY, radius, strength);
    }

    private static void brightenDisc(int[] px, int w, int h, int cx, int cy, int radius, int strength) {
        for (int y = Math.max(0, cy - radius); y < Math.min(h, cy + radius + 1); y++) {
            for (int x = Math.max(0, cx - radius); x < Math.min(w, cx + radius + 1); x++) {
                double d = Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy)) / radius;
                if (d < 1) {
                    // The pull toward white is strength * (1 - d) * 0.003. Strength 100 gives 0.3
                    // at the centre, falling to 0 at the rim. The pixel keeps its own alpha.
                    px[y * w + x] = CMTProcessor.mixPixel(px[y * w + x], 0xffffffff, strength * (1 - d) * 0.003);
                }
            }
        }
    }
}
