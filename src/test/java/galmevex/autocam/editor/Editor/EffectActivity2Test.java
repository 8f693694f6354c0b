/*
 * Opens the effects screen from the editor's Effects tab and checks the whole round trip. The
 * cut-out passes from Const.bmp_view to Const.eff_bmp_view as the same object, and EffectActivity2
 * shows a grey preview. A press on the compare view shows the untouched cut-out until release.
 * Done writes the result back into Const.bmp_view, shows it in the editor's static image view and
 * saves one JPEG under Pictures.
 */
package galmevex.autocam.editor.Editor;

import static galmevex.autocam.editor.PastePhoto.CutPasteKit.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import galmevex.autocam.editor.R;

/** The editor's Effects tab on an orange and blue cut-out. */
@RunWith(RobolectricTestRunner.class)
public class EffectActivity2Test {

    /**
     * The bitmap an ImageView currently shows; the cast throws ClassCastException if its drawable
     * is not a BitmapDrawable.
     */
    private static Bitmap shown(View imageView) {
        return ((BitmapDrawable) ((android.widget.ImageView) imageView).getDrawable()).getBitmap();
    }

    /**
     * Dispatches one touch of the given action at (5, 5), inside the view, with both its down time
     * and event time set to now.
     */
    private static void press(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    @Test
    public void grayPreviewsComparesAndDoneSavesAndHandsItBack() throws Exception {
        // Marks external storage as mounted so that Done has a Pictures folder to write into.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Orange (240, 140, 40) has three different channels, so equal channels after effect8 show
        // that the grey effect ran.
        Const.bmp_view = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        Const.bmp_view.eraseColor(Color.rgb(240, 140, 40));
        Bitmap cutOut = Const.bmp_view;
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        editor.findViewById(R.id.editor_tab_effects).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(EffectActivity2.class.getName(), intent.getComponent().getClassName());
        // The very same bitmap, not a copy, is handed to the effects screen.
        assertSame(cutOut, Const.eff_bmp_view);

        ActivityController<EffectActivity2> controller = Robolectric.buildActivity(EffectActivity2.class, intent).setup();
        EffectActivity2 effects = controller.get();
        View strip = effects.findViewById(R.id.effect);
        // Waits for the effect strip to become visible before a tile is clicked.
        settle(() -> strip.getVisibility() == View.VISIBLE);
        View preview = effects.findViewById(R.id.imgEffView);
        effects.findViewById(R.id.effect8).performClick();
        // The centre of the 60x80 preview.
        int c = shown(preview).getPixel(30, 40);
        assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));

        // Holding the compare view swaps the original cut-out into the preview; releasing it puts
        // the effect back.
        press(effects.findViewById(R.id.noneFlipLV), MotionEvent.ACTION_DOWN);
        assertSame(cutOut, shown(preview));
        press(effects.findViewById(R.id.noneFlipLV), MotionEvent.ACTION_UP);
        assertNotSame(cutOut, shown(preview));

        effects.findViewById(R.id.eDone).performClick();

        assertTrue(effects.isFinishing());
        // Done stores the effect's pixels in Const.bmp_view: its centre matches the grey read from
        // the preview.
        assertEquals(c, Const.bmp_view.getPixel(30, 40));
        assertSame(Const.bmp_view, shown(EditorActivity.mVoolImg1));
        // Exactly one file named IMG_, eight digits, an underscore, six digits and .jpg must be in
        // this test's Pictures folder.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(1, saved.length);

        // Closed, the screen lets go of its static preview and tiles.
        controller.destroy();
        // Destroying the screen nulls its static preview and tile references.
        assertNull(EffectActivity2.effImg);
        assertNull(EffectActivity2.t8);
    }
}
