/*
 * Checks that Next in EditorActivity flattens the background and the dragged cut-out into
 * Constants.bitmapMain, then opens ApplyFilterActivity. The inputs go in through the static Const
 * bitmaps before the activity is built, since the editor reads them when it starts.
 */
package galmevex.autocam.editor.Editor;

import static galmevex.autocam.editor.PastePhoto.CutPasteKit.RED;
import static galmevex.autocam.editor.PastePhoto.CutPasteKit.drag;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import galmevex.autocam.editor.PastePhoto.ApplyFilterActivity;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    @Test
    public void nextComposesTheMovedCutOutOverTheBackground() {
        // 199 px wide, one pixel narrower than the cut-out: 199/300 is about 0.663, within the
        // 0.02 tolerance of the 2/3 ratio checked below.
        Const.background_view = Bitmap.createBitmap(199, 300, Bitmap.Config.ARGB_8888);
        Const.background_view.eraseColor(Color.BLUE);
        Const.bmp_view = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Paint red = new Paint();
        red.setColor(RED);
        // A 100x100 red square centred on (100, 150), the middle of the cut-out.
        new Canvas(Const.bmp_view).drawRect(50, 100, 150, 200, red);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();

        // The drag goes from x = 200 through 160 to 120 on one row: 80 px to the left.
        drag(editor.findViewById(R.id.editor_cutout), 200, 200, 160, 200, 120, 200);
        editor.findViewById(R.id.editor_next).performClick();

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ApplyFilterActivity.class.getName(), next.getComponent().getClassName());
        Bitmap composed = Constants.bitmapMain;
        assertEquals(2f / 3f, composed.getWidth() / (float) composed.getHeight(), 0.02f);
        int cx = composed.getWidth() / 2, cy = composed.getHeight() / 2;
        // The centre is blue because the square has moved off it.
        assertEquals(Color.BLUE, composed.getPixel(cx, cy));
        // Only the background's own pixels: its first and last columns are blue too.
        assertEquals(Color.BLUE, composed.getPixel(0, 0));
        assertEquals(Color.BLUE, composed.getPixel(composed.getWidth() - 1, composed.getHeight() - 1));
        // The 80 px drag is expected to carry the square's centre 80 px left of the composed
        // centre.
        assertEquals(RED, composed.getPixel(cx - 80, cy));
    }
}
