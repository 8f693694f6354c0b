/*
 * Keeps the crop frame in view coordinates and turns it into bitmap pixels only when a crop is
 * asked for. updateImageRect maps the bitmap's bounds through the image matrix plus padding. Touch
 * handling moves a corner or the whole frame and clamps it to that rectangle, and getCroppedImage
 * maps the frame back through the inverted matrix. setImageBitmap empties the frame, so the next
 * draw or touch starts it on the whole image. The image rectangle is recomputed on every draw,
 * touch and crop rather than kept.
 */
package galmevex.autocam.editor.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted in the view with a crop frame over it. Dragging near a corner moves that
 * corner, dragging inside moves the frame; getCroppedImage returns the framed part of the bitmap.
 */
public class CropImageView extends ImageView {
    /**
     * Radius within which a touch grabs a corner. It is also the smallest width and height a
     * corner drag leaves the frame.
     */
    private static final float TOUCH_SLOP = 40;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    /**
     * Index of the dragged corner in the order top-left, top-right, bottom-right, bottom-left, as
     * in the touch arrays; -1 means a drag moves the whole frame.
     */
    private int corner = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        frame.setEmpty();
    }

    /** Where the bitmap lies in the view; the frame starts on all of it. */
    private void updateImageRect() {
        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(imageRect);
        // The image matrix works in the content area inside the padding, so the mapped rectangle
        // is shifted by the padding to reach view coordinates.
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        if (frame.isEmpty()) {
            frame.set(imageRect);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            updateImageRect();
            canvas.drawRect(frame, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        updateImageRect();
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                corner = -1;
                float[] cx = {frame.left, frame.right, frame.right, frame.left};
                float[] cy = {frame.top, frame.top, frame.bottom, frame.bottom};
                // Every corner is tested without a break, so when a small frame puts two corners
                // within reach the later index wins.
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - cx[i], y - cy[i]) < TOUCH_SLOP) {
                        corner = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each corner moves its two edges but stops TOUCH_SLOP short of the opposite edge,
                // so the frame can't collapse or flip. With right at 300, dragging the left edge
                // to 290 leaves it at 260.
                if (corner == 0 || corner == 3) frame.left = Math.min(x, frame.right - TOUCH_SLOP);
                if (corner == 1 || corner == 2) frame.right = Math.max(x, frame.left + TOUCH_SLOP);
                if (corner == 0 || corner == 1) frame.top = Math.min(y, frame.bottom - TOUCH_SLOP);
                if (corner == 2 || corner == 3) frame.bottom = Math.max(y, frame.top + TOUCH_SLOP);
                // A whole-frame move needs the previous point inside the frame. dx and dy are
                // clamped so the frame's edges stop at the image's edges while its size stays the
                // same.
                if (corner < 0 && frame.contains(lastX, lastY)) {
                    float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, x - lastX));
                    float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                }
                // Clipping to the image keeps a dragged corner on the picture; RectF.intersect
                // leaves the frame unchanged when the two don't overlap.
                frame.intersect(imageRect);
                invalidate();
                break;
        }
        // Stored on every event, ACTION_DOWN included, so the first move is measured from the
        // touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        updateImageRect();
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        RectF crop = new RectF(frame);
        crop.offset(-getPaddingLeft(), -getPaddingTop());
        // Removing the padding and then applying the inverted image matrix turns the frame into
        // bitmap pixels. The result is then truncated to whole pixels and clamped to the bitmap.
        toBitmap.mapRect(crop);
        int left = Math.max(0, (int) crop.left), top = Math.max(0, (int) crop.top);
        int right = Math.min(bitmap.getWidth(), (int) crop.right), bottom = Math.min(bitmap.getHeight(), (int) crop.bottom);
        // An empty area, as when the frame never overlapped the bitmap, returns the whole
        // uncropped bitmap.
        if (right <= left || bottom <= top) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }
}
