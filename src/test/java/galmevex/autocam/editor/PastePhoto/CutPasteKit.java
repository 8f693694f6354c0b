package galmevex.autocam.editor.PastePhoto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Input and gestures for the cut-paste tests: a made photo, touches in window coordinates. */
public final class CutPasteKit {
    public static final int GREEN = Color.rgb(40, 160, 60);
    public static final int RED = Color.rgb(210, 30, 30);

    /** A red disc on a green field, written as PNG. */
    public static File photo(Context context, int w, int h) throws IOException {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(GREEN);
        Paint p = new Paint();
        p.setColor(RED);
        c.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 3f, p);
        File f = new File(context.getExternalFilesDir(null), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Makes DCIM/Auto Background Eraser impossible to create: a link to a path under a plain file stands there. */
    public static void blockSaveFolder(Context context) throws IOException {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File plain = new File(context.getCacheDir(), "plain");
        plain.createNewFile();
        Files.createSymbolicLink(new File(dcim, "Auto Background Eraser").toPath(), new File(plain, "folder").toPath());
    }

    /** Runs the main looper, letting worker threads post to it, until done holds (10 s at most). */
    public static void settle(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A point of the view in its window's coordinates, through every transform on the way up. */
    public static float[] toWindow(View v, float x, float y) {
        float[] p = {x, y};
        while (v != null) {
            v.getMatrix().mapPoints(p);
            p[0] += v.getLeft() - v.getScrollX();
            p[1] += v.getTop() - v.getScrollY();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return p;
    }

    /** A one-finger drag through the given points of view (x0, y0, x1, y1, ...), delivered to its window. */
    public static void drag(View view, float... xy) {
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            float[] w = toWindow(view, xy[i], xy[i + 1]);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, w[0], w[1], 0));
            if (i == xy.length - 2) {
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, w[0], w[1], 0));
            }
        }
    }

    /** Two fingers on view moving apart from spread0 to spread1 px around (cx, cy) and over by (dx, dy). */
    public static void pinch(View view, float cx, float cy, float spread0, float spread1, float dx, float dy) {
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(event(view, t, MotionEvent.ACTION_DOWN, cx - spread0 / 2, cy));
        root.dispatchTouchEvent(event(view, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                cx - spread0 / 2, cy, cx + spread0 / 2, cy));
        for (int s = 1; s <= 5; s++) {
            float sp = spread0 + (spread1 - spread0) * s / 5, ox = dx * s / 5, oy = dy * s / 5;
            root.dispatchTouchEvent(event(view, t, MotionEvent.ACTION_MOVE, cx - sp / 2 + ox, cy + oy, cx + sp / 2 + ox, cy + oy));
        }
        float ox = cx + dx, oy = cy + dy;
        root.dispatchTouchEvent(event(view, t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                ox - spread1 / 2, oy, ox + spread1 / 2, oy));
        root.dispatchTouchEvent(event(view, t, MotionEvent.ACTION_UP, ox - spread1 / 2, oy));
    }

    // The points are fixed in window coordinates from the view's place when the gesture starts.
    private static float[] origin;

    private static MotionEvent event(View view, long t, int action, float... xy) {
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            origin = toWindow(view, 0, 0);
        }
        float[] inWindow = new float[xy.length];
        for (int i = 0; i < xy.length; i++) {
            inWindow[i] = origin[i % 2] + xy[i];
        }
        return touch(action, inWindow);
    }

    /** A touch event with one pointer per (x, y) pair. */
    public static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private CutPasteKit() {
    }
}
