/*
 * Holds the sticker's placement as one matrix from bitmap pixels to view pixels. The first draw
 * after setBitmap sets that matrix, and touch gestures post rotation, scaling or translation onto
 * it. Corners map forward through the matrix, and onSticker maps a touch back through its inverse.
 * Touches are ignored until the first draw has placed the bitmap. The listener hears of a delete
 * tap, of the start of a drag, and of its end by lift.
 */
package galmevex.autocam.editor.stickey;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap sticker that fills its parent as a transparent layer. Drag the sticker to move it; in
 * edit mode it has a frame, a delete control on the top-left corner and a handle on the
 * bottom-right corner that rotates it and, when scalable, scales it. Touches that miss the sticker
 * are not consumed, so the views below still get them.
 */
public class StickerViewEdit extends View {
    /**
     * Radius of the drawn controls and of their touch areas, in view pixels; it does not change
     * with the sticker's scale.
     */
    private static final float CONTROL_RADIUS = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final boolean scalable;
    private Bitmap bitmap;
    /**
     * placed records whether the matrix has been set for the current bitmap. resizing and moving
     * hold the kind of gesture chosen at ACTION_DOWN until it ends.
     */
    private boolean inEdit, placed, resizing, moving;
    private float lastX, lastY;
    private OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerViewEdit stickerView);

        void onTop(StickerViewEdit stickerView);
    }

    public StickerViewEdit(Context context) {
        this(context, true);
    }

    public StickerViewEdit(Context context, boolean scalable) {
        super(context);
        this.scalable = scalable;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A new bitmap is placed afresh on the next draw, dropping any earlier move, turn or
        // scale.
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** Corners of the bitmap on screen: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // This runs at the first draw because the view's size is known only after layout. On a
        // 1000-pixel-wide view, a 400 by 200 bitmap gets scale 1.25 and is drawn 500 by 250 with
        // its centre at the view's centre.
        if (!placed) {
            // Half the view width, centred.
            float scale = getWidth() / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] c = corners();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
            // Each edge joins consecutive corners, and the modulo closes the last corner back to
            // the first.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], CONTROL_RADIUS, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], CONTROL_RADIUS, paint);
        }
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Mapping the touch into bitmap pixels makes the hit test follow a rotated sticker
        // exactly, rather than testing a box around its corners.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !placed) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete control works only in edit mode and is checked first. Where it
                // overlaps the sticker, a tap deletes rather than drags.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) < CONTROL_RADIUS) {
                    if (operationListener != null) operationListener.onDeleteClick();
                    return true;
                }
                resizing = inEdit && Math.hypot(x - c[4], y - c[5]) < CONTROL_RADIUS;
                moving = !resizing && onSticker(x, y);
                // Returning false on a miss leaves the gesture to the views below, and none of its
                // later events come here.
                if (!resizing && !moving) {
                    return false;
                }
                if (operationListener != null) operationListener.onEdit(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // The midpoint of the top-left and bottom-right corners stays the bitmap's centre
                // under any rotation or scale.
                float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                if (resizing) {
                    // Rotation is the change in the finger's angle about the centre between
                    // events. Scaling is the ratio of its distances from the centre, and Math.max
                    // stops a last point at the centre from dividing by zero. Moving from 100 to
                    // 150 pixels out zooms by 1.5.
                    double before = Math.atan2(lastY - cy, lastX - cx), after = Math.atan2(y - cy, x - cx);
                    matrix.postRotate((float) Math.toDegrees(after - before), cx, cy);
                    if (scalable) {
                        float zoom = (float) (Math.hypot(x - cx, y - cy) / Math.max(1, Math.hypot(lastX - cx, lastY - cy)));
                        matrix.postScale(zoom, zoom, cx, cy);
                    }
                } else if (moving) {
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                invalidate();
                break;
            default:
                // Brought to the top once the gesture ends, as re-adding detaches the view.
                if ((resizing || moving) && event.getActionMasked() == MotionEvent.ACTION_UP && operationListener != null) {
                    operationListener.onTop(this);
                }
                // Cleared for every other action, including cancel and a second finger going down,
                // so later moves without a new ACTION_DOWN change nothing.
                resizing = moving = false;
        }
        // Kept after each handled event so each move is measured from the one before.
        lastX = x;
        lastY = y;
        return true;
    }
}
