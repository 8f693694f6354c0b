// Stand-in for the GPUImage 1.x API (jp.co.cyberagent.android:gpuimage-library, not served; a GL
// renderer that cannot run here): stretches each colour channel away from mid-grey by the contrast (0..4, 1 = unchanged).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    private final float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    void filter(int[] px, int w, int h) {
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = argb(c >>> 24, stretch((c >> 16) & 0xff), stretch((c >> 8) & 0xff), stretch(c & 0xff));
        }
    }

    private float stretch(int v) {
        return (v - 127.5f) * contrast + 127.5f;
    }
}
