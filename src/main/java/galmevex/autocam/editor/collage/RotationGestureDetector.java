/*
 * Measures how far a two-finger gesture has rotated. When the second finger goes down, it records
 * the angle of the line from pointer 0 to pointer 1. Each later move with at least two fingers
 * turns the change into a signed angle between −180 and 180, stores it and notifies the listener.
 * Only the first two pointers are used.
 */
package galmevex.autocam.editor.collage;

import android.view.MotionEvent;

/**
 * Two-finger rotation. getAngle() is how far, in degrees, the line through the two fingers has
 * turned since the second finger went down, counter-clockwise on screen positive.
 */
public class RotationGestureDetector {

    public interface OnRotationGestureListener {
        void onRotation(RotationGestureDetector rotationDetector);
    }

    private final OnRotationGestureListener listener;
    private float startAngle;
    private float angle;

    public RotationGestureDetector(OnRotationGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Screen y grows downward, so this angle grows clockwise. Subtracting it from the start angle
     * in onTouchEvent makes counter-clockwise positive.
     */
    private static float lineAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the start; a third finger going down does not reset
                // it.
                if (event.getPointerCount() == 2) {
                    startAngle = lineAngle(event);
                    angle = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // Java's % keeps the sign of the dividend, and the two checks fold the result
                    // into −180..180. For example, a start of 170 and a current angle of −170 give
                    // 340, which becomes −20.
                    angle = (startAngle - lineAngle(event)) % 360;
                    if (angle > 180) angle -= 360;
                    if (angle < -180) angle += 360;
                    listener.onRotation(this);
                }
                break;
        }
        return true;
    }

    public float getAngle() {
        return angle;
    }
}
