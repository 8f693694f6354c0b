package galmevex.autocam.editor.Utils;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Lays the filtered image over the base image set with setBitmap. The result keeps the base's
 * alpha, so areas that are transparent in the base stay transparent after any adjustment.
 */
public class GPUImageAddBlendFilterV2 extends GPUImageTwoInputFilter {

    @Override
    protected int blend(int filtered, int base) {
        int fa = filtered >>> 24;
        int out = base & 0xff000000;
        for (int s = 0; s <= 16; s += 8) {
            int f = (filtered >> s) & 0xff, b = (base >> s) & 0xff;
            out |= ((f * fa + b * (255 - fa)) / 255) << s;
        }
        return out;
    }
}
