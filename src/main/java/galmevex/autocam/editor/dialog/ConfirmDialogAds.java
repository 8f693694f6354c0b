/*
 * A confirmation dialog that shows a native ad and reports the user's choice through an IConfirm
 * callback. The constructor builds the layout, loads the ad into its container and sizes the
 * window. isExit then chooses the exit or save wording. setmIConfirm must supply the callback
 * before Save or No is tapped.
 */
package galmevex.autocam.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import galmevex.autocam.editor.Admob.Admob_Native;
import galmevex.autocam.editor.R;

public class ConfirmDialogAds extends Dialog implements View.OnClickListener {
    Context context;
    private ImageView viewpagerImage;
    private TextView txtTittle;
    private IConfirm mIConfirm;

    /**
     * requestWindowFeature has to run before setContentView. setContentView has to run before each
     * findViewById, since the views exist only once the layout is inflated.
     */
    public ConfirmDialogAds(final Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_ads);
        txtTittle = this.findViewById(R.id.txtTittle);

        Admob_Native admob_native = new Admob_Native(context);
        admob_native.Native_Ad(findViewById(R.id.native_container));

        // Copies the current window attributes so that only width, height and gravity change: full
        // width, height fitted to the content, centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(lp);

        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnNo).setOnClickListener(this);
    }

    /**
     * true shows the exit text, relabels Save as Exit and removes No from the layout. false shows
     * the save text and the Save label.
     */
    public void isExit(boolean isExit) {
        if (isExit) {
            txtTittle.setText(R.string.exit_warning);
            ((Button) findViewById(R.id.btnSave)).setText(R.string.strExit);
            findViewById(R.id.btnNo).setVisibility(View.GONE);
        } else {
            txtTittle.setText(R.string.save_warning);
            ((Button) findViewById(R.id.btnSave)).setText(R.string.strSave);
        }
    }


    @Override
    public void onClick(View view) {
        // Save and No each call the callback and then close the dialog, while Cancel only closes
        // it. mIConfirm is used without a null check, so it must be set before Save or No is
        // tapped, or a NullPointerException is thrown.
        switch (view.getId()) {
            case R.id.btnSave:
                mIConfirm.onDone();
                dismiss();
                break;
            case R.id.btnNo:
                mIConfirm.onFinish();
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }


    /**
     * Returns this so the call can be chained straight after the constructor.
     */
    public ConfirmDialogAds setmIConfirm(IConfirm mIConfirm) {
        this.mIConfirm = mIConfirm;
        return this;
    }
}
