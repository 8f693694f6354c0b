/*
 * Tests DrawView on a 100x80 green photo with a red circle of radius 25 centred at (50, 40). The
 * modes covered are auto-erase of a touched colour region (2), lasso cut (3), brush erase with
 * undo and redo (1) and restore (4). The listeners record each completed mode and the latest undo
 * and redo counts. Each test sends gestures through CutPasteKit.drag, then checks pixels of
 * getFinalBitmap() and the recorded values.
 */
package galmevex.autocam.editor.Utils;

import static galmevex.autocam.editor.PastePhoto.CutPasteKit.GREEN;
import static galmevex.autocam.editor.PastePhoto.CutPasteKit.RED;
import static galmevex.autocam.editor.PastePhoto.CutPasteKit.drag;
import static galmevex.autocam.editor.PastePhoto.CutPasteKit.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawViewTest {
    private DrawView dv;
    /**
     * Every mode passed to onActionCompleted, in the order the view reported it.
     */
    private final List<Integer> completed = new ArrayList<>();
    /**
     * Index 0 holds the latest undo count and index 1 the latest redo count.
     */
    private final int[] undoRedo = new int[2];

    @Before
    public void setUp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(GREEN);
        Paint red = new Paint();
        red.setColor(RED);
        new Canvas(photo).drawCircle(50, 40, 25, red);
        dv = new DrawView(host);
        dv.setImageBitmap(photo);
        // Recycled at once, so from here on the view can only be working from its own pixels; mode
        // 4 still restores red and green below.
        photo.recycle();
        host.setContentView(dv);
        // Runs the layout work posted by setContentView before the view is configured and touched.
        shadowOf(Looper.getMainLooper()).idle();
        // With offset 0 the tests use the same numbers for touch points and pixel positions.
        dv.setOffset(0);
        dv.enableTouchClear(true);
        dv.setActionListener(new DrawView.ActionListener() {
            @Override
            public void onActionCompleted(int mode) {
                completed.add(mode);
            }

            @Override
            public void onAction(int code) {
            }
        });
        dv.setUndoRedoListener(new DrawView.UndoRedoListener() {
            @Override
            public void enableUndo(boolean enable, int count) {
                undoRedo[0] = count;
            }

            @Override
            public void enableRedo(boolean enable, int count) {
                undoRedo[1] = count;
            }
        });
    }

    private int alpha(int x, int y) {
        // Returns 0 where a pixel was erased and 255 where it was kept.
        return Color.alpha(dv.getFinalBitmap().getPixel(x, y));
    }

    private void awaitWork() throws Exception {
        // Waits until the progress dialog exists and is no longer showing. While pd is still null
        // the condition stays false, so work that has not yet started is not mistaken for work
        // that has finished.
        settle(() -> dv.pd != null && !dv.pd.isShowing());
    }

    @Test
    public void autoErasesTheTouchedColourRegionAndKeepsTheRest() throws Exception {
        dv.setMODE(2);
        // A tiny stroke on green at (5, 5). The whole green area clears, as far as the corner (95,
        // 75), while the red centre keeps its exact colour.
        drag(dv, 5, 5, 6, 6);
        awaitWork();
        assertEquals(0, alpha(5, 5));
        assertEquals(0, alpha(95, 75));
        assertEquals(255, alpha(50, 40));
        assertEquals(RED, dv.getFinalBitmap().getPixel(50, 40));
        assertEquals(2, (int) completed.get(completed.size() - 1));
    }

    @Test
    public void lassoCutsInsideOrOutsideTheClosedPath() throws Exception {
        dv.setMODE(3);
        // Traces the square (20,20)-(80,60) and ends one pixel below the start to close the path.
        // Mode 5 is reported right after the close, before inside or outside has been chosen.
        drag(dv, 20, 20, 80, 20, 80, 60, 20, 60, 20, 21);
        assertEquals(5, (int) completed.get(0));
        // Choosing inside runs the cut and reports mode 3: pixels outside the square, such as (5,
        // 5), clear and the centre stays.
        dv.enableInsideCut(true);
        awaitWork();
        assertEquals(0, alpha(5, 5));
        assertEquals(255, alpha(50, 40));
        assertEquals(3, (int) completed.get(1));

        // Undo first, so the second lasso starts from the whole photo again. With inside off, the
        // kept and cleared areas swap.
        dv.undoChange();
        drag(dv, 20, 20, 80, 20, 80, 60, 20, 60, 20, 21);
        dv.enableInsideCut(false);
        awaitWork();
        assertEquals(255, alpha(5, 5));
        assertEquals(0, alpha(50, 40));
    }

    @Test
    public void eraseUndoRedoAndRestore() {
        dv.setMODE(1);
        dv.setRadius(5);
        // A radius-5 stroke along y = 40 clears (50, 40) but not (50, 10), which is 30 px away.
        // The single stroke makes the undo count 1.
        drag(dv, 10, 40, 90, 40);
        assertEquals(0, alpha(50, 40));
        assertEquals(255, alpha(50, 10));
        assertEquals(1, undoRedo[0]);

        // Undo brings the pixel back and moves the one step to redo: undo count 0, redo count 1.
        // Redo reverses both.
        dv.undoChange();
        assertEquals(255, alpha(50, 40));
        assertEquals(0, undoRedo[0]);
        assertEquals(1, undoRedo[1]);
        dv.redoChange();
        assertEquals(0, alpha(50, 40));
        assertEquals(1, undoRedo[0]);

        dv.setMODE(4);
        // Restore along the same line brings back the original colours: red at the circle centre
        // and green at (12, 40).
        drag(dv, 10, 40, 90, 40);
        assertEquals(RED, dv.getFinalBitmap().getPixel(50, 40));
        assertEquals(GREEN, dv.getFinalBitmap().getPixel(12, 40));
        assertEquals(4, (int) completed.get(completed.size() - 1));
    }
}
