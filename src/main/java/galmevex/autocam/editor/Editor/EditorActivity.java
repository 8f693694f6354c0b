package galmevex.autocam.editor.Editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import galmevex.autocam.editor.PastePhoto.ApplyFilterActivity;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.Constants;
import galmevex.autocam.editor.listener.MultiTouchListener;

/**
 * The paste editor: the background (Const.background_view) in mVoolImage and the cut-out
 * (Const.bmp_view) over it in mVoolImg1, which is moved, scaled and rotated by touch. Next puts
 * the two together, as shown, into Constants.bitmapMain and opens the adjustments.
 */
public class EditorActivity extends AppCompatActivity implements View.OnClickListener {

    public static ImageView mVoolImage;
    public static ImageView mVoolImg1;
    public static boolean colorclick;

    private ViewGroup workArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        workArea = (ViewGroup) findViewById(R.id.editor_work);
        mVoolImage = (ImageView) findViewById(R.id.editor_bg);
        mVoolImg1 = (ImageView) findViewById(R.id.editor_cutout);

        mVoolImage.setImageBitmap(Const.background_view);
        mVoolImg1.setImageBitmap(Const.bmp_view);
        mVoolImg1.setOnTouchListener(new MultiTouchListener().enableRotation(true));

        findViewById(R.id.editor_back).setOnClickListener(this);
        findViewById(R.id.editor_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editor_back:
                onBackPressed();
                break;
            case R.id.editor_next:
                Constants.bitmapMain = getComposedBitmap();
                startActivity(new Intent(this, ApplyFilterActivity.class));
                break;
        }
    }

    /** The work area as it is on screen, cut to where the background is drawn. */
    private Bitmap getComposedBitmap() {
        Bitmap shown = Bitmap.createBitmap(workArea.getWidth(), workArea.getHeight(), Bitmap.Config.ARGB_8888);
        workArea.draw(new Canvas(shown));
        RectF bounds = new RectF(0, 0, shown.getWidth(), shown.getHeight());
        if (mVoolImage.getDrawable() != null) {
            bounds.set(mVoolImage.getDrawable().getBounds());
            mVoolImage.getImageMatrix().mapRect(bounds);
            bounds.intersect(0, 0, shown.getWidth(), shown.getHeight());
        }
        return Bitmap.createBitmap(shown, (int) bounds.left, (int) bounds.top, (int) bounds.width(), (int) bounds.height());
    }
}
