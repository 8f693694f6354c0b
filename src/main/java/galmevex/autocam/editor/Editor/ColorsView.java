package galmevex.autocam.editor.Editor;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The editor's Backgrounds tab: its icon and label, assigned by EditorActivity and restyled by
 * ListBackgroundActivity when a background is picked.
 */
public class ColorsView {

    public static ImageView sBgroundsIv;
    public static TextView sBgroundsTv;
}
