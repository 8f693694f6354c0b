/*
 * Robolectric tests of the home screen: the rate dialog and the preference flag each of its
 * buttons leaves, the storage permission request followed by creation of the Editors folder, and
 * the intents the share and follow buttons send. Each test builds a fresh activity with setup(),
 * which runs it through create, start and resume, and reads what it launched from the shadow's
 * queue of started intents.
 */
package galmevex.autocam.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds a fresh home, wipes its default preferences, clicks Rate, presses the given dialog
     * button and returns the "isShowRate" flag. Because the preferences were cleared, a false
     * result means no button handler wrote true.
     */
    private boolean rateAndPress(int button) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commit() writes synchronously, so the cleared state is in place before the click can
        // read or write the flag.
        PreferenceManager.getDefaultSharedPreferences(home).edit().clear().commit();
        home.findViewById(R.id.btnRate).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Dialog button clicks are delivered through a handler message, so the main looper has to
        // run before the listener's effects can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the neutral button is expected to open the store listing; the other buttons start
        // nothing that is checked here.
        if (button == DialogInterface.BUTTON_NEUTRAL) {
            assertEquals("market://details?id=galmevex.autocam.editor", shadowOf(home).getNextStartedActivity().getDataString());
        }
        return PreferenceManager.getDefaultSharedPreferences(home).getBoolean("isShowRate", false);
    }

    @Test
    public void rateDialogRemembersRateAndNoThanksButNotCancel() {
        // Neutral (which opens the store) and positive both store true, while negative leaves the
        // flag at its false default.
        assertTrue(rateAndPress(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(rateAndPress(DialogInterface.BUTTON_POSITIVE));
        assertFalse(rateAndPress(DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void homeAsksForStorageThenMakesTheSaveFolder() {
        // External storage must read as mounted, or getExternalStorageDirectory would not give a
        // usable folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        File folder = new File(Environment.getExternalStorageDirectory(), "Editors");
        // Launching alone must not create the folder; it should appear only after the permission
        // result arrives.
        assertFalse(folder.exists());
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Calls the result callback directly with request code 222 and a grant for the permission
        // that was asked, as the system would after the user accepts.
        home.onRequestPermissionsResult(222, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(folder.isDirectory());
    }

    @Test
    public void shareAndFollowButtonsSendTheirIntents() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnShareApp).performClick();
        // Sharing goes through a chooser, so the actual send intent is nested inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=galmevex.autocam.editor", share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.btnMoreApps).performClick();
        // getNextStartedActivity removes each intent from the queue, so reading right after each
        // click pairs every button with its own intent.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        home.findViewById(R.id.btnFacebook).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
        home.findViewById(R.id.btnInstagram).performClick();
        assertEquals("com.instagram.android", shadowOf(home).getNextStartedActivity().getPackage());
    }
}
