package galmevex.autocam.editor.PhotoFrame;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus (the mean of the fingers on the screen) moved since the last event.
 * When a finger comes or goes the focus jumps, so the reference point is taken again instead.
 */
public class MoveGestureDetector {

    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);
    }

    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final OnMoveGestureListener mListener;
    private final PointF mFocusDelta = new PointF();
    private float mLastX, mLastY;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A finger going up still counts in this event, so it is left out of the focus.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            x += event.getX(i);
            y += event.getY(i);
            n++;
        }
        if (n == 0) return false;
        x /= n;
        y /= n;
        if (action == MotionEvent.ACTION_MOVE) {
            mFocusDelta.set(x - mLastX, y - mLastY);
            mLastX = x;
            mLastY = y;
            return mListener.onMove(this);
        }
        mLastX = x;
        mLastY = y;
        return action == MotionEvent.ACTION_DOWN;
    }

    public PointF getFocusDelta() {
        return mFocusDelta;
    }
}
