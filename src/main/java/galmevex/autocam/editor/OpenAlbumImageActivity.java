/*
 * Shows one image full-size, loaded by Glide from the file path passed in the intent extra named
 * position, which MyAlbumActivity fills with the tapped cell's absolute path; the back button only
 * calls onBackPressed.
 */
package galmevex.autocam.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class OpenAlbumImageActivity extends Activity {
    public static String selected_image;
    ImageView openImage;
    String selectedImage;
    ImageView imageView;
    File file;
    AlertDialog alertDialog;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_album_image);
        findViewById(R.id.btnbackMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Despite the key name, the value is a file path, not an index.
        selectedImage = getIntent().getStringExtra("position");
        openImage= findViewById(R.id.openImage);
        Glide.with(OpenAlbumImageActivity.this).load(selectedImage).into(openImage);
    }
}
