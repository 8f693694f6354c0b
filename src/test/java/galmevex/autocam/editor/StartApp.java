/*
 * Runs the app under Robolectric from the splash screen to Home and reports what Home shows. It
 * starts an AdConfigServer on a data file and points the ad key's base URL at it, unless the
 * admob.base_url system property gives one. It runs the splash until it starts the next screen,
 * then builds Home from that same intent. Finally it prints the text of every TextView under the
 * home entries and writes a PNG of Home's window.
 */
package galmevex.autocam.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import adconfig.AdConfigServer;
import galmevex.autocam.editor.Admob.Admob_Key;

/**
 * The start command (see README): the config stand-in on 127.0.0.1, then the app from its splash
 * screen to Home under Robolectric, printing what Home offers and writing target/home.png.
 * Left out of the test suite; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AdConfigServer server = new AdConfigServer(0, new File(AdConfigServer.DATA_FILE));
        // Set before the splash activity is built, so anything that reads this static field during
        // setup sees the chosen URL.
        Admob_Key.BASE_URL = System.getProperty("admob.base_url", server.url("127"));
        // Mounted storage and granted read/write permissions let the activities take their storage
        // paths instead of any denied-permission branch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = SplashActivityTest.runUntilStarted(splash);
        System.out.println("Splash opened " + next.getComponent().getClassName() + " (ad flag '" + Admob_Key.AD_FLAG + "')");
        // Home is built from the intent the splash started, so it gets the same extras the app
        // itself would pass.
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StringBuilder offers = new StringBuilder("Home offers:");
        list((ViewGroup) home.findViewById(R.id.home_entries), offers);
        System.out.println(offers);
        View root = home.getWindow().getDecorView();
        // Sized from the decor view that setup() has laid out; createBitmap throws if either side
        // is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; the target folder must already
        // exist, or FileOutputStream throws FileNotFoundException.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Walks the tree depth-first in child order and appends the text of each TextView as "
     * [text]". Buttons count too, since they extend TextView. For example, a TextView "A" followed
     * by a layout holding a TextView "B" gives " [A] [B]". Other views are skipped.
     */
    private static void list(ViewGroup group, StringBuilder out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                out.append(" [").append(((TextView) child).getText()).append(']');
            } else if (child instanceof ViewGroup) {
                list((ViewGroup) child, out);
            }
        }
    }
}
