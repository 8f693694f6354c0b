/*
 * Robolectric tests for the preview screen that shows a saved image and shares it. setUp mounts
 * external storage, calls AlbumTestImages.forgetFileProviderRoots and writes a 60 by 60 magenta
 * PNG into the Editors folder. open passes a file path to PreviewActivity in the Config.URI_BURFER
 * extra. shareToInstagram clicks the Instagram button and polls the looper until an activity has
 * started and the progress dialog has closed; the tests then check the share intent, the store
 * fallback and the home and back buttons.
 */
package galmevex.autocam.editor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import galmevex.autocam.editor.Utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * The image written in setUp, used by every test except the first.
     */
    private File saved;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AlbumTestImages.forgetFileProviderRoots();
        saved = AlbumTestImages.write(new File(Environment.getExternalStorageDirectory(), "Editors"), "MY_COLLAGE1.png", 60, 60, Color.MAGENTA);
    }

    private PreviewActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra(Config.URI_BURFER, file.getAbsolutePath());
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    /** Clicks the Instagram button and waits for the background share to start its activity. */
    private static Intent shareToInstagram(PreviewActivity preview) throws InterruptedException {
        // The share runs in the background, so the loop gives it up to 250 rounds of 20 ms of real
        // time, about 5 seconds, each followed by a looper idle.
        preview.findViewById(R.id.btnShareInsta).performClick();
        Intent started = null;
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            started = shadowOf(preview).getNextStartedActivity();
        }
        assertNotNull(started);
        // Then up to 50 more rounds, about 1 second, for the dialog shown during the share to
        // close.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return started;
    }

    @Test
    public void showsTheSavedImageAndSharesItThroughTheChooser() throws Exception {
        // On a device DCIM lies in external storage; Robolectric puts the public folders elsewhere.
        File dcim = AlbumTestImages.write(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Auto Background Eraser"), "IMG_2.png", 60, 30, Color.CYAN);
        PreviewActivity preview = open(dcim);

        ImageView imPreview = preview.findViewById(R.id.imPreview);
        AlbumTestImages.awaitImage(imPreview);
        assertNotNull(imPreview.getDrawable());
        // The path label reads the strFolder string plus "/Editors" even for a file under DCIM.
        assertEquals(preview.getString(R.string.strFolder) + "/Editors", ((TextView) preview.findViewById(R.id.tvPathSave)).getText().toString());

        preview.findViewById(R.id.btnShare).performClick();
        // btnShare starts a chooser, and the SEND intent it wraps is read from EXTRA_INTENT.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content uri whose authority is the app's package, and its path still
        // ends in the file's folder and name.
        assertEquals("galmevex.autocam.editor", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Auto Background Eraser/IMG_2.png"));
    }

    @Test
    public void instagramSendsTheImageToTheInstalledApp() throws Exception {
        ComponentName instagram = new ComponentName(Config.INSTA, Config.INSTA + ".ShareHandler");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(instagram, filter);
        PreviewActivity preview = open(saved);

        Intent started = shareToInstagram(preview);

        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals(instagram, started.getComponent());
        // The text sent along is ConfigLibs.linkPlay followed by this app's package name.
        assertEquals(ConfigLibs.linkPlay + preview.getPackageName(), started.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("galmevex.autocam.editor", ((Uri) started.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void instagramOpensItsStorePageWhenNotInstalled() throws Exception {
        PreviewActivity preview = open(saved);

        Intent started = shareToInstagram(preview);

        // Without that package installed, the button opens the store page for Config.INSTA
        // instead.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=" + Config.INSTA), started.getData());
    }

    @Test
    public void homeKeepsThePreviewAndBackFinishesIt() {
        PreviewActivity preview = open(saved);

        // Home starts MainActivity but leaves the preview running; back also starts MainActivity
        // and finishes the preview.
        preview.findViewById(R.id.btnSaveMain).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertFalse(preview.isFinishing());

        preview.findViewById(R.id.btnbackMain).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }
}
