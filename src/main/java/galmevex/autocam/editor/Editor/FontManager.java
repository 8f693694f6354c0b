/*
 * Loads a Typeface from the app's assets at the path a caller passes, such as FONTAWESOME, which
 * is ROOT plus a file name.
 */
package galmevex.autocam.editor.Editor;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    public static final String ROOT = "fonts/",
            FONTAWESOME = ROOT + "font5.ttf";

    public static Typeface getTypeface(Context context, String font) {
        return Typeface.createFromAsset(context.getAssets(), font);
    }
}
