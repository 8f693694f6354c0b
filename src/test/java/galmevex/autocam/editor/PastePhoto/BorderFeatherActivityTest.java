/*
 * Tests the feather screen that follows the eraser: the slider softens the alpha edge of the
 * cut-out, saving writes a transparent PNG to DCIM/Auto Background Eraser and opens the preview,
 * the paste path opens the background list instead, and a save that cannot proceed still ends its
 * wait dialog. setUp writes a 400×300 photo whose Uri goes into
 * EditEraserActivity.selectedImageUri and puts a 400×300 cut-out into EditEraserActivity.bitmap;
 * both statics are set before the activity is built. The feathered result is read from the static
 * BorderFeatherActivity.bitmap.
 */
package galmevex.autocam.editor.PastePhoto;

import static galmevex.autocam.editor.PastePhoto.CutPasteKit.RED;
import static galmevex.autocam.editor.PastePhoto.CutPasteKit.blockSaveFolder;
import static galmevex.autocam.editor.PastePhoto.CutPasteKit.photo;
import static galmevex.autocam.editor.PastePhoto.CutPasteKit.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import galmevex.autocam.editor.PreviewActivity;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.Config;

@RunWith(RobolectricTestRunner.class)
public class BorderFeatherActivityTest {
    /**
     * Kept so one test can recreate the activity.
     */
    private ActivityController<BorderFeatherActivity> controller;
    private BorderFeatherActivity feather;

    /** The eraser's result for the made photo: its red disc, the green field cleared. */
    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EditEraserActivity.selectedImageUri = Uri.fromFile(photo(app, 400, 300));
        // The cut-out is a red disc of radius 100 centred at (200, 150) on an otherwise
        // transparent bitmap.
        Bitmap cut = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Paint red = new Paint();
        red.setColor(RED);
        new Canvas(cut).drawCircle(200, 150, 100, red);
        EditEraserActivity.bitmap = cut;
        controller = Robolectric.buildActivity(BorderFeatherActivity.class).setup();
        feather = controller.get();
    }

    /**
     * Sets the feather slider and fires onStopTrackingTouch by hand, since setProgress alone does
     * not call it.
     */
    private void slide(int progress) {
        SeekBar bar = feather.findViewById(R.id.seekbar);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void featherSoftensTheEdgeAndZeroGivesTheOriginalBack() throws Exception {
        slide(10);
        // Waits until the result is a new object rather than the eraser's input, meaning the
        // feather pass has finished.
        settle(() -> BorderFeatherActivity.bitmap != EditEraserActivity.bitmap);
        Bitmap soft = BorderFeatherActivity.bitmap;
        // (300, 150) lies on the disc's rim (200 + 100), so its alpha must be partial; the centre
        // stays opaque and the far corner (5, 5) stays clear.
        int edge = Color.alpha(soft.getPixel(300, 150));
        assertTrue("edge alpha " + edge, edge > 0 && edge < 255);
        assertEquals(255, Color.alpha(soft.getPixel(200, 150)));
        assertEquals(0, Color.alpha(soft.getPixel(5, 5)));

        // Zero must give back the very input object, with no copy.
        slide(0);
        assertSame(EditEraserActivity.bitmap, BorderFeatherActivity.bitmap);
    }

    @Test
    public void transparentPngAtMaxResolutionThenTheShareScreen() throws Exception {
        feather.findViewById(R.id.save_image_btn).performClick();
        // Answering No to the first dialog leads to a second one, and Yes there takes the path
        // that saves a PNG and opens the preview.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        settle(() -> shadowOf(feather).peekNextStartedActivity() != null);
        Intent share = shadowOf(feather).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), share.getComponent().getClassName());
        File png = new File(share.getStringExtra(Config.URI_BURFER));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Auto Background Eraser"), png.getParentFile());
        // Files are named Photo_ followed by digits, with a .png extension.
        assertTrue(png.getName().matches("Photo_\\d+\\.png"));
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        // Width 400 equals the source photo's width; outside the disc stays transparent and the
        // disc keeps its exact red.
        assertEquals(400, saved.getWidth());
        assertEquals(0, Color.alpha(saved.getPixel(5, 5)));
        assertEquals(RED, saved.getPixel(200, 150));
    }

    @Test
    public void pasteOnABackgroundWritesThePngThenOpensTheBackgrounds() throws Exception {
        feather.findViewById(R.id.save_image_btn).performClick();
        // Yes on the first dialog takes the paste path: exactly one file is written, then the
        // background list opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        settle(() -> shadowOf(feather).peekNextStartedActivity() != null);
        assertEquals(ListBGActivity.class.getName(), shadowOf(feather).getNextStartedActivity().getComponent().getClassName());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Auto Background Eraser");
        assertEquals(1, dir.list().length);
    }

    @Test
    public void recreatedAtSliderZeroStillDrawsTheCutOut() {
        // After recreation the eraser's bitmap must not be recycled, and drawing the whole window
        // must complete without throwing, even with the slider at 0.
        controller.recreate();
        assertFalse(EditEraserActivity.bitmap.isRecycled());
        View root = controller.get().getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aSaveFolderThatCannotBeMadeEndsTheWaitWithAToast() throws Exception {
        // With the folder path blocked, the wait dialog must close and the toast must report that
        // the directory could not be created.
        blockSaveFolder(feather);
        feather.findViewById(R.id.save_image_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        final Dialog wait = ShadowDialog.getLatestDialog();
        settle(() -> !wait.isShowing());
        assertEquals("Can't create directory to save image.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pasteSaveThatCannotWriteGivesUpAndEndsTheWait() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Auto Background Eraser");
        // A plain file sits where the folder should be, so every write fails. Once the wait dialog
        // closes, no activity may have started.
        assertTrue(folder.createNewFile());
        // A small photo keeps the retries few: each shrinks the longest side by a tenth, 40 gives 19.
        EditEraserActivity.selectedImageUri = Uri.fromFile(photo(feather, 40, 30));
        feather.findViewById(R.id.save_image_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        final Dialog wait = ShadowDialog.getLatestDialog();
        settle(() -> !wait.isShowing());
        assertNull(shadowOf(feather).getNextStartedActivity());
    }
}
