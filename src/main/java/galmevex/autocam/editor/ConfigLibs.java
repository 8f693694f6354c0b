/*
 * Holds app-wide static values and small helpers: the screen size in pixels, store and profile
 * names, and loading of asset drawables. SCREENWIDTH and SCREENHEIGHT stay 0 until init has run.
 */
package galmevex.autocam.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ConfigLibs {
    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;
    public static String linkPlay = "https://play.google.com/store/apps/details?id=";
    public static String DEV_FANPAGE = "galmevex";
    public static String DEV_INSTA = "galmevex";
    public static String DEV_STORE = "Galmevex";

    /**
     * Called before super.onCreate: the screen size comes from the resources' display metrics.
     */
    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        SCREENWIDTH = metrics.widthPixels;
        SCREENHEIGHT = metrics.heightPixels;
    }

    /**
     * A random int from min to max, both included.
     */
    public static int getRandomIndex(int min, int max) {
        // nextInt excludes its bound, hence the + 1: min 2 and max 5 give nextInt(4), so 0 to 3,
        // then 2 to 5. max must be at least min, or nextInt gets a bound of 0 or less and throws.
        return min + new Random().nextInt(max - min + 1);
    }

    public static Drawable getDrawableFromAssets(Context context, String path) {
        // try-with-resources closes the asset stream on every path; a missing asset returns null
        // instead of throwing.
        try (InputStream stream = context.getAssets().open(path)) {
            return Drawable.createFromStream(stream, null);
        } catch (IOException e) {
            return null;
        }
    }
}
