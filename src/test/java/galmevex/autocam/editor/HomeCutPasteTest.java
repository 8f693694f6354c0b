/*
 * Checks the home screen's Cut Paste and Auto Cut buttons. Each fires an image picker, and the
 * test answers it with receiveResult to see which screen opens next. Cut Paste hands the picked
 * Uri to EditEraserActivity unchanged. Auto Cut opens nothing on cancel and, given a real file
 * written by AlbumTestImages, shows the decoded photo in AutoCutActivity's crop view.
 */
package galmevex.autocam.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import galmevex.autocam.editor.PastePhoto.EditEraserActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeCutPasteTest {

    @Test
    public void cutPastePicksAPhotoAndOpensTheEraserOnIt() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnCutPaste).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The test only checks that this Uri reaches the eraser's intent as its data.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent eraser = shadowOf(home).getNextStartedActivity();
        assertEquals(EditEraserActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals(photo, eraser.getData());
    }

    @Test
    public void autoCutShowsThePickedPhotoInTheCropViewAndCancelOpensNothing() throws Exception {
        // Read permission is granted first, so the button goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnAutoCut).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A cancelled pick with null data must start no activity.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.btnAutoCut).performClick();
        // A 60x40 red PNG in the app's cache folder.
        File photo = AlbumTestImages.write(home.getCacheDir(), "mine.png", 60, 40, Color.RED);
        // The button is clicked again, and its new pick intent is answered with the file's Uri.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent autoCut = shadowOf(home).getNextStartedActivity();
        assertEquals(AutoCutActivity.class.getName(), autoCut.getComponent().getClassName());
        // AutoCutActivity is built from the intent the home screen started.
        AutoCutActivity screen = Robolectric.buildActivity(AutoCutActivity.class, autoCut).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.CropImageView)).getDrawable()).getBitmap();
        // A width of 60 and red at the centre (30, 20) show the photo decoded at full size.
        assertEquals(60, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(30, 20));
    }
}
