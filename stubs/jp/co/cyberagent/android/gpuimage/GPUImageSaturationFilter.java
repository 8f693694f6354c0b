// Stand-in for the GPUImage 1.x API (jp.co.cyberagent.android:gpuimage-library, not served; a GL
// renderer that cannot run here): mixes each pixel with its luminance grey (0 = grey, 1 = unchanged, 2 = doubled).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private final float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    void filter(int[] px, int w, int h) {
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            float grey = 0.2125f * r + 0.7154f * g + 0.0721f * b;
            px[i] = argb(c >>> 24, grey + (r - grey) * saturation, grey + (g - grey) * saturation, grey + (b - grey) * saturation);
        }
    }
}
