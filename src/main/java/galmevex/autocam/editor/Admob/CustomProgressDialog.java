package galmevex.autocam.editor.Admob;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import galmevex.autocam.editor.R;

/**
 * The small dialog shown while an ad loads: a spinner and the given message.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Activity activity, String message) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_progress_dialog);
        ((TextView) findViewById(R.id.txtMessage)).setText(message);
    }
}
