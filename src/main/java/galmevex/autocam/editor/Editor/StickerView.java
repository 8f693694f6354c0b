/*
 * Draws subclass content through mMatrix, then the frame and controls in plain view coordinates
 * from the mapped corner points of corners(). A touch-down picks a mode: delete, turn on the
 * handle, drag on the content, or no claim at all. Move events then post-compose translate, scale
 * and rotate onto the same matrix, which both the drawing and the hit tests read. placeContent has
 * to run once both the view and the content have a size, so it is called from layout, from drawing
 * and by subclasses.
 */
package galmevex.autocam.editor.Editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A sticker laid over its whole parent: the content (drawn by a subclass at its own size) sits
 * under a matrix, so it can be dragged, and turned and scaled with the handle at its bottom-right
 * corner. In edit it shows a frame; with its controls it also shows the delete button (top-left)
 * and the handle. Touches outside the content and controls go on to the views below.
 */
public class StickerView extends View {

    /**
     * Maps content coordinates to view coordinates; drag and turn post-compose onto it, so each
     * change builds on the previous ones.
     */
    protected final Matrix mMatrix = new Matrix();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mControlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mControlRadius;
    /**
     * mPlaced makes placeContent centre the content only once, so a later resize keeps wherever
     * the user moved it.
     */
    private boolean mInEdit, mControlsVisible, mPlaced;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; moves act only while it is
     * DRAG or TURN.
     */
    private int mMode;
    /**
     * mLast* is the previous finger point for per-move deltas; mDown* is where the touch began and
     * is used to tell a tap.
     */
    private float mLastX, mLastY, mDownX, mDownY;
    private static final int NONE = 0, DRAG = 1, TURN = 2;

    public StickerView(Context context) {
        super(context);
        // Radius in pixels: at density 2 it is 28 px, so a control is hit within 42 px (1.5 times)
        // and a tap may move under 14 px.
        mControlRadius = 14 * getResources().getDisplayMetrics().density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mFramePaint.setColor(Color.WHITE);
        mControlPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setInEdit(boolean isInEdit) {
        mInEdit = isInEdit;
        invalidate();
    }

    public void setControlsVisibility(boolean visible) {
        mControlsVisible = visible;
        invalidate();
    }

    /** Width and height of the content before the matrix. */
    protected float contentWidth() {
        return 0;
    }

    protected float contentHeight() {
        return 0;
    }

    protected void drawContent(Canvas canvas) {
    }

    /** A tap on the content. */
    protected void onTapped() {
        setControlsVisibility(!mControlsVisible);
    }

    /** The delete button: the sticker leaves its parent. */
    protected void onDelete() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    /** Places new content in the middle of the view, once both have a size. */
    protected void placeContent() {
        // Both sizes must be non-zero, otherwise the centring would use a zero content width and
        // mPlaced would lock it in.
        if (mPlaced || getWidth() == 0 || contentWidth() == 0) return;
        // Example: view 1080x1920 with content 200x100 gives a translation of (440, 910).
        mMatrix.setTranslate((getWidth() - contentWidth()) / 2, (getHeight() - contentHeight()) / 2);
        mPlaced = true;
    }

    private float[] corners() {
        // Pairs in order: top-left, top-right, bottom-right, bottom-left, then the centre.
        // mapPoints turns them into view coordinates in place.
        float[] p = {0, 0, contentWidth(), 0, contentWidth(), contentHeight(), 0, contentHeight(),
                contentWidth() / 2, contentHeight() / 2};
        mMatrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeContent();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        placeContent();
        // Save and restore keep the frame and controls out of the matrix, so their stroke width
        // and radius do not scale or turn with the sticker.
        canvas.save();
        canvas.concat(mMatrix);
        drawContent(canvas);
        canvas.restore();
        if (!mInEdit && !mControlsVisible) return;
        float[] p = corners();
        Path frame = new Path();
        frame.moveTo(p[0], p[1]);
        frame.lineTo(p[2], p[3]);
        frame.lineTo(p[4], p[5]);
        frame.lineTo(p[6], p[7]);
        frame.close();
        canvas.drawPath(frame, mFramePaint);
        if (!mControlsVisible) return;
        // c is the half-length of the cross arms and the radius of the handle's inner dot; with r
        // = 28, c = 11.2.
        float r = mControlRadius, c = r / 2.5f;
        mControlPaint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], r, mControlPaint);
        mControlPaint.setColor(Color.WHITE);
        canvas.drawLine(p[0] - c, p[1] - c, p[0] + c, p[1] + c, mControlPaint);
        canvas.drawLine(p[0] - c, p[1] + c, p[0] + c, p[1] - c, mControlPaint);
        mControlPaint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], r, mControlPaint);
        mControlPaint.setColor(Color.WHITE);
        canvas.drawCircle(p[4], p[5], c, mControlPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Taken before the switch so hit tests and the turn centre use the matrix as it stood
        // before this event.
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested before the handle, so on a tiny sticker where the two circles
                // overlap, delete wins.
                if (mControlsVisible && Math.hypot(x - p[0], y - p[1]) <= mControlRadius * 1.5f) {
                    onDelete();
                    return true;
                }
                if (mControlsVisible && Math.hypot(x - p[4], y - p[5]) <= mControlRadius * 1.5f) {
                    mMode = TURN;
                } else {
                    // Mapping the touch back through the inverse tests it against the unrotated
                    // content rectangle, so a turned sticker is hit exactly on its shape.
                    Matrix inverse = new Matrix();
                    mMatrix.invert(inverse);
                    float[] q = {x, y};
                    inverse.mapPoints(q);
                    if (q[0] < 0 || q[1] < 0 || q[0] > contentWidth() || q[1] > contentHeight()) {
                        // Declining the down means this view gets none of the gesture, and the
                        // touch reaches the views below.
                        return false;
                    }
                    mMode = DRAG;
                }
                mLastX = mDownX = x;
                mLastY = mDownY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG) {
                    // The delta is in view coordinates, so the sticker follows the finger on
                    // screen whatever its rotation.
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                } else if (mMode == TURN) {
                    // Turn and scale about the centre so the handle follows the finger.
                    float cx = p[8], cy = p[9];
                    // Scale is the ratio of finger distances from the centre: centre (500,500),
                    // last (600,500), now (700,500) gives 100 and 200, so scale 2. The guard skips
                    // a zero distance, which would divide by zero.
                    float before = (float) Math.hypot(mLastX - cx, mLastY - cy);
                    float after = (float) Math.hypot(x - cx, y - cy);
                    if (before > 0 && after > 0) mMatrix.postScale(after / before, after / before, cx, cy);
                    // Angle change about the centre: from (600,500) at 0 degrees to (500,600) at
                    // 90 degrees turns the sticker by 90.
                    float turn = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(mLastY - cy, mLastX - cx));
                    mMatrix.postRotate(turn, cx, cy);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap needs a touch that began on the content and ended within half the control
                // radius of where it started; the small drag before it still stays applied.
                if (mMode == DRAG && Math.hypot(x - mDownX, y - mDownY) < mControlRadius / 2) onTapped();
                mMode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                return true;
        }
        // Other actions, such as extra fingers, are claimed only while a gesture is under way.
        return mMode != NONE;
    }
}
