/*
 * Shows one image full-size by loading the absolute path of the static file in Const.allFiles with
 * Glide. Nothing is read from the intent, so the image shown is whatever that field holds when
 * onCreate runs.
 */
package galmevex.autocam.editor;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import galmevex.autocam.editor.Utils.Const;

import com.bumptech.glide.Glide;

import java.io.File;

public class OpenFullCutActivity extends AppCompatActivity {

    public static String selected_image;
    ImageView openImage;
    String selectedImage;
    ImageView imageView;
    File file;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_full_cut);
        findViewById(R.id.btnbackMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Const.allFiles must be set before this activity starts, or getAbsolutePath throws
        // NullPointerException.
        selectedImage = Const.allFiles.getAbsolutePath();
        openImage= findViewById(R.id.openImage);
        Glide.with(OpenFullCutActivity.this).load(selectedImage).into(openImage);
    }
}
