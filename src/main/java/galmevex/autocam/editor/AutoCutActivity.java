/*
 * Shows an image passed in as Base64 text so it can be cropped. onCreate reads the "Photo" string
 * extra, decodes it to bytes, turns those bytes into a Bitmap and hands it to the CropImageView
 * from the layout. The extra must be present and must hold encoded image data for a picture to
 * appear.
 */
package galmevex.autocam.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayInputStream;

public class AutoCutActivity extends AppCompatActivity {
    CropImageView cropImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_cut);

        String img = getIntent().getStringExtra("Photo");
        cropImageView = findViewById(R.id.CropImageView);

        byte[] bytearray = Base64.decode(img, Base64.DEFAULT);

        Bitmap bmp= BitmapFactory.decodeStream(new ByteArrayInputStream(bytearray));
        cropImageView.setImageBitmap(bmp);
    }
}
