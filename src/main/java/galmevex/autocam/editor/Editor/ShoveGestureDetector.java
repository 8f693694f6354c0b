package galmevex.autocam.editor.Editor;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Detects a shove: two fingers moving up or down together. Each move reports how far, in pixels,
 * the fingers' mean height changed since the previous event.
 */
public class ShoveGestureDetector {

    public interface OnShoveGestureListener {
        boolean onShove(ShoveGestureDetector detector);
    }

    public static class SimpleOnShoveGestureListener implements OnShoveGestureListener {
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }

    private final OnShoveGestureListener listener;
    private float lastY = Float.NaN;
    private float delta;

    public ShoveGestureDetector(Context context, OnShoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() != 2 || event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            lastY = Float.NaN;
            return false;
        }
        float y = (event.getY(0) + event.getY(1)) / 2;
        boolean handled = false;
        if (!Float.isNaN(lastY)) {
            delta = y - lastY;
            handled = listener.onShove(this);
        }
        lastY = y;
        return handled;
    }

    public float getShovePixelsDelta() {
        return delta;
    }
}
