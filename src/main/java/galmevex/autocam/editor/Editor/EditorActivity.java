package galmevex.autocam.editor.Editor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import galmevex.autocam.editor.R;
import galmevex.autocam.editor.listener.MultiTouchListener;

/**
 * The paste editor: the background (Const.background_view) in mVoolImage and the cut-out
 * (Const.bmp_view) over it in mVoolImg1, which is moved, scaled and rotated by touch.
 */
public class EditorActivity extends AppCompatActivity implements View.OnClickListener {

    public static ImageView mVoolImage;
    public static ImageView mVoolImg1;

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
        }
    }
}
