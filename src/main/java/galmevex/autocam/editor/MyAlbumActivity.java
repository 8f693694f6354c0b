/*
 * Lists the saved images in an Editors folder at the root of external storage and shows them in a
 * grid, where each cell can be shared, deleted or opened. onCreate scans the folder once, chooses
 * whether the placeholder image or the grid is visible, and hands the path array to CustomAdapter.
 * The adapter builds every cell from that array. Deleting a file rescans the folder and swaps a
 * fresh array into the same adapter through updateItems, reached through the static customAdapter
 * field, so the grid redraws without restarting the activity. Tapping a picture passes its
 * absolute path to OpenAlbumImageActivity.
 */
package galmevex.autocam.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import galmevex.autocam.editor.Admob.Admob_Interstitial;
import galmevex.autocam.editor.album.ImageModern;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class MyAlbumActivity extends BaseAppCompat {
    private static final String TAG = MyAlbumActivity.class.getSimpleName();
    private static final int WHAT_GET_ALL_MY_VIDEO_SUCCESS = 100;
    private static final int WHAT_GET_ALL_MY_VIDEO_FAILURE = 101;
    /**
     * Static so the delete dialog's callback can reach the live adapter; it is replaced on each
     * onCreate.
     */
    public static CustomAdapter customAdapter;
    /**
     * Written in getView with the path of the most recently bound cell, so it follows binding
     * order rather than any selection.
     */
    public static String path;
    GridView gridView;
    ImageView img;
    File[] listFile;
    private RecyclerView recyclerViewVideo;
    private ArrayList<ImageModern> listMyAlbum;
    private File file;
    /**
     * Absolute paths shown by the grid. It starts empty so the adapter gets a non-null array even
     * when the folder cannot be read.
     */
    private String[] FilePathStrings = new String[0];


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android throws if it is
        // called after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_album);
        findViewById(R.id.btnbackMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        gridView = findViewById(R.id.grid);
        img = findViewById(R.id.img);
        // When storage is not mounted, file stays null, the scan below is skipped and the empty
        // placeholder is shown. mkdirs creates the folder on first run and just returns false when
        // it already exists.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/Editors");
            file.mkdirs();
        }

        if (file != null && file.isDirectory()) {
            // listFiles returns null on an I/O error, and the loop condition guards against that.
            listFile = file.listFiles();
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; listFile != null && i < listFile.length; i++) {
                // Kept names are those that contain IMG_ and end in .jpg, or any name ending in
                // .jpeg or .png. For example IMG_01.jpg and photo.png pass, photo.jpg does not,
                // and IMG_01.JPG does not because endsWith is case-sensitive.
                if ((listFile[i].getName().contains("IMG_") && listFile[i].getName().endsWith(".jpg"))||(listFile[i].getName().endsWith(".jpeg")||listFile[i].getName().endsWith(".png"))) {
                    paths.add(listFile[i].getAbsolutePath());
                }
            }
            FilePathStrings = paths.toArray(new String[0]);
        }
        // An empty result shows the placeholder image instead of the grid.
        if (FilePathStrings==null || FilePathStrings.length==0) {
            img.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }else {
            img.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
        customAdapter = new CustomAdapter(FilePathStrings);
        gridView.setAdapter(customAdapter);
    }
    /**
     * Serves cells from its own reference to a path array, so the grid's contents change only
     * through updateItems.
     */
    public class CustomAdapter extends BaseAdapter {

        AlertDialog alertDialog;
        String[] FilePathStrings;
        public CustomAdapter(String[] filePathStrings) {
            FilePathStrings = filePathStrings;
        }

        @Override
        public int getCount() {
            return FilePathStrings.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the listeners below close over this
            // position's file and index.
            View row = getLayoutInflater().inflate(R.layout.raw_cutout_album1, null, false);
            ImageView imageView = row.findViewById(R.id.item_image);
            final ImageView imgShare = row.findViewById(R.id.imgShare);
            ImageView imgDelete = row.findViewById(R.id.imgDelete);
            final File file = new File(FilePathStrings[i]);
                imgShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/*");
                                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                                // The authority string must match a FileProvider declared for this
                                // app, and the file must lie in one of its configured paths, or
                                // getUriForFile throws IllegalArgumentException.
                                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MyAlbumActivity.this, "galmevex.autocam.editor", file));
                                startActivity(Intent.createChooser(share, "Share Image using"));
                        }

                });

                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (file.exists()) {
                                // Uses the device-default dialog theme on API 14 and newer and the
                                // old dialog theme below that.
                                alertDialog = new AlertDialog.Builder(MyAlbumActivity.this, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Dialog)
                                        .setTitle("Delete Image : ")
                                        .setIcon(R.drawable.logo_square)
                                        .setMessage("Are you sure you want to delete ?")
                                        .setNegativeButton("no", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                            }
                                        })

                                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // After the delete, the folder is scanned again with
                                                // the same filter as onCreate instead of one entry
                                                // being removed, so the grid matches what is on
                                                // disk. If the folder is no longer a directory, an
                                                // empty array is passed and the grid clears.
                                                file.delete();
                                                String[] FilePathStrings = new String[0];
                                                // re-list the album folder after deleting
                                                if (MyAlbumActivity.this.file.isDirectory()) {
                                                    listFile = MyAlbumActivity.this.file.listFiles();
                                                    ArrayList<String> paths = new ArrayList<>();
                                                    for (int i = 0; listFile != null && i < listFile.length; i++) {
                                                        if ((listFile[i].getName().contains("IMG_") && listFile[i].getName().endsWith(".jpg"))||(listFile[i].getName().endsWith(".jpeg")||listFile[i].getName().endsWith(".png"))) {
                                                            paths.add(listFile[i].getAbsolutePath());
                                                        }
                                                    }
                                                    FilePathStrings = paths.toArray(new String[0]);
                                                }
                                                customAdapter.updateItems(FilePathStrings);
                                                alertDialog.dismiss();
                                            }
                                        })
                                        .create();
                                alertDialog.show();
                            }
                        } catch (Exception e) {
                        }

                    }
                });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyAlbumActivity.this, OpenAlbumImageActivity.class);
                    // Despite the key name, the extra carries the absolute file path, which
                    // OpenAlbumImageActivity reads back under the same key.
                    intent.putExtra("position", FilePathStrings[i]);
                    new Admob_Interstitial(MyAlbumActivity.this).Show_StartActivity(intent,false);
                }
            });
            path= FilePathStrings[i];
            Glide.with(MyAlbumActivity.this).load(FilePathStrings[i]).into(imageView);
            return row;
        }
        /**
         * Replaces the array and calls notifyDataSetChanged so the GridView queries getCount and
         * getView again. The placeholder visibility chosen in onCreate is not changed here.
         */
        public void updateItems(String [] paths) {
            FilePathStrings = paths;
            notifyDataSetChanged();
        }
    }
}
