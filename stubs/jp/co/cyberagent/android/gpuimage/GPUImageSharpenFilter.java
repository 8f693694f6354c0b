// Stand-in for the GPUImage 1.x API (jp.co.cyberagent.android:gpuimage-library, not served; a GL
// renderer that cannot run here): weighs each pixel against its four neighbours (sharpness -4..4, 0 = unchanged, below 0 softens).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
    private final float sharpness;

    public GPUImageSharpenFilter(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    void filter(int[] px, int w, int h) {
        int[] src = px.clone();
        float center = 1f + 4f * sharpness;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x];
                int l = src[y * w + Math.max(x - 1, 0)], r = src[y * w + Math.min(x + 1, w - 1)];
                int t = src[Math.max(y - 1, 0) * w + x], b = src[Math.min(y + 1, h - 1) * w + x];
                float[] out = new float[3];
                for (int k = 0; k < 3; k++) {
                    int s = 16 - 8 * k;
                    out[k] = ((c >> s) & 0xff) * center
                            - (((l >> s) & 0xff) + ((r >> s) & 0xff) + ((t >> s) & 0xff) + ((b >> s) & 0xff)) * sharpness;
                }
                px[y * w + x] = argb(c >>> 24, out[0], out[1], out[2]);
            }
        }
    }
}
