package galmevex.autocam.editor.PhotoFrame;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the line through the first two fingers and reports how many degrees it turned since the
 * last event, as the previous angle less the current one (clockwise on screen is negative).
 */
public class RotateGestureDetector {

    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final OnRotateGestureListener mListener;
    private float mLastAngle, mDelta;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() < 2) return false;
        int action = event.getActionMasked();
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        if (action == MotionEvent.ACTION_MOVE) {
            mDelta = mLastAngle - angle;
            // Crossing the -180/180 seam is a small turn, not a whole one.
            if (mDelta > 180) mDelta -= 360;
            if (mDelta < -180) mDelta += 360;
            mLastAngle = angle;
            return mListener.onRotate(this);
        }
        // A finger came or went: the pair may be another one, so start from here.
        mLastAngle = angle;
        return false;
    }

    public float getRotationDegreesDelta() {
        return mDelta;
    }
}
