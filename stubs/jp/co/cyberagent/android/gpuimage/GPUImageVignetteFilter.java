// Stand-in for the GPUImage 1.x API (jp.co.cyberagent.android:gpuimage-library, not served; a GL
// renderer that cannot run here): darkens towards the colour from the distance start to the distance end from the centre
// (distances and centre in image-relative units, 0..1 on each axis).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    private final PointF center;
    private final float[] color;
    private final float start, end;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    @Override
    void filter(int[] px, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = (x + 0.5f) / w - center.x, dy = (y + 0.5f) / h - center.y;
                float t = Math.min(1f, Math.max(0f, ((float) Math.sqrt(dx * dx + dy * dy) - start) / (end - start)));
                float p = t * t * (3f - 2f * t);
                int c = px[y * w + x];
                px[y * w + x] = argb(c >>> 24, mix((c >> 16) & 0xff, color[0], p), mix((c >> 8) & 0xff, color[1], p), mix(c & 0xff, color[2], p));
            }
        }
    }

    private static float mix(int v, float target, float p) {
        return v + (target * 255f - v) * p;
    }
}
