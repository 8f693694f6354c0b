package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;

/**
 * Stand-in for net.alhazmy13.imagefilter.ImageFilter (ImageFilters library, not served by the
 * registry). Written from EffectActivity2's calls: each filter works on the pixels in plain Java
 * and returns a new bitmap; the source is never changed. Alpha is kept, so cut-outs stay cut out.
 */
public class ImageFilter {

    public enum Filter {
        /**
         * The library's enum has further filters, such as RELIEF, NEON, INVERT, OIL and SKETCH,
         * which this stub does not have.
         */
        HDR, SOFT_GLOW, LOMO, LIGHT, TV, GRAY, OLD, BLOCK, PIXELATE, AVERAGE_BLUR, GOTHAM, MOTION_BLUR
    }

    /**
     * Options: PIXELATE (block size), AVERAGE_BLUR (mask size), MOTION_BLUR (x step, y step).
     */
    public static Bitmap applyFilter(Bitmap src, Filter filter, Object... options) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        switch (filter) {
            case HDR: {
                // Detail boost: add back the difference to a blurred copy.
                int[] b = boxBlur(p, w, h, 9);
                for (int i = 0; i < p.length; i++) {
                    p[i] = mix(p[i], ch(p[i], 16) * 2 - ch(b[i], 16), ch(p[i], 8) * 2 - ch(b[i], 8), ch(p[i], 0) * 2 - ch(b[i], 0));
                }
                break;
            }
            case SOFT_GLOW: {
                // Screen blend with a blurred, brightened copy.
                int[] b = boxBlur(p, w, h, 15);
                for (int i = 0; i < p.length; i++) {
                    p[i] = mix(p[i], screen(ch(p[i], 16), ch(b[i], 16)), screen(ch(p[i], 8), ch(b[i], 8)), screen(ch(p[i], 0), ch(b[i], 0)));
                }
                break;
            }
            case LOMO:
            // Any options passed are ignored here: the effect is always centred on the image and
            // scaled by its half-diagonal, unlike the library, where LIGHT takes a centre x, a
            // centre y and a radius.
            case LIGHT: {
                // LOMO darkens towards the corners and raises contrast; LIGHT brightens the centre.
                double cx = w / 2.0, cy = h / 2.0, max = Math.sqrt(cx * cx + cy * cy);
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int i = y * w + x;
                        double d = Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
                        int r = ch(p[i], 16), g = ch(p[i], 8), bl = ch(p[i], 0);
                        if (filter == Filter.LOMO) {
                            double k = 1 - d * d * 0.8;
                            p[i] = mix(p[i], (int) (((r - 128) * 1.3 + 128) * k), (int) (((g - 128) * 1.3 + 128) * k), (int) (((bl - 128) * 1.3 + 128) * k));
                        } else {
                            int add = (int) (120 * Math.max(0, 1 - d * 1.5));
                            p[i] = mix(p[i], r + add, g + add, bl + add);
                        }
                    }
                }
                break;
            }
            case TV: {
                // Dark scan lines every third row and a greenish tint.
                for (int y = 0; y < h; y++) {
                    double k = y % 3 == 0 ? 0.4 : 1.0;
                    for (int x = 0; x < w; x++) {
                        int i = y * w + x;
                        p[i] = mix(p[i], (int) (ch(p[i], 16) * 0.8 * k), (int) (Math.min(255, ch(p[i], 8) * 1.1) * k), (int) (ch(p[i], 0) * 0.8 * k));
                    }
                }
                break;
            }
            case GRAY:
                for (int i = 0; i < p.length; i++) {
                    int l = luma(p[i]);
                    p[i] = mix(p[i], l, l, l);
                }
                break;
            case OLD:
                // Sepia.
                for (int i = 0; i < p.length; i++) {
                    int r = ch(p[i], 16), g = ch(p[i], 8), b = ch(p[i], 0);
                    p[i] = mix(p[i], (int) (r * .393 + g * .769 + b * .189), (int) (r * .349 + g * .686 + b * .168), (int) (r * .272 + g * .534 + b * .131));
                }
                break;
            case BLOCK:
                // Black and white by a middle threshold.
                for (int i = 0; i < p.length; i++) {
                    int v = luma(p[i]) >= 128 ? 255 : 0;
                    p[i] = mix(p[i], v, v, v);
                }
                break;
            case PIXELATE: {
                int s = Math.max(1, arg(options, 0, 10));
                for (int by = 0; by < h; by += s) {
                    for (int bx = 0; bx < w; bx += s) {
                        int ey = Math.min(h, by + s), ex = Math.min(w, bx + s), n = 0;
                        long r = 0, g = 0, b = 0;
                        for (int y = by; y < ey; y++) {
                            for (int x = bx; x < ex; x++) {
                                int c = p[y * w + x];
                                r += ch(c, 16); g += ch(c, 8); b += ch(c, 0); n++;
                            }
                        }
                        for (int y = by; y < ey; y++) {
                            for (int x = bx; x < ex; x++) {
                                p[y * w + x] = mix(p[y * w + x], (int) (r / n), (int) (g / n), (int) (b / n));
                            }
                        }
                    }
                }
                break;
            }
            case AVERAGE_BLUR:
                p = boxBlur(p, w, h, arg(options, 0, 5));
                break;
            case GOTHAM:
                // Cold, contrasty, little colour.
                for (int i = 0; i < p.length; i++) {
                    int l = luma(p[i]);
                    int r = (int) (((ch(p[i], 16) + l) / 2 - 128) * 1.4 + 118);
                    int g = (int) (((ch(p[i], 8) + l) / 2 - 128) * 1.4 + 124);
                    int b = (int) (((ch(p[i], 0) + l) / 2 - 128) * 1.4 + 148);
                    p[i] = mix(p[i], r, g, b);
                }
                break;
            case MOTION_BLUR: {
                // Average of 7 samples along the step (dx, dy), centred on the pixel.
                int dx = arg(options, 0, 3), dy = arg(options, 1, 0);
                int[] o = new int[p.length];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        long a = 0, r = 0, g = 0, b = 0;
                        for (int k = -3; k <= 3; k++) {
                            int c = p[clamp(y + k * dy, h - 1) * w + clamp(x + k * dx, w - 1)];
                            int ca = c >>> 24;
                            a += ca; r += ch(c, 16) * ca; g += ch(c, 8) * ca; b += ch(c, 0) * ca;
                        }
                        o[y * w + x] = a == 0 ? 0 : (int) (a / 7) << 24 | (int) (r / a) << 16 | (int) (g / a) << 8 | (int) (b / a);
                    }
                }
                p = o;
                break;
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }

    private static int arg(Object[] options, int i, int def) {
        return options != null && options.length > i ? ((Number) options[i]).intValue() : def;
    }

    private static int ch(int c, int shift) {
        return (c >> shift) & 0xff;
    }

    private static int luma(int c) {
        return (ch(c, 16) * 299 + ch(c, 8) * 587 + ch(c, 0) * 114) / 1000;
    }

    private static int screen(int a, int b) {
        return 255 - (255 - a) * (255 - b) / 255;
    }

    private static int clamp(int v, int max) {
        return v < 0 ? 0 : v > max ? max : v;
    }

    /** The colour c with new red, green and blue (clamped to 0..255); alpha is kept. */
    private static int mix(int c, int r, int g, int b) {
        return (c & 0xff000000) | clamp(r, 255) << 16 | clamp(g, 255) << 8 | clamp(b, 255);
    }

    /**
     * Mean over a mask x mask square (a horizontal then a vertical running sum), weighted by
     * alpha so transparent pixels do not darken the edges.
     */
    private static int[] boxBlur(int[] p, int w, int h, int mask) {
        int rad = Math.max(1, mask / 2);
        long[][] planes = new long[4][p.length];
        for (int i = 0; i < p.length; i++) {
            long a = p[i] >>> 24;
            planes[0][i] = a;
            planes[1][i] = ch(p[i], 16) * a;
            planes[2][i] = ch(p[i], 8) * a;
            planes[3][i] = ch(p[i], 0) * a;
        }
        for (long[] plane : planes) {
            run(plane, w, h, 1, w, rad);
            run(plane, h, w, w, 1, rad);
        }
        int[] o = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            long a = planes[0][i];
            o[i] = a == 0 ? 0 : (int) Math.min(255, a) << 24 | (int) (planes[1][i] / a) << 16 | (int) (planes[2][i] / a) << 8 | (int) (planes[3][i] / a);
        }
        return o;
    }

    /** Running mean of radius rad along lines of length n (step), one line per stride. */
    private static void run(long[] v, int n, int lines, int step, int stride, int rad) {
        long[] line = new long[n];
        for (int l = 0; l < lines; l++) {
            int base = l * stride;
            for (int i = 0; i < n; i++) line[i] = v[base + i * step];
            long sum = 0;
            int count = 0;
            for (int i = 0; i <= Math.min(rad, n - 1); i++) { sum += line[i]; count++; }
            for (int i = 0; i < n; i++) {
                v[base + i * step] = sum / count;
                int add = i + rad + 1, drop = i - rad;
                if (add < n) { sum += line[add]; count++; }
                if (drop >= 0) { sum -= line[drop]; count--; }
            }
        }
    }
}
