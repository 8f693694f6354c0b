/*
 * Opens ListBackgroundActivity from the editor's Backgrounds tab and taps one thumbnail. The test
 * then checks what the pick changes: it replaces Const.background_view, shows in the editor's
 * static background view, clears EditorActivity.colorclick, turns the tab label in ColorsView
 * white, and starts EditorActivity again.
 */
package galmevex.autocam.editor.Editor;

import static galmevex.autocam.editor.PastePhoto.CutPasteKit.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import galmevex.autocam.editor.R;

/** The editor's Backgrounds tab. */
@RunWith(RobolectricTestRunner.class)
public class ListBackgroundActivityTest {

    @Test
    public void tappedBackgroundGoesUnderTheCutOutAndBringsTheEditorBack() throws Exception {
        // Small 30x40 bitmaps, enough for the editor to start; the picked background replaces the
        // first one.
        Const.background_view = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        Const.bmp_view = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // Set to true before the tab opens, so the test can see the tap clear it.
        EditorActivity.colorclick = true;
        editor.findViewById(R.id.editor_tab_backgrounds).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(ListBackgroundActivity.class.getName(), intent.getComponent().getClassName());

        ListBackgroundActivity list = Robolectric.buildActivity(ListBackgroundActivity.class, intent).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // Waits until at least four cells are laid out, so child 3 exists.
        settle(() -> grid.getChildCount() > 3);
        assertEquals(20, grid.getAdapter().getItemCount());
        // Child 3 is the fourth cell, whose picture is expected to be bg4.
        grid.getChildAt(3).findViewById(R.id.thumbnail_image).performClick();

        // bg4 is decoded through the same resources, for a pixel comparison at (5, 5).
        Bitmap bg4 = BitmapFactory.decodeResource(list.getResources(), R.drawable.bg4);
        assertEquals(bg4.getPixel(5, 5), Const.background_view.getPixel(5, 5));
        assertSame(Const.background_view, ((BitmapDrawable) EditorActivity.mVoolImage.getDrawable()).getBitmap());
        assertFalse(EditorActivity.colorclick);
        assertEquals(Color.WHITE, ColorsView.sBgroundsTv.getCurrentTextColor());
        assertEquals(EditorActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
