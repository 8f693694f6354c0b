// Stand-in for the GPUImage 1.x API (jp.co.cyberagent.android:gpuimage-library, not served; a GL
// renderer that cannot run here): a filter of two images, the one filtered and a second one set with setBitmap.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    private Bitmap second;

    public void setBitmap(Bitmap bitmap) {
        second = bitmap;
    }

    @Override
    void filter(int[] px, int w, int h) {
        if (second == null) {
            return;
        }
        // Like a second texture, the second image is stretched over the first.
        Bitmap s = second.getWidth() == w && second.getHeight() == h ? second : Bitmap.createScaledBitmap(second, w, h, true);
        int[] px2 = new int[w * h];
        s.getPixels(px2, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            px[i] = blend(px[i], px2[i]);
        }
    }

    /** The output pixel for a pixel of the filtered image and the same pixel of the second one. */
    protected int blend(int first, int second) {
        return first;
    }
}
