/*
 * Robolectric tests that drive the eraser screen through its tools, its save and its back
 * handling. start writes the needForTut flag into the "MyPrefs" preferences and launches
 * EditEraserActivity on a 400 by 300 photo file made by CutPasteKit.photo. open then waits with
 * settle until the activity's dv field holds its DrawView. Each test drags on that view with the
 * CutPasteKit helpers and checks button states, shared statics, dialogs and the next started
 * activity.
 */
package galmevex.autocam.editor.PastePhoto;

import static galmevex.autocam.editor.PastePhoto.CutPasteKit.RED;
import static galmevex.autocam.editor.PastePhoto.CutPasteKit.drag;
import static galmevex.autocam.editor.PastePhoto.CutPasteKit.photo;
import static galmevex.autocam.editor.PastePhoto.CutPasteKit.pinch;
import static galmevex.autocam.editor.PastePhoto.CutPasteKit.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.DrawView;

@RunWith(RobolectricTestRunner.class)
public class EditEraserActivityTest {

    private static DrawView open(final EditEraserActivity a) throws Exception {
        // The field is read by reflection after setAccessible, and settle repeats the check until
        // it is non-null, so callers get the view only once the activity has filled the field.
        final Field f = EditEraserActivity.class.getDeclaredField("dv");
        f.setAccessible(true);
        settle(() -> f.get(a) != null);
        return (DrawView) f.get(a);
    }

    private static EditEraserActivity start(boolean tutorial) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before setup runs the activity that
        // reads it.
        app.getSharedPreferences("MyPrefs", 0).edit().putBoolean("needForTut", tutorial).commit();
        Uri uri = Uri.fromFile(photo(app, 400, 300));
        return Robolectric.buildActivity(EditEraserActivity.class, new Intent(app, EditEraserActivity.class).setData(uri)).setup().get();
    }

    @Test
    public void tutorialStepsThroughEachToolAndOkEndsIt() throws Exception {
        final EditEraserActivity a = start(true);
        DrawView dv = open(a);
        int w = dv.getWidth(), h = dv.getHeight();
        // With the tutorial on, each tool button stays disabled until the step before it is done;
        // each settle below waits for the next button to become enabled.
        assertFalse(a.findViewById(R.id.lasso_btn).isEnabled());
        a.findViewById(R.id.auto_btn_rel).performClick();
        // A two-pixel drag acts as a single touch for the auto tool.
        drag(dv, w / 2f, h / 2f + 75, w / 2f + 2, h / 2f + 75);
        settle(() -> a.findViewById(R.id.lasso_btn).isEnabled());
        a.findViewById(R.id.lasso_btn).performClick();
        // Five points trace a rectangle 40 pixels in from the view's sides and come back near the
        // start to close the lasso.
        drag(dv, 40, 115, w - 40, 115, w - 40, h - 40 + 75, 40, h - 40 + 75, 40, 120);
        a.findViewById(R.id.inside_cut_lay).performClick();
        settle(() -> a.findViewById(R.id.erase_btn).isEnabled());
        a.findViewById(R.id.erase_btn).performClick();
        drag(dv, 20, h / 2f, w - 20, h / 2f);
        settle(() -> a.findViewById(R.id.restore_btn).isEnabled());
        a.findViewById(R.id.restore_btn).performClick();
        drag(dv, w / 2f, 20, w / 2f, h - 20);
        settle(() -> a.findViewById(R.id.zoom_btn).isEnabled());
        a.findViewById(R.id.zoom_btn).performClick();
        View work = a.findViewById(R.id.main_rel);
        pinch(work, w / 2f, h / 2f, 60, 90, 0, 0);
        assertEquals(1.5f, work.getScaleX(), 0.01f);

        // The last shown dialog's ok button ends the tutorial: it clears needForTut and finishes
        // the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertFalse(a.getSharedPreferences("MyPrefs", 0).getBoolean("needForTut", true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedCutOutKeepsThePhotoWhereAutoDidNotEraseAndOpensFeather() throws Exception {
        EditEraserActivity a = start(false);
        DrawView dv = open(a);
        assertEquals(0, Color.alpha(dv.getFinalBitmap().getPixel(2, 2)));
        a.findViewById(R.id.auto_btn).performClick();
        // The touch sits a tenth of the width plus 10 in from the corner; for example, a
        // 400-pixel-wide view gives 400 / 10 + 10 = 50.
        int inset = dv.getWidth() / 10 + 10;
        drag(dv, inset, inset + 75, inset + 1, inset + 75);
        // Waits for the auto tool's progress dialog pd to close before saving.
        settle(() -> !dv.pd.isShowing());

        a.findViewById(R.id.save_image_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BorderFeatherActivity.class.getName(), next.getComponent().getClassName());
        // Save hands the cut-out on through the static bitmap field at the original width
        // orgBitWidth; pixel (3,3) must be transparent while the centre keeps the photo's RED.
        Bitmap cut = EditEraserActivity.bitmap;
        assertEquals(EditEraserActivity.orgBitWidth, cut.getWidth());
        assertEquals(0, Color.alpha(cut.getPixel(3, 3)));
        assertEquals(RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertFalse(a.isFinishing());
    }

    @Test
    public void backAsksFirstInEditingAndOffersToSkipTheTutorial() throws Exception {
        EditEraserActivity a = start(false);
        open(a);
        // While editing, the back button asks first; btn_no closes the dialog and keeps the
        // activity open.
        a.findViewById(R.id.btn_back).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        leave.findViewById(R.id.btn_no).performClick();
        assertFalse(a.isFinishing());

        // During the tutorial, system back shows an AlertDialog whose positive button finishes the
        // activity and turns the tutorial off.
        EditEraserActivity tut = start(true);
        open(tut);
        tut.onBackPressed();
        assertFalse(tut.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> tut.isFinishing());
        assertFalse(tut.getSharedPreferences("MyPrefs", 0).getBoolean("needForTut", true));
    }
}
