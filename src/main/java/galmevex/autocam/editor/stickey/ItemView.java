/*
 * Holder pairing a view with its bitmap; the constructor leaves textColor and text at their
 * defaults.
 */
package galmevex.autocam.editor.stickey;

import android.graphics.Bitmap;
import android.view.View;

public class ItemView {
    public View view;
    public Bitmap bm;
    public int textColor;
    public String text;

    public ItemView( View view, Bitmap bm) {
        this.view = view;

        this.bm = bm;
    }
}
