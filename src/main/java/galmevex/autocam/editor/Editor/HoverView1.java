/*
 * Edits work on three kinds of bitmap. original is an immutable copy that unerase and magic
 * restore draw from. bitmap is the mutable copy that is shown and saved. strokeBase and magicBase
 * are snapshots taken at the start of a stroke or a magic tap. Touch points are shifted by left
 * and top into bitmap space, and upward by circleSpace, before any edit. A stroke is drawn again
 * from strokeBase on every move, so it never builds up over itself within one gesture. A snapshot
 * is pushed before each change, up to UNDO_LIMIT of them, and any new change empties redo.
 */
package galmevex.autocam.editor.Editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * EraseActivity's canvas: the bitmap (bmpW x bmpH) centred in a viewW x viewH view. Mode 0 erases
 * along the finger, UNERASE_MODE paints the original back, MAGIC_MODE erases the region of
 * similar colour around a tap, MAGIC_MODE_RESTORE brings such a region of the original back and
 * MOVING_MODE leaves touches to the zoom listener. Each change is one undo step, and
 * EraseActivity's undo and redo buttons are refreshed after it.
 */
public class HoverView1 extends View {

    /**
     * Erasing is mode 0 and has no constant; the view starts in MOVING_MODE.
     */
    public static final int MAGIC_MODE = 1;
    public static final int UNERASE_MODE = 2;
    public static final int MOVING_MODE = 3;
    public static final int MAGIC_MODE_RESTORE = 4;
    private static final int UNDO_LIMIT = 10;

    public static int screencapt1;

    private final Bitmap original;
    private Bitmap bitmap;
    private Bitmap strokeBase;
    private Bitmap magicBase;
    /**
     * The tapped point in bitmap pixels; region() starts its search here, and it is set on each
     * magic tap inside the bitmap.
     */
    private int magicX = -1, magicY = -1;
    private final ArrayList<Bitmap> undoList = new ArrayList<>();
    private final ArrayList<Bitmap> redoList = new ArrayList<>();

    /**
     * Offsets that centre the bitmap; integer division truncates, so a 1080 wide view and an 801
     * wide bitmap give 139. They are negative when the bitmap is larger than the view.
     */
    private final int left, top;
    private int mode = MOVING_MODE;
    private int circleSpace;
    private int eraseOffset = 30;
    private int eraseSmooth;
    private int magicThreshold = 20;

    private final Path path = new Path();
    private final Paint brushPaint = new Paint();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float brushX = -1, brushY = -1;

    public HoverView1(Context context, Bitmap bmp, int bmpW, int bmpH, int viewW, int viewH) {
        super(context);
        // original is immutable; bitmap must be mutable because a Canvas draws into it and
        // setPixels writes to it.
        original = bmp.copy(Bitmap.Config.ARGB_8888, false);
        bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
        left = (viewW - bmpW) / 2;
        top = (viewH - bmpH) / 2;
        brushPaint.setAntiAlias(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.RED);
    }

    public void switchMode(int mode) {
        this.mode = mode;
        magicBase = null;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    /** Distance between the finger and the brush, which is drawn above it. */
    public void setCircleSpace(int space) {
        circleSpace = space;
    }

    /** Brush size. */
    public void setEraseOffset(int offset) {
        eraseOffset = offset;
    }

    /** Softness of the brush edge. */
    public void setEraseSmooth(int smooth) {
        eraseSmooth = smooth;
    }

    /** Colour tolerance of the magic tools, 0 (same colour only) to 100 (any colour). */
    public void setMagicThreshold(int threshold) {
        magicThreshold = threshold;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, left, top, null);
        // The ring shows only during a stroke in the two brush modes; brushX returns to -1 when
        // the finger lifts.
        if (brushX >= 0 && (mode == 0 || mode == UNERASE_MODE)) {
            // The ring's diameter matches the stroke width, with a radius of at least 1 px.
            canvas.drawCircle(brushX, brushY, Math.max(eraseOffset, 2) / 2f, circlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == MOVING_MODE) {
            // Returning false for the down event means this view gets no more events of that
            // gesture.
            return false;
        }
        float x = event.getX() - left;
        // Subtracting circleSpace edits above the finger: with circleSpace 100 and top 50, a touch
        // at view y 600 edits bitmap row 450.
        float y = event.getY() - top - circleSpace;
        if (mode == MAGIC_MODE || mode == MAGIC_MODE_RESTORE) {
            // Magic tools act once, on a down inside the bitmap; other events are consumed and
            // ignored, and a down outside the bitmap records nothing.
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    && x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()) {
                pushUndo();
                // The snapshot is taken after pushUndo; the magic methods read from it and write
                // the result into bitmap.
                magicBase = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                magicX = (int) x;
                magicY = (int) y;
                if (mode == MAGIC_MODE) {
                    magicEraseBitmap();
                } else {
                    magicRestoreBitmap();
                }
                changed();
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pushUndo();
                strokeBase = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                path.reset();
                path.moveTo(x, y);
                // The tiny second point makes a plain tap leave a dot, since a path with only a
                // moveTo draws nothing.
                path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                // The stroke is drawn a last time before its snapshot is dropped, and the undo and
                // redo buttons are refreshed once per stroke, not on every move.
                drawStroke();
                strokeBase = null;
                brushX = -1;
                changed();
                return true;
            default:
                return true;
        }
        drawStroke();
        brushX = x + left;
        brushY = y + top;
        return true;
    }

    /** Redraws the whole stroke over the bitmap as it was when the finger went down. */
    private void drawStroke() {
        if (strokeBase == null) {
            return;
        }
        // Clearing comes first because drawing strokeBase over the old frame would not bring back
        // pixels that the previous frame's stroke removed.
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(strokeBase, 0, 0, null);
        brushPaint.setStrokeWidth(Math.max(eraseOffset, 1));
        // BlurMaskFilter needs a radius above 0, so a smoothness of 0 uses no filter.
        brushPaint.setMaskFilter(eraseSmooth > 0 ? new BlurMaskFilter(eraseSmooth, BlurMaskFilter.Blur.NORMAL) : null);
        if (mode == UNERASE_MODE) {
            brushPaint.setXfermode(null);
            // The shader reads original at the same coordinates, because both bitmaps have the
            // same size and the canvas has no offset, so each painted pixel is the original's own.
            brushPaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            brushPaint.setShader(null);
            brushPaint.setColor(Color.BLACK);
            // DST_OUT removes destination alpha wherever the brush is opaque; black matters only
            // for its full alpha.
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        canvas.drawPath(path, brushPaint);
        invalidate();
    }

    /** Erases the region around the tapped point whose colour is within the threshold. */
    public void magicEraseBitmap() {
        if (magicBase == null) {
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        magicBase.getPixels(px, 0, w, 0, 0, w, h);
        // The region is found on the colours the bitmap had at the tap, and the pixels inside it
        // become fully transparent.
        boolean[] region = region(px, w, h);
        for (int i = 0; i < px.length; i++) {
            if (region[i]) {
                px[i] = Color.TRANSPARENT;
            }
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    /** Brings back the region of the original around the tapped point within the threshold. */
    public void magicRestoreBitmap() {
        if (magicBase == null) {
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] orig = new int[w * h];
        int[] px = new int[w * h];
        original.getPixels(orig, 0, w, 0, 0, w, h);
        magicBase.getPixels(px, 0, w, 0, 0, w, h);
        // The region is searched on the original's pixels, so it can reach into areas already
        // erased; pixels outside it keep their snapshot values.
        boolean[] region = region(orig, w, h);
        for (int i = 0; i < px.length; i++) {
            if (region[i]) {
                px[i] = orig[i];
            }
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    /** Visible pixels joined to the tapped point whose channels differ from it by the threshold at most. */
    private boolean[] region(int[] px, int w, int h) {
        boolean[] in = new boolean[px.length];
        // A tap on a fully transparent pixel selects nothing.
        int seed = px[magicY * w + magicX];
        if (Color.alpha(seed) == 0) {
            return in;
        }
        // The percent becomes a per-channel limit: 20 gives 20 * 255 / 100 = 51, so red, green and
        // blue may each differ from the seed by up to 51, and alpha only has to be non-zero.
        int max = magicThreshold * 255 / 100;
        // in[] is set before each push, so a pixel is pushed at most once and a stack of px.length
        // entries cannot overflow.
        int[] stack = new int[px.length];
        int n = 0;
        stack[n++] = magicY * w + magicX;
        in[magicY * w + magicX] = true;
        while (n > 0) {
            int i = stack[--n];
            int x = i % w, y = i / w;
            for (int k = 0; k < 4; k++) {
                // k from 0 to 3 visits right, left, down and up, so the region is 4-connected and
                // never spreads diagonally.
                int nx = x + (k == 0 ? 1 : k == 1 ? -1 : 0), ny = y + (k == 2 ? 1 : k == 3 ? -1 : 0);
                if (nx < 0 || ny < 0 || nx >= w || ny >= h) {
                    continue;
                }
                int j = ny * w + nx;
                int c = px[j];
                if (!in[j] && Color.alpha(c) != 0
                        && Math.abs(Color.red(c) - Color.red(seed)) <= max
                        && Math.abs(Color.green(c) - Color.green(seed)) <= max
                        && Math.abs(Color.blue(c) - Color.blue(seed)) <= max) {
                    in[j] = true;
                    stack[n++] = j;
                }
            }
        }
        return in;
    }

    public void invalidateView() {
        invalidate();
    }

    /** A copy of the edited bitmap. */
    public Bitmap save() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    private void pushUndo() {
        // Snapshots are immutable copies; past UNDO_LIMIT the oldest one is dropped, so at most 10
        // steps can be undone.
        undoList.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        if (undoList.size() > UNDO_LIMIT) {
            undoList.remove(0);
        }
        redoList.clear();
    }

    private void changed() {
        invalidate();
        if (getContext() instanceof EraseActivity) {
            ((EraseActivity) getContext()).updateUndoButton();
            ((EraseActivity) getContext()).updateRedoButton();
        }
    }

    public void undo() {
        if (!undoList.isEmpty()) {
            // The shown bitmap moves to the other list unchanged, and the restored one is copied
            // as mutable so later drawing cannot alter a stored snapshot.
            redoList.add(bitmap);
            bitmap = undoList.remove(undoList.size() - 1).copy(Bitmap.Config.ARGB_8888, true);
            magicBase = null;
            invalidate();
        }
    }

    public void redo() {
        if (!redoList.isEmpty()) {
            undoList.add(bitmap);
            bitmap = redoList.remove(redoList.size() - 1).copy(Bitmap.Config.ARGB_8888, true);
            magicBase = null;
            invalidate();
        }
    }

    public boolean checkUndoEnable() {
        return !undoList.isEmpty();
    }

    public boolean checkRedoEnable() {
        return !redoList.isEmpty();
    }

    /** Back to the bitmap the view was made with; the history is dropped. */
    public void reset() {
        // A fresh mutable copy, so original itself is never drawn into.
        bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        undoList.clear();
        redoList.clear();
        magicBase = null;
        invalidate();
    }
}
