package galmevex.autocam.editor.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it (and, when enabled, rotates it) with two,
 * through its translation, scale and rotation.
 */
public class MultiTouchListener implements View.OnTouchListener {

    public interface TouchCallbackListener {
        void onTouchCallback(View v);

        void onTouchUpCallback(View v);
    }

    private boolean rotationEnabled;
    private TouchCallbackListener callback;
    // The last finger positions, in the parent's coordinates.
    private float lastX, lastY, lastSpan, lastAngle;

    public MultiTouchListener enableRotation(boolean enable) {
        rotationEnabled = enable;
        return this;
    }

    public void setOnTouchCallbackListener(TouchCallbackListener listener) {
        callback = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // A lifting finger still appears in its own event: leave it out of the gesture.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float[] pts = new float[4];
        int n = 0;
        for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
            if (i != skip) {
                pts[2 * n] = event.getX(i);
                pts[2 * n + 1] = event.getY(i);
                n++;
            }
        }
        // Event coordinates are the view's own; mapped through its matrix they are the parent's.
        view.getMatrix().mapPoints(pts);
        float x = n == 2 ? (pts[0] + pts[2]) / 2 : pts[0];
        float y = n == 2 ? (pts[1] + pts[3]) / 2 : pts[1];
        float span = n == 2 ? (float) Math.hypot(pts[2] - pts[0], pts[3] - pts[1]) : 0;
        float angle = n == 2 ? (float) Math.toDegrees(Math.atan2(pts[3] - pts[1], pts[2] - pts[0])) : 0;

        if (action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (n == 2 && lastSpan > 0) {
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                if (rotationEnabled) {
                    view.setRotation(view.getRotation() + angle - lastAngle);
                }
            }
        } else if (action == MotionEvent.ACTION_DOWN && callback != null) {
            callback.onTouchCallback(view);
        } else if (action == MotionEvent.ACTION_UP && callback != null) {
            callback.onTouchUpCallback(view);
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }
}
