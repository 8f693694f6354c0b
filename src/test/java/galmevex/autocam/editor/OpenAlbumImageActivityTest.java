/*
 * Checks the full-screen viewer: given a "position" extra holding an image's absolute path, it
 * shows that image, and its back button finishes the activity.
 */
package galmevex.autocam.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OpenAlbumImageActivityTest {

    @Test
    public void showsTheImageAtThePathAndBackCloses() throws Exception {
        // An 80×40 image, so its 2:1 aspect ratio identifies it even if the drawable is scaled.
        File image = AlbumTestImages.write(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_1.jpg", 80, 40, Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenAlbumImageActivity.class)
                .putExtra("position", image.getAbsolutePath());
        OpenAlbumImageActivity activity = Robolectric.buildActivity(OpenAlbumImageActivity.class, intent).setup().get();

        ImageView openImage = activity.findViewById(R.id.openImage);
        AlbumTestImages.awaitImage(openImage);
        assertNotNull(openImage.getDrawable());
        // 80 / 40 = 2, checked within 0.01 so that scaling during decoding does not fail the test.
        assertEquals(2f, (float) openImage.getDrawable().getIntrinsicWidth() / openImage.getDrawable().getIntrinsicHeight(), 0.01f);

        activity.findViewById(R.id.btnbackMain).performClick();
        assertTrue(activity.isFinishing());
    }
}
