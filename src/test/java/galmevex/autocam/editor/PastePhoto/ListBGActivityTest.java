/*
 * Checks the background list: with a cut-out placed in BorderFeatherActivity.bitmap, the grid
 * shows 20 backgrounds, and tapping one starts EditorActivity with the cut-out and the chosen
 * background left in Const's static fields.
 */
package galmevex.autocam.editor.PastePhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import galmevex.autocam.editor.Editor.Const;
import galmevex.autocam.editor.Editor.EditorActivity;
import galmevex.autocam.editor.R;

@RunWith(RobolectricTestRunner.class)
public class ListBGActivityTest {

    @Test
    public void tappedBackgroundAndTheCutOutGoToTheEditor() {
        // The cut-out must be set before the activity starts, since a tap passes this static on.
        BorderFeatherActivity.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ListBGActivity list = Robolectric.buildActivity(ListBGActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        assertEquals(20, grid.getAdapter().getItemCount());
        // Adapter positions start at 0, so position 3 is the fourth item, which is matched against
        // bg4.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.thumbnail_image).performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        // assertSame checks that the very same bitmap object reaches Const.
        assertSame(BorderFeatherActivity.bitmap, Const.bmp_view);
        Bitmap bg4 = BitmapFactory.decodeResource(list.getResources(), R.drawable.bg4);
        // The background is decoded again here, so its width and one pixel are compared instead of
        // object identity.
        assertEquals(bg4.getWidth(), Const.background_view.getWidth());
        assertEquals(bg4.getPixel(10, 10), Const.background_view.getPixel(10, 10));
    }
}
