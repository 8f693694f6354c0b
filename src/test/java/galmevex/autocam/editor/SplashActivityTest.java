/*
 * Robolectric tests for the splash screen, which fetches ad keys from a local AdConfigServer and
 * then opens the home screen. setUp starts a server on the DATA_FILE data and resets the static
 * Admob_Key fields, and tearDown stops it. start sets BASE_URL, builds SplashActivity and runs the
 * looper until another activity has been started. The tests cover good answers, a stopped server,
 * an unknown app id, a missing key, and the interstitial path for each AD_FLAG value.
 */
package galmevex.autocam.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import adconfig.AdConfigServer;
import galmevex.autocam.editor.Admob.Admob_Key;
import galmevex.autocam.editor.Admob.Splash_Admob_Interstitial;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private AdConfigServer server;

    @Before
    public void setUp() throws Exception {
        // Static keys are reset so that each test starts from empty values and IS_TIME_INTERVAL
        // true.
        server = new AdConfigServer(0, new File(AdConfigServer.DATA_FILE));
        Admob_Key.AD_FLAG = "";
        Admob_Key.AD_STATUS = "";
        Admob_Key.FINAL_OPENAD_ID = "";
        Admob_Key.IS_TIME_INTERVAL = true;
    }

    @After
    public void tearDown() {
        server.stop();
        Admob_Key.AD_FLAG = "";
        Admob_Key.AD_STATUS = "";
    }

    /** Runs the main looper (and the clock) until the activity has started another one. */
    static Intent runUntilStarted(android.app.Activity activity) throws InterruptedException {
        // Each round gives 50 ms of looper time and 10 ms of real sleep, so a reply from another
        // thread can arrive; after 300 rounds it returns null.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private Intent start(String baseUrl) throws InterruptedException {
        // BASE_URL must be set before the activity is built so that its request goes to this test
        // server.
        Admob_Key.BASE_URL = baseUrl;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return runUntilStarted(splash);
    }

    @Test
    public void startReachesHomeWithTheServersKeys() throws Exception {
        // The data file has an entry "127", whose values the splash copies into Admob_Key; with
        // the flag "admob", FINAL_OPENAD_ID takes the AM_OPENAD_ID value.
        Intent next = start(server.url("127"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("admob", Admob_Key.AD_FLAG);
        assertEquals("on", Admob_Key.AD_STATUS);
        assertEquals("local-adx-open-127", Admob_Key.ADX_OPENAD_ID);
        assertEquals(Admob_Key.AM_OPENAD_ID, Admob_Key.FINAL_OPENAD_ID);
    }

    @Test
    public void startReachesHomeWhenTheServerIsDownOrAnswersWrong() throws Exception {
        // The url is built before the stop, so the request meets a closed server; a new server is
        // then asked for id "999", which has no entry, and AD_FLAG stays empty.
        String unknownApp = server.url("999");
        server.stop();
        assertEquals(MainActivity.class.getName(), start(unknownApp).getComponent().getClassName());
        server = new AdConfigServer(0, new File(AdConfigServer.DATA_FILE));
        assertEquals(MainActivity.class.getName(), start(server.url("999")).getComponent().getClassName());
        assertEquals("", Admob_Key.AD_FLAG);
    }

    @Test
    public void startReachesHomeWhenAKeyIsMissing() throws Exception {
        // A temporary copy of the data with "Adstatus" removed from app "127" checks that a
        // missing key leaves AD_STATUS empty while the other keys load.
        JSONObject apps = new JSONObject(new String(Files.readAllBytes(new File(AdConfigServer.DATA_FILE).toPath()), StandardCharsets.UTF_8));
        apps.getJSONObject("127").remove("Adstatus");
        File data = File.createTempFile("apps", ".json");
        Files.write(data.toPath(), apps.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = new AdConfigServer(0, data);
        Intent next = start(server.url("127"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("admob", Admob_Key.AD_FLAG);
        assertEquals("", Admob_Key.AD_STATUS);
    }

    @Test
    public void adFlowOpensTheNextScreenAtOnceOrAfterTheFailedLoads() throws Exception {
        for (String flag : new String[]{"", "admob", "adx"}) {
            Admob_Key.AD_FLAG = flag;
            Admob_Key.AD_STATUS = "on";
            // Only create is run, so Show_StartActivity is tested apart from the splash's own
            // flow.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
            new Splash_Admob_Interstitial(splash).Show_StartActivity(new Intent(splash, MainActivity.class), false);
            // An empty flag starts the next screen at once; "admob" and "adx" start nothing until
            // a looper pass, after which MainActivity opens.
            if (flag.isEmpty()) {
                assertNotNull(shadowOf(splash).getNextStartedActivity());
            } else {
                assertNull(flag, shadowOf(splash).getNextStartedActivity());
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
