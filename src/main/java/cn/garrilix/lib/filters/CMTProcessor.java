package cn.garrilix.lib.filters;

/**
 * Pixel operations on ARGB arrays as given by Bitmap.getPixels (row-major, stride = width).
 * Each works in place on its first array and keeps alpha.
 */
public final class CMTProcessor {
    private static final int MULTIPLY = 0, SCREEN = 1, OVERLAY = 2, BURN = 3;
    // "Hope" poster colours: navy, red, light blue, cream, from dark to light
    private static final int[] HOPE = {0x00304e, 0xd71a21, 0x70969e, 0xfce3a6};

    static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    static int luma(int p) {
        return (((p >> 16) & 255) * 299 + ((p >> 8) & 255) * 587 + (p & 255) * 114) / 1000;
    }

    static int rgb(int p, int r, int g, int b) {
        return (p & 0xff000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    /** Hue on the 0..180 scale (degrees / 2). */
    static int hue(int p) {
        int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
        int max = Math.max(r, Math.max(g, b)), d = max - Math.min(r, Math.min(g, b));
        if (d == 0) {
            return 0;
        }
        int deg = max == r ? 60 * (g - b) / d : (max == g ? 120 + 60 * (b - r) / d : 240 + 60 * (r - g) / d);
        return (deg < 0 ? deg + 360 : deg) / 2;
    }

    public static void curveEffect(int[] px, int[] r, int[] g, int[] b, int w, int h) {
        for (int i = 0; i < w * h; i++) {
            int p = px[i];
            px[i] = (p & 0xff000000) | (r[(p >> 16) & 255] << 16) | (g[(p >> 8) & 255] << 8) | b[p & 255];
        }
    }

    public static void blueEffect(int[] px, int[] r, int[] g, int[] b, int w, int h) {
        curveEffect(px, r, g, b, w, h);
    }

    private static int mix(int c, int l, int mode) {
        switch (mode) {
            case MULTIPLY: return c * l / 255;
            case SCREEN: return 255 - (255 - c) * (255 - l) / 255;
            case OVERLAY: return c < 128 ? 2 * c * l / 255 : 255 - 2 * (255 - c) * (255 - l) / 255;
            default: return Math.max(0, c + l - 255);
        }
    }

    /** Blends layer pixel l into p, weighted by percent and by l's alpha. */
    private static int blendPixel(int p, int l, int percent, int mode) {
        int k = (l >>> 24) * percent;
        int out = p & 0xff000000;
        for (int s = 16; s >= 0; s -= 8) {
            int c = (p >> s) & 255;
            out |= (c + (mix(c, (l >> s) & 255, mode) - c) * k / 25500) << s;
        }
        return out;
    }

    private static void blend(int[] px, int[] layer, int w, int h, int percent, int mode) {
        for (int i = 0; i < w * h; i++) {
            px[i] = blendPixel(px[i], layer[i], percent, mode);
        }
    }

    public static void multiplyEffect(int[] px, int[] layer, int w, int h) {
        blend(px, layer, w, h, 100, MULTIPLY);
    }

    public static void screenEffect(int[] px, int[] layer, int w, int h) {
        blend(px, layer, w, h, 100, SCREEN);
    }

    public static void overlayAlphaEffect(int[] px, int[] layer, int w, int h, int percent) {
        blend(px, layer, w, h, percent, OVERLAY);
    }

    public static void linearBurn(int[] px, int[] layer, int w, int h, int percent) {
        blend(px, layer, w, h, percent, BURN);
    }

    /** level 0 keeps the image; larger values lift the mid-tones more (40 lifts 128 to 153). */
    public static void brightEffect(int[] px, int w, int h, int level) {
        int[] t = new int[256];
        for (int v = 0; v < 256; v++) {
            t[v] = clamp(v + level * v * (255 - v) / 25500);
        }
        curveEffect(px, t, t, t, w, h);
    }

    /** level 0 keeps the image; the slope about mid-grey is 1 + level / 200. */
    public static void contrastEffect(int[] px, int w, int h, int level) {
        int[] t = new int[256];
        for (int v = 0; v < 256; v++) {
            t[v] = clamp(128 + (v - 128) * (200 + level) / 200);
        }
        curveEffect(px, t, t, t, w, h);
    }

    /** Adds amount / 8 of the 4-neighbour Laplacian. */
    public static void sharpenEffect(int[] px, int w, int h, int amount) {
        int[] src = px.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x, p = src[i], out = p & 0xff000000;
                int n = src[y > 0 ? i - w : i], s = src[y < h - 1 ? i + w : i];
                int e = src[x < w - 1 ? i + 1 : i], west = src[x > 0 ? i - 1 : i];
                for (int sh = 16; sh >= 0; sh -= 8) {
                    int c = (p >> sh) & 255;
                    int lap = 4 * c - ((n >> sh) & 255) - ((s >> sh) & 255) - ((e >> sh) & 255) - ((west >> sh) & 255);
                    out |= clamp(c + lap * amount / 8) << sh;
                }
                px[i] = out;
            }
        }
    }

    /** dst = (dst * (256 - weight) + src * weight) / 256. */
    public static void mergeWeight(int[] dst, int[] src, int w, int h, int weight) {
        for (int i = 0; i < w * h; i++) {
            int d = dst[i], s = src[i], out = d & 0xff000000;
            for (int sh = 16; sh >= 0; sh -= 8) {
                out |= ((((d >> sh) & 255) * (256 - weight) + ((s >> sh) & 255) * weight) >> 8) << sh;
            }
            dst[i] = out;
        }
    }

    /** inputValue = mean hue (0..180), outputValue = hue variance. */
    public static CurvePoint computeHueExpectationAndVariance(int[] px, int w, int h) {
        double sum = 0, sq = 0;
        int n = w * h;
        for (int i = 0; i < n; i++) {
            int v = hue(px[i]);
            sum += v;
            sq += v * v;
        }
        CurvePoint cp = new CurvePoint();
        cp.inputValue = (int) (sum / n);
        cp.outputValue = (int) (sq / n - (sum / n) * (sum / n));
        return cp;
    }

    /**
     * Mixes each skin pixel with its thresholded average (sigma blur of the given radius) by
     * weight / 256. Skin: hue (0..180) in hueLo..hueHi, saturation in satLo..satHi, value in
     * valLo..valHi, all inclusive.
     */
    public static void fastAverageBlurWithThresholdWeightSkinDetection(int[] px, int w, int h, int radius, int threshold,
            int weight, int hueLo, int hueHi, int satLo, int satHi, int valLo, int valHi) {
        int[] blur = px.clone();
        sigmaBlur(blur, w, h, radius, threshold);
        for (int i = 0; i < w * h; i++) {
            if (isSkin(px[i], hueLo, hueHi, satLo, satHi, valLo, valHi)) {
                px[i] = mixPixel(px[i], blur[i], weight / 256.0);
            }
        }
    }

    static boolean isSkin(int p, int hueLo, int hueHi, int satLo, int satHi, int valLo, int valHi) {
        int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        int hv = hue(p), sat = max == 0 ? 0 : (max - min) * 255 / max;
        return hv >= hueLo && hv <= hueHi && sat >= satLo && sat <= satHi && max >= valLo && max <= valHi;
    }

    /** p + (q - p) * t per channel; alpha of p. */
    static int mixPixel(int p, int q, double t) {
        int out = p & 0xff000000;
        for (int sh = 16; sh >= 0; sh -= 8) {
            int c = (p >> sh) & 255;
            out |= clamp((int) Math.round(c + (((q >> sh) & 255) - c) * t)) << sh;
        }
        return out;
    }

    /** Separable sigma filter: each channel averages the neighbours within threshold of its value. */
    static void sigmaBlur(int[] px, int w, int h, int radius, int threshold) {
        sigmaPass(px, h, w, 1, w, radius, threshold);
        sigmaPass(px, w, h, w, 1, radius, threshold);
    }

    private static void sigmaPass(int[] px, int lines, int len, int step, int lineStep, int radius, int threshold) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int k = 0; k < len; k++) {
                line[k] = px[base + k * step];
            }
            for (int k = 0; k < len; k++) {
                int p = line[k], out = p & 0xff000000;
                for (int sh = 16; sh >= 0; sh -= 8) {
                    int c = (p >> sh) & 255, sum = 0, cnt = 0;
                    for (int j = Math.max(0, k - radius); j <= Math.min(len - 1, k + radius); j++) {
                        int v = (line[j] >> sh) & 255;
                        if (Math.abs(v - c) <= threshold) {
                            sum += v;
                            cnt++;
                        }
                    }
                    out |= ((sum + cnt / 2) / cnt) << sh;
                }
                px[base + k * step] = out;
            }
        }
    }

    /** Box blur of the given radius (separable, running sums). */
    static void boxBlur(int[] px, int w, int h, int radius) {
        boxPass(px, h, w, 1, w, radius);
        boxPass(px, w, h, w, 1, radius);
    }

    private static void boxPass(int[] px, int lines, int len, int step, int lineStep, int radius) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep, r = 0, g = 0, b = 0, cnt = 0;
            for (int k = 0; k < len; k++) {
                line[k] = px[base + k * step];
            }
            for (int j = 0; j <= Math.min(radius, len - 1); j++) {
                r += (line[j] >> 16) & 255;
                g += (line[j] >> 8) & 255;
                b += line[j] & 255;
                cnt++;
            }
            for (int k = 0; k < len; k++) {
                px[base + k * step] = (line[k] & 0xff000000) | ((r / cnt) << 16) | ((g / cnt) << 8) | (b / cnt);
                int add = k + radius + 1, rem = k - radius;
                if (add < len) {
                    r += (line[add] >> 16) & 255;
                    g += (line[add] >> 8) & 255;
                    b += line[add] & 255;
                    cnt++;
                }
                if (rem >= 0) {
                    r -= (line[rem] >> 16) & 255;
                    g -= (line[rem] >> 8) & 255;
                    b -= line[rem] & 255;
                    cnt--;
                }
            }
        }
    }

    /** Bilinear sample at (fx, fy); next to a 0 (padding) pixel it takes the nearest pixel. */
    private static int sample(int[] src, int w, int h, double fx, double fy) {
        fx = Math.max(0, Math.min(w - 1, fx));
        fy = Math.max(0, Math.min(h - 1, fy));
        int x0 = (int) fx, y0 = (int) fy, x1 = Math.min(x0 + 1, w - 1), y1 = Math.min(y0 + 1, h - 1);
        double ax = fx - x0, ay = fy - y0;
        int p00 = src[y0 * w + x0], p10 = src[y0 * w + x1], p01 = src[y1 * w + x0], p11 = src[y1 * w + x1];
        if (p00 == 0 || p10 == 0 || p01 == 0 || p11 == 0) {
            return src[(int) Math.round(fy) * w + (int) Math.round(fx)];
        }
        int out = 0;
        for (int sh = 24; sh >= 0; sh -= 8) {
            double top = ((p00 >>> sh) & 255) * (1 - ax) + ((p10 >>> sh) & 255) * ax;
            double bottom = ((p01 >>> sh) & 255) * (1 - ax) + ((p11 >>> sh) & 255) * ax;
            out |= (int) (top * (1 - ay) + bottom * ay + 0.5) << sh;
        }
        return out;
    }

    /** Bulge: a pixel at distance r < radius shows the source at r * (1 - strength * (1 - (r/radius)^2)). */
    public static void eyeEnlarge(int[] px, int w, int h, int cx, int cy, int radius, float strength) {
        int[] src = px.clone();
        double r2 = (double) radius * radius;
        for (int y = Math.max(0, cy - radius); y < Math.min(h, cy + radius + 1); y++) {
            for (int x = Math.max(0, cx - radius); x < Math.min(w, cx + radius + 1); x++) {
                int dx = x - cx, dy = y - cy;
                double d2 = dx * dx + dy * dy;
                if (d2 < r2 && src[y * w + x] != 0) {
                    double k = 1 - strength * (1 - d2 / r2);
                    px[y * w + x] = sample(src, w, h, cx + dx * k, cy + dy * k);
                }
            }
        }
    }

    /**
     * Local translation warp: content inside the circle (cx, cy, radius) moves toward (tx, ty) by
     * strength of that offset, fading to nothing at the rim. Padding pixels (0) stay 0.
     */
    public static void thinEffect(int[] px, int w, int h, int cx, int cy, int tx, int ty, int radius, float strength, int mode) {
        int[] src = px.clone();
        double mx = (tx - cx) * strength, my = (ty - cy) * strength, m2 = mx * mx + my * my;
        double r2 = (double) radius * radius;
        for (int y = Math.max(0, cy - radius); y < Math.min(h, cy + radius + 1); y++) {
            for (int x = Math.max(0, cx - radius); x < Math.min(w, cx + radius + 1); x++) {
                double d2 = (x - cx) * (x - cx) + (y - cy) * (y - cy);
                if (d2 < r2 && src[y * w + x] != 0) {
                    double f = (r2 - d2) / (r2 - d2 + m2);
                    px[y * w + x] = sample(src, w, h, x - f * f * mx, y - f * f * my);
                }
            }
        }
    }

    /**
     * Vignette toward color: from (100 - feather)% of the half diagonal outward, weight rises to
     * strength% at the corners, shaped by the exponent shape / 100.
     */
    public static void lomo(int[] px, int w, int h, int color, int shape, int strength, int feather) {
        double cx = (w - 1) / 2.0, cy = (h - 1) / 2.0, maxD = Math.sqrt(cx * cx + cy * cy);
        double inner = 1 - feather / 100.0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double d = Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy)) / maxD;
                if (d > inner) {
                    double t = Math.pow((d - inner) / (1 - inner), shape / 100.0) * strength / 100.0;
                    px[y * w + x] = mixPixel(px[y * w + x], color, t);
                }
            }
        }
    }

    /** Stretches luma so that lowClip and highClip per mille of the pixels clip at each end. */
    public static void autoContrast(int[] px, int w, int h, int lowClip, int highClip) {
        int n = w * h, lo = 0, hi = 255;
        int[] hist = new int[256];
        for (int i = 0; i < n; i++) {
            hist[luma(px[i])]++;
        }
        for (int s = hist[0]; lo < 255 && s <= (long) n * lowClip / 1000; s += hist[++lo]) {
        }
        for (int s = hist[255]; hi > 0 && s <= (long) n * highClip / 1000; s += hist[--hi]) {
        }
        if (hi <= lo) {
            return;
        }
        int[] t = new int[256];
        for (int v = 0; v < 256; v++) {
            t[v] = clamp((v - lo) * 255 / (hi - lo));
        }
        curveEffect(px, t, t, t, w, h);
    }

    /** Histogram equalisation of luma; the same mapping is applied to each channel. */
    public static void equlizeHist(int[] px, int w, int h) {
        int n = w * h, cdf = 0, cdfMin = 0;
        int[] hist = new int[256], t = new int[256];
        for (int i = 0; i < n; i++) {
            hist[luma(px[i])]++;
        }
        for (int v = 0; v < 256; v++) {
            cdf += hist[v];
            if (cdfMin == 0) {
                cdfMin = cdf;
            }
            t[v] = n == cdfMin ? v : (int) ((long) (cdf - cdfMin) * 255 / (n - cdfMin));
        }
        curveEffect(px, t, t, t, w, h);
    }

    /** Glow: screens a brightened, blurred copy over the image at 50%. */
    public static void emissionEffect(int[] px, int w, int h) {
        int[] glow = px.clone();
        brightEffect(glow, w, h, 60);
        boxBlur(glow, w, h, Math.max(1, Math.max(w, h) / 40));
        blend(px, glow, w, h, 50, SCREEN);
    }

    /** Posterises luma into the four poster colours. */
    public static void HopeEffect(int[] px, int w, int h) {
        for (int i = 0; i < w * h; i++) {
            px[i] = (px[i] & 0xff000000) | HOPE[Math.min(3, luma(px[i]) / 64)];
        }
    }

    /**
     * Halftone: per dotW x dotH cell, a pixel is black where the cell's mean luma is below the
     * tile's luma at that spot (the tile is a threshold map), white elsewhere.
     */
    public static void HalfTone(int[] px, int w, int h, int[] dot, int dotW, int dotH, int mode) {
        for (int cy = 0; cy < h; cy += dotH) {
            for (int cx = 0; cx < w; cx += dotW) {
                int ex = Math.min(w, cx + dotW), ey = Math.min(h, cy + dotH);
                long sum = 0;
                for (int y = cy; y < ey; y++) {
                    for (int x = cx; x < ex; x++) {
                        sum += luma(px[y * w + x]);
                    }
                }
                int avg = (int) (sum / ((ex - cx) * (ey - cy)));
                for (int y = cy; y < ey; y++) {
                    for (int x = cx; x < ex; x++) {
                        int ink = avg < luma(dot[(y - cy) * dotW + x - cx]) ? 0 : 0xffffff;
                        px[y * w + x] = (px[y * w + x] & 0xff000000) | ink;
                    }
                }
            }
        }
    }

    /**
     * pts: left corner, right corner, upper lip top, lower lip bottom, upper lip bottom, lower lip
     * top (x, y pairs). Lip pixels are multiplied by the layer colour at the layer's alpha.
     */
    public static void lipstick(int[] px, int[] layer, int w, int h, int[] pts) {
        int[] outer = {pts[0], pts[1], pts[4], pts[5], pts[2], pts[3], pts[6], pts[7]};
        int[] inner = {pts[0], pts[1], pts[8], pts[9], pts[2], pts[3], pts[10], pts[11]};
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (inside(outer, x, y) && !inside(inner, x, y)) {
                    px[y * w + x] = blendPixel(px[y * w + x], layer[y * w + x], 100, MULTIPLY);
                }
            }
        }
    }

    private static boolean inside(int[] poly, int x, int y) {
        boolean in = false;
        for (int i = 0, j = poly.length - 2; i < poly.length; j = i, i += 2) {
            if ((poly[i + 1] > y) != (poly[j + 1] > y)
                    && x < (poly[j] - poly[i]) * (y - poly[i + 1]) / (double) (poly[j + 1] - poly[i + 1]) + poly[i]) {
                in = !in;
            }
        }
        return in;
    }
}
