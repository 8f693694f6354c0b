// Stand-in for the GPUImage 1.x API (jp.co.cyberagent.android:gpuimage-library, not served; a GL
// renderer that cannot run here): adds the brightness (-1..1) to each colour channel.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private final float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    @Override
    void filter(int[] px, int w, int h) {
        float add = brightness * 255f;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = argb(c >>> 24, ((c >> 16) & 0xff) + add, ((c >> 8) & 0xff) + add, (c & 0xff) + add);
        }
    }
}
