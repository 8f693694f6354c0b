/*
 * Tests the adjustment screen that edits Constants.bitmapMain: each tab and its slider move the
 * pixels in their own direction, one button keeps the current result as the new base while full
 * reset returns the original, and Done saves the picture flattened onto white before opening
 * PreviewActivity. setUp installs a 40×40 two-colour bitmap whose top row is transparent, before
 * the activity is built. Reflection sets the private reviewManager and reviewInfo fields so that
 * the review step either fails or is skipped. settle drives the main looper while the save runs on
 * another thread and posts back.
 */
package galmevex.autocam.editor.PastePhoto;

import static galmevex.autocam.editor.PastePhoto.CutPasteKit.blockSaveFolder;
import static galmevex.autocam.editor.PastePhoto.CutPasteKit.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import galmevex.autocam.editor.PreviewActivity;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.Config;
import galmevex.autocam.editor.Utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class ApplyFilterActivityTest {
    /**
     * LEFT fills x < 20 and RIGHT fills x ≥ 20, each from y = 1 down; row 0 stays as created,
     * fully transparent.
     */
    private static final int LEFT = Color.rgb(100, 150, 200), RIGHT = Color.rgb(200, 100, 50);
    private ApplyFilterActivity filter;

    /** A composed image: two colour halves, its top row transparent. */
    @Before
    public void setUp() {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 1; y < 40; y++) {
                b.setPixel(x, y, x < 20 ? LEFT : RIGHT);
            }
        }
        // Full reset is expected to show this exact object again, so the static is set before the
        // activity is built.
        Constants.bitmapMain = b;
        filter = Robolectric.buildActivity(ApplyFilterActivity.class).setup().get();
    }

    /**
     * Picks a tab, sets the slider, and calls onStopTrackingTouch by hand because setProgress
     * alone does not fire it; returns the bitmap now on screen.
     */
    private Bitmap adjust(int tab, int progress) {
        filter.findViewById(tab).performClick();
        SeekBar bar = filter.findViewById(R.id.seekbar_filter);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        return shown();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) filter.findViewById(R.id.img_main)).getDrawable()).getBitmap();
    }

    @Test
    public void eachAdjustmentMovesThePixelsItsWay() {
        // Brightness 75 on LEFT (100, 150, 200) must raise all three channels.
        int c = adjust(R.id.ll_brightness, 75).getPixel(5, 20);
        assertTrue(Color.red(c) > 100 && Color.green(c) > 150 && Color.blue(c) > 200);
        // Contrast 50 must spread the channels apart: red falls below 100 while blue rises above
        // 200.
        c = adjust(R.id.ll_contrast, 50).getPixel(5, 20);
        assertTrue(Color.red(c) < 100 && Color.blue(c) > 200);
        // Saturation 0 on a RIGHT pixel must give grey, with all three channels equal.
        c = adjust(R.id.ll_saturation, 0).getPixel(30, 20);
        assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        // x = 19 is the last LEFT column beside the colour boundary, where sharpening at 100 must
        // push red under 100 and blue over 200.
        c = adjust(R.id.ll_sharpness, 100).getPixel(19, 20);
        assertTrue(Color.red(c) < 100 && Color.blue(c) > 200);
        // Vignette 0 darkens the corner (1, 39) to green below 100, leaves (19, 20) near the
        // centre exactly LEFT, and keeps the transparent top row at alpha 0.
        Bitmap vignette = adjust(R.id.ll_vignette, 0);
        assertTrue(Color.green(vignette.getPixel(1, 39)) < 100);
        assertEquals(LEFT, vignette.getPixel(19, 20));
        assertEquals(0, Color.alpha(vignette.getPixel(5, 0)));
    }

    @Test
    public void applyKeepsTheAdjustmentAsBaseAndResetAllDropsIt() {
        // After ll_reset and a tab switch, the screen still shows the very bitmap the brightness
        // step made, so that result has become the base. Full reset then returns the original
        // object.
        Bitmap brighter = adjust(R.id.ll_brightness, 75);
        filter.findViewById(R.id.ll_reset).performClick();
        filter.findViewById(R.id.ll_contrast).performClick();
        assertSame(brighter, shown());
        filter.findViewById(R.id.ll_full_reset).performClick();
        assertSame(Constants.bitmapMain, shown());
    }

    @Test
    public void doneSavesOnceOnWhiteAndOpensTheShareScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        adjust(R.id.ll_brightness, 60);
        // A review that fails to launch: the save must still happen once.
        final ReviewInfo info = new FakeReviewManager(filter).requestReviewFlow().getResult();
        ReviewManager failing = new FakeReviewManager(filter) {
            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return Tasks.b(new IllegalStateException("no store"));
            }
        };
        set("reviewManager", failing);
        set("reviewInfo", info);
        filter.findViewById(R.id.btn_done).performClick();
        // Waits for the first launch, then sleeps 1.5 s of real time and settles again so that a
        // late second launch or second file would show up.
        settle(() -> shadowOf(filter).peekNextStartedActivity() != null);
        Thread.sleep(1500);
        settle(() -> true);

        Intent share = shadowOf(filter).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Poster", share.getStringExtra("way"));
        assertNull(shadowOf(filter).getNextStartedActivity());
        File jpg = new File(share.getStringExtra(Config.URI_BURFER));
        assertEquals(1, jpg.getParentFile().list().length);
        Bitmap saved = BitmapFactory.decodeFile(jpg.getPath());
        // The transparent top row is saved as white, and the brightened pixel keeps red above its
        // original 100.
        assertEquals(Color.WHITE, saved.getPixel(5, 0));
        assertTrue(Color.red(saved.getPixel(5, 20)) > 100);
    }

    /**
     * Writes a private field of ApplyFilterActivity by reflection, bypassing access checks.
     */
    private void set(String name, Object value) throws Exception {
        Field f = ApplyFilterActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(filter, value);
    }

    /** Done with no review info: the save alone. */
    private void done() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        set("reviewInfo", null);
        filter.findViewById(R.id.btn_done).performClick();
    }

    @Test
    public void switchingAdjustmentWithoutApplySavesTheImageShown() throws Exception {
        adjust(R.id.ll_brightness, 75);
        // Switches tab without applying; the saved pixel must still equal the brightened one on
        // screen.
        filter.findViewById(R.id.ll_contrast).performClick();
        done();
        settle(() -> shadowOf(filter).peekNextStartedActivity() != null);
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(filter).getNextStartedActivity().getStringExtra(Config.URI_BURFER));
        assertEquals(shown().getPixel(5, 20), saved.getPixel(5, 20));
    }

    @Test
    public void aSaveFolderThatCannotBeMadeEndsTheWaitWithTheError() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The save folder's path is blocked, so making the folder fails.
        blockSaveFolder(filter);
        done();
        // The latest dialog right after Done is the wait dialog. Once it closes, a different
        // dialog must be showing and no activity may have started.
        final Dialog wait = ShadowDialog.getLatestDialog();
        settle(() -> !wait.isShowing());
        assertNotSame(wait, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(filter).getNextStartedActivity());
    }
}
