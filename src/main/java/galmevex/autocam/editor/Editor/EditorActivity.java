/*
 * The two images are read from Const's static fields, so those must be filled before this activity
 * starts. onCreate also publishes the tab views and image views through static fields so other
 * classes can reach them. Next takes the active text sticker out of edit, captures the work area
 * and starts ApplyFilterActivity. tCurrentTextView tracks the one sticker being edited, and
 * enterEdit is the only place that moves edit state from one sticker to another.
 */
package galmevex.autocam.editor.Editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import galmevex.autocam.editor.PastePhoto.ApplyFilterActivity;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.Constants;
import galmevex.autocam.editor.listener.MultiTouchListener;

/**
 * The paste editor: the background (Const.background_view) in mVoolImage and the cut-out
 * (Const.bmp_view) over it in mVoolImg1, which is moved, scaled and rotated by touch. Next puts
 * the two together, as shown, into Constants.bitmapMain and opens the adjustments. The tabs open
 * the eraser and the effects on the cut-out, the background list and the text dialog, whose
 * stickers sit on the work area and so are composed too.
 */
public class EditorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These are static so code outside this activity can reach the views; they remain null until
     * onCreate assigns them.
     */
    public static ImageView mVoolImage;
    public static ImageView mVoolImg1;
    public static boolean colorclick;
    /** The Eraser tab's icon and label, restyled by EraseActivity. */
    public static ImageView sEraserIv;
    public static TextView sEraserTv;

    private ViewGroup workArea;
    private StickerViewText tCurrentTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        workArea = findViewById(R.id.editor_work);
        mVoolImage = findViewById(R.id.editor_bg);
        mVoolImg1 = findViewById(R.id.editor_cutout);

        mVoolImage.setImageBitmap(Const.background_view);
        mVoolImg1.setImageBitmap(Const.bmp_view);
        // Only the cut-out takes gestures; the background view gets no touch listener, so it stays
        // where the layout puts it.
        mVoolImg1.setOnTouchListener(new MultiTouchListener().enableRotation(true));

        sEraserIv = findViewById(R.id.editor_eraser_iv);
        sEraserTv = findViewById(R.id.editor_eraser_tv);
        ColorsView.sBgroundsIv = findViewById(R.id.editor_bgrounds_iv);
        ColorsView.sBgroundsTv = findViewById(R.id.editor_bgrounds_tv);

        findViewById(R.id.editor_back).setOnClickListener(this);
        findViewById(R.id.editor_next).setOnClickListener(this);
        findViewById(R.id.editor_tab_eraser).setOnClickListener(this);
        findViewById(R.id.editor_tab_effects).setOnClickListener(this);
        findViewById(R.id.editor_tab_backgrounds).setOnClickListener(this);
        findViewById(R.id.editor_tab_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editor_back:
                onBackPressed();
                break;
            case R.id.editor_next:
                // Hiding the active sticker's controls first keeps its frame and handles out of
                // the captured image.
                if (tCurrentTextView != null) {
                    tCurrentTextView.setInEdit(false);
                    tCurrentTextView.setControlsVisibility(false);
                }
                Constants.bitmapMain = getComposedBitmap();
                startActivity(new Intent(this, ApplyFilterActivity.class));
                break;
            case R.id.editor_tab_eraser:
                startActivity(new Intent(this, EraseActivity.class));
                break;
            case R.id.editor_tab_effects:
                // The effects screen works on Const.eff_bmp_view, so the current cut-out is handed
                // over before it starts.
                Const.eff_bmp_view = Const.bmp_view;
                startActivity(new Intent(this, EffectActivity2.class));
                break;
            case R.id.editor_tab_backgrounds:
                startActivity(new Intent(this, ListBackgroundActivity.class));
                break;
            case R.id.editor_tab_text:
                addText();
                break;
        }
    }

    /**
     * The text dialog; 100 ms later a new text sticker goes onto the work area and is wired to
     * it, as the frame editor does. An empty text removes the sticker again.
     */
    private void addText() {
        final BubbleInputDialog1 dialog = new BubbleInputDialog1(this, R.style.dialog_style);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        // The dialog fills the screen on a transparent window background.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The sticker is built in a task posted to this thread's Handler, 100 ms after the dialog
        // is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final StickerTextView stickerTextView = new StickerTextView(EditorActivity.this);
                // Controls start hidden and are shown when the dialog completes.
                stickerTextView.setControlsVisibility(false);
                stickerTextView.setOperationListener(new StickerViewText.OperationListener() {
                    @Override
                    public void onTop(StickerViewText stickerViewText) {
                    }

                    @Override
                    public void onEdit(StickerViewText stickerViewText) {
                        enterEdit(stickerViewText);
                    }

                    @Override
                    public void onDeleteClick() {
                    }
                });
                dialog.setBubbleTextView(stickerTextView);
                dialog.setCompleteCallBack(new BubbleInputDialog1.CompleteCallBack() {
                    @Override
                    public void onComplete(View bubbleView, String text) {
                        stickerTextView.setControlsVisibility(true);
                        // The check reads the dialog's static text, not the text argument; an
                        // empty text removes the sticker and resets Const.textclose to 0.
                        if (BubbleInputDialog1.getText().equals("")) {
                            workArea.removeView(stickerTextView);
                            Const.textclose = 0;
                            return;
                        }
                        stickerTextView.setText(text);
                        // Every style value comes from the dialog's static getters at the moment
                        // it completes.
                        stickerTextView.setColor(BubbleInputDialog1.getTextColor());
                        stickerTextView.setTextFont(BubbleInputDialog1.getTextfont());
                        stickerTextView.setShader(BubbleInputDialog1.getTextShader());
                        stickerTextView.setShadow(BubbleInputDialog1.getTextShadow(), BubbleInputDialog1.getShadowX(),
                                BubbleInputDialog1.getShadowY(), BubbleInputDialog1.getTextShadowsize());
                    }
                });
                // The sticker joins the work area before any text is entered and goes into edit at
                // once, which takes the previous sticker out of edit.
                workArea.addView(stickerTextView);
                enterEdit(stickerTextView);
            }
        }, 100);
    }

    /** Only one text sticker shows its controls at a time. */
    private void enterEdit(StickerViewText textView) {
        if (tCurrentTextView != null) {
            tCurrentTextView.setInEdit(false);
            tCurrentTextView.setControlsVisibility(false);
        }
        tCurrentTextView = textView;
        tCurrentTextView.setInEdit(true);
        tCurrentTextView.setControlsVisibility(true);
    }

    /** The work area as it is on screen, cut to where the background is drawn. */
    private Bitmap getComposedBitmap() {
        // The capture is made at the work area's on-screen size, so the result is in screen
        // pixels, not in the source bitmaps' resolution. This needs the work area to be laid out,
        // since a zero width or height makes createBitmap throw.
        Bitmap shown = Bitmap.createBitmap(workArea.getWidth(), workArea.getHeight(), Bitmap.Config.ARGB_8888);
        workArea.draw(new Canvas(shown));
        RectF bounds = new RectF(0, 0, shown.getWidth(), shown.getHeight());
        if (mVoolImage.getDrawable() != null) {
            // Mapping the drawable's bounds through the image matrix gives where the background is
            // drawn: a 1000 x 500 drawable scaled by 0.8 and moved down 100 maps to (0, 100, 800,
            // 500).
            bounds.set(mVoolImage.getDrawable().getBounds());
            mVoolImage.getImageMatrix().mapRect(bounds);
            // Clipping to the capture keeps the crop region inside the bitmap passed to
            // createBitmap.
            bounds.intersect(0, 0, shown.getWidth(), shown.getHeight());
        }
        // Rounded inward, so only the background's own pixels are kept.
        int left = (int) Math.ceil(bounds.left), top = (int) Math.ceil(bounds.top);
        // The right and bottom edges are truncated, so both sides round inward: bounds from 10.4
        // to 810.6 give left 11 and width 810 - 11 = 799.
        return Bitmap.createBitmap(shown, left, top, (int) bounds.right - left, (int) bounds.bottom - top);
    }
}
