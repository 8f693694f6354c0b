/*
 * Edits an image by touch, keeping an untouched copy as the restore source and a mutable working
 * copy that every edit draws into and onDraw paints at the origin. Each touch point is first
 * shifted up by offset/scale, then handled according to MODE. Erase and restore strokes are drawn
 * during the touch, while auto erase and lasso cuts run on a background thread through work, which
 * reports back on the UI thread. Before each edit, saveUndo pushes a full copy of the working
 * bitmap and empties the redo stack. Undo and redo move whole bitmaps between the two stacks.
 */
package galmevex.autocam.editor.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The eraser's canvas: it shows its own copy of the image at one screen pixel per image pixel and
 * edits it by touch. MODE 0 zoom (touches go to the parent), 1 erase, 2 auto (erase the colour
 * region around the touched point), 3 lasso (a closed path, then cut inside or outside), 4
 * restore (paint the original back). The touched point is offset above the finger.
 */
public class DrawView extends ImageView {

    /**
     * Static, so every DrawView shares it. Only setMODE also clears the lasso state, so assigning
     * the field directly leaves an old path behind.
     */
    public static int MODE = 0;

    public interface UndoRedoListener {
        void enableUndo(boolean enable, int count);

        void enableRedo(boolean enable, int count);
    }

    /**
     * onAction(0) when a touch starts, onAction(1) when it ends; onActionCompleted(mode) after an
     * erase (1), auto (2), lasso cut (3) or restore (4), and 5 when a lasso path is closed.
     */
    public interface ActionListener {
        void onActionCompleted(int mode);

        void onAction(int code);
    }

    /**
     * Created again by each call to work and dismissed on the UI thread when that edit finishes.
     */
    public ProgressDialog pd;

    /**
     * original is immutable and only serves as the shader source for restore. bitmap is the
     * mutable working copy, which undo and redo replace with stored snapshots.
     */
    private Bitmap bitmap, original;
    /**
     * Each entry is a full ARGB_8888 snapshot, so every saved step costs four bytes per image
     * pixel.
     */
    private final ArrayList<Bitmap> undoList = new ArrayList<>();
    private final ArrayList<Bitmap> redoList = new ArrayList<>();
    /**
     * offset and radius are in screen pixels. threshold is the largest allowed difference in any
     * 0–255 channel.
     */
    private int offset = 75, radius = 20, threshold = 30;
    /**
     * Screen pixels are divided by scale to get bitmap pixels. At scale 2, a radius of 20 covers
     * 10 bitmap pixels, which the parent shows as 20 on screen.
     */
    private float scale = 1;
    private boolean touchClear, rectBrush, touching;
    private final Path lassoPath = new Path();
    /**
     * Set only when a lasso touch ends, and required by enableInsideCut.
     */
    private boolean lassoClosed;
    /**
     * Previous touch point in bitmap coordinates, after the offset. It is the start of the next
     * stroke segment and the centre of the brush outline.
     */
    private float lastX, lastY;
    // The auto erase the threshold slider redoes: its point and the state before it.
    private int autoX, autoY;
    /**
     * The same object as the snapshot saveUndo pushed for the auto erase. updateThreshHold
     * compares by identity to tell whether that erase is still the last change.
     */
    private Bitmap beforeAuto;
    private ShaderView shaderView;
    private UndoRedoListener undoRedoListener;
    private ActionListener actionListener;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawView(Context context) {
        super(context);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStrokeWidth(ImageUtils.dpToPx(context, 2));
    }

    /** Keeps a copy: the caller may recycle the bitmap. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        original = bm.copy(Bitmap.Config.ARGB_8888, false);
        // Must be mutable, since strokes and cuts draw into it through a Canvas.
        bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        // Old snapshots belong to the previous image, so both histories are dropped.
        undoList.clear();
        redoList.clear();
        // onMeasure takes its size from the bitmap, so a new image needs a new layout.
        requestLayout();
        invalidate();
    }

    /** A copy of the image as edited so far. */
    public Bitmap getFinalBitmap() {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setMODE(int mode) {
        MODE = mode;
        lassoPath.reset();
        lassoClosed = false;
    }

    /** When off, touches pass through to the parent (zoom). */
    public void enableTouchClear(boolean enable) {
        touchClear = enable;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void enableRectBrush(boolean enable) {
        rectBrush = enable;
    }

    public boolean isRectBrushEnable() {
        return rectBrush;
    }

    /** The parent's zoom: brush size and offset stay the same on screen. */
    public void updateOnScale(float scale) {
        this.scale = scale;
    }

    public void setShaderView(ShaderView shaderView) {
        this.shaderView = shaderView;
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        undoRedoListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The spec is ignored: the view is exactly the bitmap's size, one view pixel per image
            // pixel, and zooming is left to the parent.
            setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (MODE == 3 && !lassoPath.isEmpty()) {
            canvas.drawPath(lassoPath, outlinePaint);
        }
        if (touching) {
            // Outline radius in bitmap pixels, so that it keeps the same size on screen at any
            // zoom.
            float r = radius / scale;
            // Auto mode shows a crosshair at the touch point instead of a brush outline.
            if (MODE == 2) {
                canvas.drawLine(lastX - r, lastY, lastX + r, lastY, outlinePaint);
                canvas.drawLine(lastX, lastY - r, lastX, lastY + r, outlinePaint);
            } else if (MODE == 1 || MODE == 4) {
                if (rectBrush) {
                    canvas.drawRect(lastX - r, lastY - r, lastX + r, lastY + r, outlinePaint);
                } else {
                    canvas.drawCircle(lastX, lastY, r, outlinePaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchClear || bitmap == null || MODE == 0) {
            // Returning false leaves the event to the parent, which does the zooming.
            return false;
        }
        float x = event.getX();
        // Shifts the point above the finger. With offset 75 and scale 1.5 it moves 50 bitmap
        // pixels up, which is 75 pixels on screen.
        float y = event.getY() - offset / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (actionListener != null) {
                    actionListener.onAction(0);
                }
                if (MODE == 1 || MODE == 4) {
                    // One snapshot per touch, taken before the first dab, so undo reverts the
                    // whole stroke at once.
                    saveUndo();
                    stroke(x, y, x, y);
                } else if (MODE == 3) {
                    lassoPath.reset();
                    lassoPath.moveTo(x, y);
                    lassoClosed = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (MODE == 1 || MODE == 4) {
                    // Each move draws from the previous point, so fast moves still leave a
                    // continuous line.
                    stroke(lastX, lastY, x, y);
                } else if (MODE == 3) {
                    lassoPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (actionListener != null) {
                    actionListener.onAction(1);
                }
                if (MODE == 1 || MODE == 4) {
                    if (actionListener != null) {
                        actionListener.onActionCompleted(MODE);
                    }
                } else if (MODE == 2) {
                    // Auto erase runs where the finger lifts, not where it first landed.
                    autoX = (int) x;
                    autoY = (int) y;
                    // autoErase indexes the pixel array without checks, so a point outside the
                    // image is ignored here.
                    if (autoX >= 0 && autoY >= 0 && autoX < bitmap.getWidth() && autoY < bitmap.getHeight()) {
                        saveUndo();
                        beforeAuto = undoList.get(undoList.size() - 1);
                        work(new Runnable() {
                            @Override
                            public void run() {
                                autoErase(autoX, autoY);
                            }
                        }, 2);
                    }
                } else if (MODE == 3) {
                    // close() joins the last point back to the first, giving the cut a closed
                    // region.
                    lassoPath.lineTo(x, y);
                    lassoPath.close();
                    lassoClosed = true;
                    if (actionListener != null) {
                        actionListener.onActionCompleted(5);
                    }
                }
                break;
        }
        // Updated after every event, including UP, so the outline and the magnifier follow the
        // last position.
        lastX = x;
        lastY = y;
        updateMagnifier(x, y, event.getRawX());
        invalidate();
        return true;
    }

    /** Redoes the last auto erase with the current threshold, if it was the last change. */
    public void updateThreshHold() {
        // If any edit was saved after the auto erase, the top of the undo list is a newer snapshot
        // and nothing is redone.
        if (beforeAuto == null || undoList.isEmpty() || undoList.get(undoList.size() - 1) != beforeAuto) {
            return;
        }
        // Starts again from a fresh copy, leaving beforeAuto itself unchanged in the undo list so
        // that later threshold changes can reuse it.
        bitmap = beforeAuto.copy(Bitmap.Config.ARGB_8888, true);
        work(new Runnable() {
            @Override
            public void run() {
                autoErase(autoX, autoY);
            }
        }, 2);
    }

    /** Cuts along the closed lasso path: inside keeps what the path holds, outside keeps the rest. */
    public void enableInsideCut(final boolean inside) {
        if (!lassoClosed || bitmap == null) {
            return;
        }
        saveUndo();
        // A copy is needed because lassoPath is reset on the UI thread while the background thread
        // still draws.
        final Path path = new Path(lassoPath);
        lassoPath.reset();
        lassoClosed = false;
        work(new Runnable() {
            @Override
            public void run() {
                // INVERSE_WINDING fills everything outside the path, so clearing with it keeps the
                // inside. WINDING clears the inside instead.
                path.setFillType(inside ? Path.FillType.INVERSE_WINDING : Path.FillType.WINDING);
                Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
                clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                new Canvas(bitmap).drawPath(path, clear);
            }
        }, 3);
    }

    public void undoChange() {
        if (!undoList.isEmpty()) {
            // Bitmaps move between the stacks without copying: the current one goes to redo and
            // the snapshot becomes current.
            redoList.add(bitmap);
            bitmap = undoList.remove(undoList.size() - 1);
            changed();
        }
    }

    public void redoChange() {
        if (!redoList.isEmpty()) {
            undoList.add(bitmap);
            bitmap = redoList.remove(redoList.size() - 1);
            changed();
        }
    }

    private void saveUndo() {
        undoList.add(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        // A new edit starts a new branch of history, so redo can no longer apply.
        redoList.clear();
        changed();
    }

    private void changed() {
        invalidate();
        if (undoRedoListener != null) {
            undoRedoListener.enableUndo(!undoList.isEmpty(), undoList.size());
            undoRedoListener.enableRedo(!redoList.isEmpty(), redoList.size());
        }
    }

    /** Runs an edit off the UI thread behind the pd dialog, then reports it done. */
    private void work(final Runnable edit, final int mode) {
        // The dialog is indeterminate and cannot be cancelled, which blocks input until the edit
        // is done.
        pd = ProgressDialog.show(getContext(), "", "Processing...", true);
        pd.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                edit.run();
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        invalidate();
                        if (actionListener != null) {
                            actionListener.onActionCompleted(mode);
                        }
                    }
                });
            }
        }).start();
    }

    /** Erase or restore along a segment, as wide as the brush. */
    private void stroke(float x0, float y0, float x1, float y1) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // The width is twice the radius, so the brush reaches radius/scale bitmap pixels on each
        // side of the line.
        paint.setStrokeWidth(2 * radius / scale);
        // A square cap extends each end by half the width, so a single dab becomes a square.
        paint.setStrokeCap(rectBrush ? Paint.Cap.SQUARE : Paint.Cap.ROUND);
        if (MODE == 1) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            // Restore samples original at the same coordinates, since both bitmaps are the same
            // size. SRC replaces the pixel outright, alpha included.
            paint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        Path path = new Path();
        path.moveTo(x0, y0);
        // The tiny nudge gives a tap, where both ends are equal, a non-zero length to draw its cap
        // on.
        path.lineTo(x1 + 0.01f, y1);
        new Canvas(bitmap).drawPath(path, paint);
    }

    /**
     * Clears the pixels joined to (x, y) whose colour and alpha are each within the threshold of
     * that pixel's.
     */
    private void autoErase(int x, int y) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // Every pixel is compared with this seed, not with its neighbour, so a gradient stops once
        // it drifts further than threshold from the seed colour.
        int seed = px[y * w + x];
        if (Color.alpha(seed) == 0) {
            return;
        }
        boolean[] seen = new boolean[w * h];
        // A pixel is pushed only after being marked in seen, so each is pushed at most once and
        // the stack of w*h entries cannot overflow.
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = y * w + x;
        seen[y * w + x] = true;
        while (top > 0) {
            int i = stack[--top];
            int c = px[i];
            // Fails if any channel differs by more than threshold. With threshold 30 and a seed
            // red of 200, only red values from 170 to 230 pass. Rejected pixels are neither
            // cleared nor expanded.
            if (Math.abs(Color.alpha(c) - Color.alpha(seed)) > threshold || Math.abs(Color.red(c) - Color.red(seed)) > threshold
                    || Math.abs(Color.green(c) - Color.green(seed)) > threshold || Math.abs(Color.blue(c) - Color.blue(seed)) > threshold) {
                continue;
            }
            px[i] = Color.TRANSPARENT;
            int cx = i % w;
            // Four-way neighbours. Left and right are dropped at a row's edge so they don't wrap
            // onto the next row. Up and down fall outside the array at the top and bottom rows and
            // are filtered out below.
            int[] next = {cx > 0 ? i - 1 : -1, cx < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int n : next) {
                if (n >= 0 && n < px.length && !seen[n]) {
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    /**
     * Shows the touched point in the magnifier, on the side away from the finger, or hides it when
     * the touch has ended.
     */
    private void updateMagnifier(float x, float y, float rawX) {
        if (shaderView == null) {
            return;
        }
        // The magnifier's centre is placed half from the top, and half from the chosen side.
        int half = ImageUtils.dpToPx(getContext(), 75);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // When the finger is on the right half of the screen, the magnifier goes on the left.
        boolean left = rawX > screenWidth / 2f;
        float cx = left ? half : screenWidth - half;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // Scales the bitmap to screen size, then moves (x, y) onto the magnifier's centre. With x
        // = 100, scale 2 and cx = 200, the horizontal translation is 0.
        m.postTranslate(cx - x * scale, half - y * scale);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        shaderView.updateShaderView(paint, radius, touching, left, rectBrush);
    }
}
