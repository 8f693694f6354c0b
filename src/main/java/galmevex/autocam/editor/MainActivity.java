package galmevex.autocam.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import galmevex.autocam.editor.PastePhoto.EditEraserActivity;
import galmevex.autocam.editor.PhotoFrame.RecyclerViewActivity;
import galmevex.autocam.editor.Utils.Config;

/**
 * Home: the screen the start opens and the one the share and collage screens return to.
 */
public class MainActivity extends BaseAppCompat implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : new int[]{R.id.btnRate, R.id.btnShareApp, R.id.btnMoreApps, R.id.btnFacebook, R.id.btnInstagram, R.id.btnMyAlbum, R.id.btnCutPaste, R.id.btnFrames}) {
            findViewById(id).setOnClickListener(this);
        }
        // Asks for storage first; with it granted, the save folder is made.
        pickPhoto(Config.PATH_FOLDER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            createFolderLoadData(Config.PATH_FOLDER);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRate:
                showDialogRate();
                break;
            case R.id.btnShareApp:
                shareTextLink(getString(R.string.app_name), getPackageName());
                break;
            case R.id.btnMoreApps:
                nextApplicationOther();
                break;
            case R.id.btnFacebook:
                followFacebook();
                break;
            case R.id.btnInstagram:
                followInstagram();
                break;
            case R.id.btnMyAlbum:
                startActivity(new Intent(this, MyAlbumActivity.class));
                break;
            case R.id.btnCutPaste:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY_RESULT);
                break;
            case R.id.btnFrames:
                startActivity(new Intent(this, RecyclerViewActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked photo goes to the cut-out screen as its intent data.
        if (requestCode == GALLERY_RESULT && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, EditEraserActivity.class).setData(data.getData()));
        }
    }
}
