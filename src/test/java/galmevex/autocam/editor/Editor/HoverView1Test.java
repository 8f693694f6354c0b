/*
 * Exercises HoverView1 directly, with no activity: touches go straight into onTouchEvent, and the
 * outcome is read back through save(). The three tests cover brush erase and repair, magic erase
 * by colour threshold with its restore mode, and the undo, redo and reset history.
 */
package galmevex.autocam.editor.Editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The erase engine on a 100x100 bitmap (left half green, right half grey) in a 200x300 view. */
@RunWith(RobolectricTestRunner.class)
public class HoverView1Test {

    /**
     * GREEN fills the left half. GREY and (125, 122, 118) alternate in a checkerboard on the right
     * half; their channels differ by 5, 2 and 2, so the tests expect threshold 0 to tell them
     * apart and threshold 5 to join them.
     */
    private static final int GREEN = Color.rgb(40, 180, 60);
    private static final int GREY = Color.rgb(120, 120, 120);
    /**
     * A new view over a new bitmap for each test, so no history carries over.
     */
    private HoverView1 view;

    @Before
    public void setUp() {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                b.setPixel(x, y, x < 50 ? GREEN : (x + y) % 2 == 0 ? GREY : Color.rgb(125, 122, 118));
            }
        }
        // A 100x100 bitmap in a 200x300 view; its corner sits at ((200-100)/2, (300-100)/2) = (50,
        // 100), the offset that touch() adds.
        view = new HoverView1(RuntimeEnvironment.getApplication(), b, 100, 100, 200, 300);
    }

    /** A touch in view coordinates; the bitmap's (0,0) is at (50,100). */
    private void touch(int action, float bx, float by) {
        // Turns bitmap coordinates into view coordinates by adding (50, 100).
        MotionEvent e = MotionEvent.obtain(0, 0, action, bx + 50, by + 100, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void eraseStrokeClearsUnderTheBrushOnlyAndRepairPaintsTheOriginalBack() {
        // switchMode(0) selects the brush erase this stroke uses.
        view.switchMode(0);
        view.setEraseOffset(10);
        touch(MotionEvent.ACTION_DOWN, 10, 20);
        touch(MotionEvent.ACTION_MOVE, 40, 20);
        touch(MotionEvent.ACTION_UP, 40, 20);
        Bitmap erased = view.save();
        // The stroke runs along y = 20 from x 10 to 40 and clears (25, 20); (25, 60), 40 px below,
        // stays green.
        assertEquals(0, Color.alpha(erased.getPixel(25, 20)));
        assertEquals(GREEN, erased.getPixel(25, 60));

        // Circle space 30 puts the repair brush 30 px above the finger, so the tap at y = 50
        // repairs y = 20, the erased row.
        view.setCircleSpace(30);
        view.switchMode(HoverView1.UNERASE_MODE);
        touch(MotionEvent.ACTION_DOWN, 25, 50);
        touch(MotionEvent.ACTION_UP, 25, 50);
        assertEquals(GREEN, view.save().getPixel(25, 20));
    }

    @Test
    public void magicErasesTheTappedColourRegionByThresholdAndRestoresIt() {
        view.switchMode(HoverView1.MAGIC_MODE);
        view.setMagicThreshold(0);
        // In (80, 80), 80 + 80 = 160 is even, so the tapped pixel is GREY.
        touch(MotionEvent.ACTION_DOWN, 80, 80);
        Bitmap exact = view.save();
        assertEquals(0, Color.alpha(exact.getPixel(80, 80)));
        // (81, 80) is the other shade, which an exact-match threshold leaves opaque.
        assertEquals(255, Color.alpha(exact.getPixel(81, 80)));

        view.setMagicThreshold(5);
        // Runs the magic erase again with the new threshold and no new touch, reusing the earlier
        // tap.
        view.magicEraseBitmap();
        Bitmap near = view.save();
        assertEquals(0, Color.alpha(near.getPixel(81, 80)));
        // (99, 0) is the far corner of the grey half, so the whole right half is gone while the
        // green half stays.
        assertEquals(0, Color.alpha(near.getPixel(99, 0)));
        assertEquals(GREEN, near.getPixel(10, 10));

        view.switchMode(HoverView1.MAGIC_MODE_RESTORE);
        view.setMagicThreshold(5);
        // In (70, 30), 70 + 30 = 100 is even, so the restored pixel is exactly GREY, and (99, 0)
        // comes back as well.
        touch(MotionEvent.ACTION_DOWN, 70, 30);
        assertEquals(GREY, view.save().getPixel(70, 30));
        assertEquals(255, Color.alpha(view.save().getPixel(99, 0)));
    }

    @Test
    public void undoRedoAndResetWalkTheHistory() {
        // A new view has no history.
        assertFalse(view.checkUndoEnable());
        view.switchMode(HoverView1.MAGIC_MODE);
        view.setMagicThreshold(5);
        // One magic tap on the green half makes one history step.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(0, Color.alpha(view.save().getPixel(10, 10)));
        assertTrue(view.checkUndoEnable());
        assertFalse(view.checkRedoEnable());

        view.undo();
        assertEquals(GREEN, view.save().getPixel(10, 10));
        assertFalse(view.checkUndoEnable());
        assertTrue(view.checkRedoEnable());

        view.redo();
        assertEquals(0, Color.alpha(view.save().getPixel(10, 10)));
        assertTrue(view.checkUndoEnable());

        // reset returns to the original bitmap and empties both undo and redo.
        view.reset();
        assertEquals(GREEN, view.save().getPixel(10, 10));
        assertFalse(view.checkUndoEnable());
        assertFalse(view.checkRedoEnable());
    }
}
