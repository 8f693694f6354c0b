/*
 * Home screen: one click handler serves all eleven buttons. The picker buttons start gallery
 * requests with their own request codes, and onActivityResult sends each answer by code to the
 * cut-out, collage or auto-cut screen. Storage permission is requested on create, and the save
 * folder is made only when the first permission result is granted.
 */
package galmevex.autocam.editor;

import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import galmevex.autocam.editor.PastePhoto.EditEraserActivity;
import galmevex.autocam.editor.PhotoFrame.RecyclerViewActivity;
import galmevex.autocam.editor.Utils.Config;
import galmevex.autocam.editor.collage.CollagesActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Home: the screen the start opens and the one the share and collage screens return to.
 */
public class MainActivity extends BaseAppCompat implements View.OnClickListener {
    /**
     * Request codes must stay distinct from each other and from GALLERY_RESULT: the checks in
     * onActivityResult are separate ifs, so a shared code would open two screens.
     */
    private static final int PICK_COLLAGE = 1, PICK_SCRAPBOOK = 2, PICK_AUTO_CUT = 3;
    /** The most photos a collage has a layout for. */
    private static final int MAX_PHOTOS = 9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each id must exist in activity_main; otherwise findViewById gives null and setting the
        // listener throws.
        for (int id : new int[]{R.id.btnRate, R.id.btnShareApp, R.id.btnMoreApps, R.id.btnFacebook, R.id.btnInstagram, R.id.btnMyAlbum, R.id.btnCutPaste, R.id.btnAutoCut, R.id.btnFrames,
                R.id.btnCollage, R.id.btnScrapbook}) {
            findViewById(id).setOnClickListener(this);
        }
        // Asks for storage first; with it granted, the save folder is made.
        pickPhoto(Config.PATH_FOLDER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request yields an empty array, hence the length check; only the first
        // permission decides.
        if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            createFolderLoadData(Config.PATH_FOLDER);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCollage:
            case R.id.btnScrapbook:
                // ACTION_PICK on MediaStore images returns MediaStore uris ending in the image id,
                // which openCollage parses; EXTRA_ALLOW_MULTIPLE lets the gallery return several
                // through ClipData.
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // The request code carries the button choice back, becoming the scrapbook flag in
                // onActivityResult.
                startActivityForResult(pick, view.getId() == R.id.btnCollage ? PICK_COLLAGE : PICK_SCRAPBOOK);
                break;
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
                // GET_CONTENT returns any image provider's uri, which is passed on unchanged
                // rather than parsed for an id.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY_RESULT);
                break;
            case R.id.btnAutoCut:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_AUTO_CUT);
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
        // The scrapbook flag is true only for the code the scrapbook button used.
        if ((requestCode == PICK_COLLAGE || requestCode == PICK_SCRAPBOOK) && resultCode == RESULT_OK && data != null) {
            openCollage(data, requestCode == PICK_SCRAPBOOK);
        }
        if (requestCode == PICK_AUTO_CUT && resultCode == RESULT_OK && data != null) {
            openAutoCut(data.getData());
        }
    }

    /**
     * The picked photo's bytes go to the auto-cut screen as Base64 text in "Photo".
     */
    private void openAutoCut(Uri photo) {
        // try-with-resources closes the stream even if reading fails.
        try (InputStream in = getContentResolver().openInputStream(photo)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // Base64 grows the data by a third: a 3,000,000-byte photo becomes about 4,000,000
            // characters, plus the line breaks that DEFAULT adds.
            startActivity(new Intent(this, AutoCutActivity.class).putExtra("Photo", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)));
        } catch (IOException e) {
            // On a read failure no screen opens; only the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * The gallery answers with MediaStore image uris; the first nine open the collage screen.
     */
    private void openCollage(Intent data, boolean scrapBook) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Multi-select answers come in ClipData; a single pick may arrive only as the intent's
        // data uri.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Extra photos are dropped: picking 12 passes the first 9.
        int count = Math.min(uris.size(), MAX_PHOTOS);
        // Nothing picked means the collage screen is not opened.
        if (count == 0) {
            return;
        }
        long[] ids = new long[count];
        int[] orientations = new int[count];
        for (int i = 0; i < count; i++) {
            // Relies on the uri's last path segment being the numeric MediaStore id.
            ids[i] = ContentUris.parseId(uris.get(i));
            try (Cursor cursor = getContentResolver().query(uris.get(i), new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // The orientation stays 0 when the query gives no cursor or no row.
                    orientations[i] = cursor.getInt(0);
                }
            }
        }
        Intent collage = new Intent(this, CollagesActivity.class);
        // ids and orientations are parallel: index i in both describes the same photo.
        collage.putExtra("photo_id_list", ids);
        collage.putExtra("photo_orientation_list", orientations);
        collage.putExtra("is_scrap_book", scrapBook);
        startActivity(collage);
    }
}
