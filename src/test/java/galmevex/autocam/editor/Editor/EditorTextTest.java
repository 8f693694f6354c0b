/*
 * Walks the editor's Text tab end to end. A gradient is picked in one dialog that is then closed,
 * and a second dialog takes text and a swatch. OK restarts EditorActivity with the sticker as the
 * work area's last child, and Next composes everything into Constants.bitmapMain. The checks read
 * the sticker's static text, the view tree, and pixel counts of the drawn work area and of the
 * composed bitmap.
 */
package galmevex.autocam.editor.Editor;

import static galmevex.autocam.editor.PhotoFrame.FrameViewTest.draw;
import static galmevex.autocam.editor.PhotoFrame.FrameViewTest.idle;
import static galmevex.autocam.editor.PhotoFrame.FrameViewTest.pixels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import galmevex.autocam.editor.Admob.Admob_Key;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.Constants;

/** The editor's Text tab, and Next composing the sticker with the pictures. */
@RunWith(RobolectricTestRunner.class)
public class EditorTextTest {

    @Test
    public void textStickerComesBackToTheSameEditorAndIsComposedByNext() {
        // Picasso's provider and the ad flag are set inside the test, as this class has no setUp.
        Robolectric.setupContentProvider(PicassoProvider.class, "galmevex.autocam.editor.com.squareup.picasso");
        Admob_Key.AD_FLAG = "";
        // A green background and a blank 300x400 cut-out, so red in the result can only come from
        // the sticker.
        Const.background_view = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Const.background_view.eraseColor(Color.GREEN);
        Const.bmp_view = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // Read again after OK, to find the sticker as its last child.
        ViewGroup work = editor.findViewById(R.id.editor_work);

        // A gradient picked in a dialog that is then cancelled; the next dialog's swatch still colours.
        editor.findViewById(R.id.editor_tab_text).performClick();
        // Idles long enough for the tab's dialog to show before the latest dialog is taken.
        idle(150);
        Dialog gradient = ShadowDialog.getLatestDialog();
        gradient.findViewById(R.id.gradientpane).performClick();
        idle(50);
        ((ListView) gradient.findViewById(R.id.gradListView)).performItemClick(null, 1, 1);
        // Close discards this dialog; the gradient picked in it must not reach the next one.
        gradient.findViewById(R.id.close).performClick();

        editor.findViewById(R.id.editor_tab_text).performClick();
        idle(150);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_bubble_input)).setText("Hello");
        dialog.findViewById(R.id.colorpane).performClick();
        ((GridView) dialog.findViewById(R.id.simpleGridView)).performItemClick(null, 2, 2);
        // OK with the text "Hello" and swatch 2, #F44336.
        dialog.findViewById(R.id.done).performClick();
        idle(50);

        assertFalse(dialog.isShowing());
        // OK starts EditorActivity again, landing back in this editor.
        Intent back = shadowOf(editor).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(work.getChildAt(work.getChildCount() - 1) instanceof StickerTextView);
        // The sticker's text is read from a static field of StickerViewText.
        assertEquals("Hello", StickerViewText.getmStr());
        // OK hid the sticker's frame and handles (drawn in blue).
        assertEquals(0, pixels(draw(work), Color.BLUE));

        // Next composes the work area: more than 50 sticker-coloured pixels, and no blue from the
        // frame or handles.
        editor.findViewById(R.id.editor_next).performClick();
        Bitmap composed = Constants.bitmapMain;
        assertTrue(pixels(composed, Color.parseColor("#F44336")) > 50);
        assertEquals(0, pixels(composed, Color.BLUE));
    }
}
