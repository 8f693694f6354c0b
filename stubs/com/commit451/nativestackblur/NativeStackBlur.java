/*
 * Stand-in for com.commit451:NativeStackBlur (not served): process() returns a blurred copy,
 * made here with a horizontal and a vertical box blur in Java.
 */
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public class NativeStackBlur {

    public static Bitmap process(Bitmap original, int radius) {
        int w = original.getWidth(), h = original.getHeight();
        int[] pixels = new int[w * h];
        original.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = blur(blur(pixels, w, h, radius, 1, w), w, h, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages each pixel with its neighbours along one axis: step 1 along rows, step w along columns. */
    private static int[] blur(int[] in, int w, int h, int radius, int step, int lineStep) {
        int length = step == 1 ? w : h, lines = step == 1 ? h : w;
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
