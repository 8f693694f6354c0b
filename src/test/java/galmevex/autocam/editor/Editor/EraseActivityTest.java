/*
 * Opens EraseActivity from the editor's Eraser tab and checks strokes, the Done hand-back and the
 * back dialog. The cut-out travels through the static Const.bmp_view, the erase view is reached
 * through the static EraseActivity.mHoverView1, and results come back to the editor's static
 * mVoolImg1. Points are taken in view coordinates and mapped to bitmap coordinates by subtracting
 * the offsets that centre the bitmap in the view.
 */
package galmevex.autocam.editor.Editor;

import static galmevex.autocam.editor.PastePhoto.CutPasteKit.drag;
import static galmevex.autocam.editor.PastePhoto.CutPasteKit.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import galmevex.autocam.editor.R;

/** The editor's Eraser tab on a 300x400 orange cut-out over a blue background. */
@RunWith(RobolectricTestRunner.class)
public class EraseActivityTest {

    /**
     * The colour of the whole cut-out, so any other value at a point means that point was changed.
     */
    private static final int ORANGE = Color.rgb(240, 140, 40);
    private EditorActivity editor;
    private EraseActivity erase;

    @Before
    public void openEraser() throws Exception {
        // The static view survives from an earlier test, so it is cleared first; settle then waits
        // until the view this test creates is laid out.
        EraseActivity.mHoverView1 = null;
        Const.background_view = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Const.background_view.eraseColor(Color.BLUE);
        Const.bmp_view = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Const.bmp_view.eraseColor(ORANGE);
        editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // The tab only records an intent; Robolectric does not launch it, so the eraser is built
        // and set up from that intent by hand.
        editor.findViewById(R.id.editor_tab_eraser).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(EraseActivity.class.getName(), intent.getComponent().getClassName());
        erase = Robolectric.buildActivity(EraseActivity.class, intent).setup().get();
        settle(() -> EraseActivity.mHoverView1 != null && EraseActivity.mHoverView1.isLaidOut());
    }

    /**
     * A stroke across the view's middle row, from 20% to 80% of its width; the point it erased
     * (the brush is 20 px above the finger, the circle space EraseActivity starts with).
     */
    private int[] eraseStroke() {
        HoverView1 view = EraseActivity.mHoverView1;
        int y = view.getHeight() / 2, w = view.getWidth();
        // Three points on one row, at 20%, 50% and 80% of the width.
        drag(view, w * 0.2f, y, w * 0.5f, y, w * 0.8f, y);
        // (w/2, y-20): the middle of the stroke, raised by the brush's 20 px lift.
        return new int[]{w / 2, y - 20};
    }

    @Test
    public void strokeErasesAndDoneHandsTheCutOutBackToTheEditor() {
        // Erase mode is picked before the stroke; undo stays off until a stroke exists.
        erase.findViewById(R.id.erase).performClick();
        assertFalse(EraseActivity.txtUndo.isEnabled());
        int[] at = eraseStroke();
        assertTrue(EraseActivity.txtUndo.isEnabled());

        erase.findViewById(R.id.done).performClick();

        Intent back = shadowOf(erase).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), back.getComponent().getClassName());
        Bitmap result = Const.bmp_view;
        // The bitmap is centred. For example, a 400 px wide view and a 300 px bitmap give left =
        // 50, so view x 200 maps to bitmap x 150.
        int left = (EraseActivity.mHoverView1.getWidth() - result.getWidth()) / 2;
        int top = (EraseActivity.mHoverView1.getHeight() - result.getHeight()) / 2;
        assertEquals(0, Color.alpha(result.getPixel(at[0] - left, at[1] - top)));
        // Row 5, far above the middle row, keeps its orange.
        assertEquals(ORANGE, result.getPixel(at[0] - left, 5));
        // The editor's image view shows the very bitmap that Const holds.
        assertSame(result, ((BitmapDrawable) EditorActivity.mVoolImg1.getDrawable()).getBitmap());
    }

    @Test
    public void backAsksAndStayLeaveOrSaveDoWhatTheySay() {
        erase.findViewById(R.id.erase).performClick();
        int[] at = eraseStroke();
        Bitmap before = Const.bmp_view;

        erase.findViewById(R.id.imgback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button2 closes the dialog and stays on this screen.
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(erase.isFinishing());

        erase.findViewById(R.id.imgback).performClick();
        // The other button leaves with the erase saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertTrue(erase.isFinishing());
        int left = (EraseActivity.mHoverView1.getWidth() - before.getWidth()) / 2;
        int top = (EraseActivity.mHoverView1.getHeight() - before.getHeight()) / 2;
        // The bitmap held before leaving is still opaque at the erased point, so leaving stores
        // the result as a new bitmap in Const.bmp_view instead of altering the old one.
        assertEquals(255, Color.alpha(before.getPixel(at[0] - left, at[1] - top)));
        assertEquals(0, Color.alpha(Const.bmp_view.getPixel(at[0] - left, at[1] - top)));
        assertSame(Const.bmp_view, ((BitmapDrawable) EditorActivity.mVoolImg1.getDrawable()).getBitmap());
    }
}
