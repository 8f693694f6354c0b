package galmevex.autocam.editor.PastePhoto;

import android.app.Activity;
import android.widget.SeekBar;

/**
 * The thumbnail maker BorderFeatherActivity opens for a sticker cut-out (isWAsticker); nothing
 * sets that flag, so only the tile-size bar Constants reads is here.
 */
public class ThumbnailActivity extends Activity {
    public static SeekBar seek_tailys;
}
