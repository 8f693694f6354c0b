package galmevex.autocam.editor.Editor;

import android.content.res.Resources;

/**
 * Screen size in pixels, read from the system display metrics.
 */
public class DisplayMetricsHandler {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
