/*
 * Shows the built-in background drawables in a grid and, when one is tapped, makes it the editor's
 * background. onCreate reads the category extras from the launching Intent, picks bgIds, records
 * one newMovie per id in bgEntries, then attaches a BackgroundAdapter over Background. A tap
 * decodes the chosen drawable into Const.background_view, sets several Const flags, pushes the
 * bitmap and a reset look to static views held by EditorActivity and ColorsView, and starts
 * EditorActivity. Those static views must already exist when a tap happens.
 */
package galmevex.autocam.editor.Editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import galmevex.autocam.editor.Adapter.BackgroundAdapter;
import galmevex.autocam.editor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListBackgroundActivity extends AppCompatActivity {
    int[] bgIds = new int[]{};
    private RecyclerView m_Recycler1;

    int mNoOfColumns;
    RecyclerView rv_more_bg;
    /**
     * Twenty drawable ids; the grid shows them in this order, so a tapped position i maps straight
     * to Background[i].
     */
    public static int[] Background = {R.drawable.bg1,R.drawable.bg2,R.drawable.bg3,R.drawable.bg4,R.drawable.bg5,R.drawable.bg6,R.drawable.bg7,R.drawable.bg8,
                    R.drawable.bg9,R.drawable.bg10,R.drawable.bg11,R.drawable.bg12,R.drawable.bg13,R.drawable.bg14,R.drawable.bg15,
                    R.drawable.bg16,R.drawable.bg17,R.drawable.bg18,R.drawable.bg19,R.drawable.bg20};

    private long timerMilliseconds1 = 500;
    private CountDownTimer countDownTimer;

    private int mainBgId;
    private int mainstickerId;
    private int mainonlineid;

    private String mainbgOFfCatname;
    private List<Movie> movies;
    private newMovie bgEntry;
    private List<Object> bgEntries;
    BackgroundAdapter backgroundAdapter;
    private List<Object> mRecyclerViewItems = new ArrayList<Object>();
    private List<Object> mRecyclerViewItems1 = new ArrayList<Object>();
    private List<Object> mRecyclerViewItems2 = new ArrayList<Object>();
    public List<Object> getRecyclerViewItems()
    {
        return mRecyclerViewItems;
    }
    public List<Object> getRecyclerViewItems1()
    {
        return mRecyclerViewItems1;
    }
    public List<Object> getRecyclerViewItems2()
    {
        return mRecyclerViewItems2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_background);
        // Must exist before loadbgs runs, since loadbgs appends to it.
        bgEntries = new ArrayList<>();

        // Absent int extras fall back to 0, and an absent bgcatname leaves mainbgOFfCatname null.
        mainonlineid = getIntent().getIntExtra("bgcatonineId",0);
        mainbgOFfCatname = getIntent().getStringExtra("bgcatname");
        mainBgId      =  getIntent().getIntExtra("bgcatId",0);
        mainstickerId =  getIntent().getIntExtra("bgId",0);

        m_Recycler1 = findViewById(R.id.recycler_view);

        mNoOfColumns= ListBackgroundActivity.Utility.calculateNoOfColumns(getApplicationContext());




            // bgIds stays empty unless Const.fr1val is 0, and then loadbgs adds nothing.
            if (Const.fr1val == 0) {
                bgIds = Background;
            }

        // loadbgs must run after bgIds is chosen, since it reads that array.
        loadbgs();
        offlinebg_views();

        // Runs after offlinebg_views, so this two-column vertical StaggeredGridLayoutManager
        // replaces the GridLayoutManager set there; the adapter set there stays attached.
        m_Recycler1.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        movies = new ArrayList<>();



        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    private void loadbgs(){
        // Builds one newMovie per id with its array index, so when bgIds is Background, bgEntries
        // ends with twenty entries indexed 0 to 19.
        for (int i = 0; i < bgIds.length ; i++) {

    int resId = bgIds[i];
    Log.d("contdada " + i, "k:asasas " + resId);

    // Both id arguments receive the same resource id.
    bgEntry = new newMovie(i, "stickers", resId,resId);
    bgEntries.add(bgEntry);

        }
    }


    public void offlinebg_views() {

        System.out.println("mainBgId" + mainBgId);

        // The grid is always filled from Background, whatever bgIds holds.
        backgroundAdapter = new BackgroundAdapter(ListBackgroundActivity.this,Background);
        // The listener receives the adapter position, used as an index into Background, the same
        // array the adapter was given.
        backgroundAdapter.setClickListener(new BackgroundAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                addBgItem(Background[i]);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);//second parameter is the number of the columns

        m_Recycler1.setLayoutManager(layoutManager);
        m_Recycler1.setAdapter(backgroundAdapter);
    }


    /**
     * resId must name a bitmap resource; decodeResource returns null otherwise and getWidth
     * then throws.
     */
    private void addBgItem(int resId) {

        Const.bgs1val = 0;

        Const.background_view = BitmapFactory.decodeResource(this.getResources(),
                resId);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float dpScalled = displayMetrics.density;
        System.out.println("scaleddencity"+displayMetrics.scaledDensity);
        // Re-creates the bitmap over its full width and height with an identity Matrix and
        // filtering on, so its size is unchanged, e.g. a 720x1280 bitmap stays 720x1280.
        Const.background_view = Bitmap.createBitmap(Const.background_view, 0, 0, Const.background_view.getWidth(), Const.background_view.getHeight(), new Matrix(), true);

        Const.nav = 0;
        Const.bglock = 1;
        Const.bgval = 1;

        // These static fields are read directly, so EditorActivity.mVoolImage,
        // ColorsView.sBgroundsIv and ColorsView.sBgroundsTv must have been set before this runs or
        // a NullPointerException follows.
        EditorActivity.mVoolImage.setImageBitmap(Const.background_view);
        EditorActivity.colorclick = false;
        ColorsView.sBgroundsIv.setImageDrawable(getResources().getDrawable(R.drawable.bg1));
        ColorsView.sBgroundsTv.setTextColor(getResources().getColor(R.color.white));
        // A new EditorActivity is started; this activity is not finished here.
        startActivity(new Intent(ListBackgroundActivity.this,EditorActivity.class));

    }


    /**
     * Deletes depth-first: children go before their directory, and the first failed child stops
     * the walk with false, leaving later entries in place. A plain file is deleted directly; null
     * or a path that is neither file nor directory returns false. For a folder a holding file b, b
     * is removed first, then a.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    public static class Utility {

        /**
         * Turns screen width into dp and divides by 100 dp per column, truncating: 1080 px at
         * density 3.0 gives 360 dp and 3 columns; widths under 100 dp give 0.
         */
        public static int calculateNoOfColumns(Context context) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
            int scalingFactor = 100; // You can vary the value held by the scalingFactor
            // variable. The smaller it is the more no. of columns you can display, and vice versa.
            int columnCount = (int) (dpWidth / scalingFactor);
            return columnCount;
        }
    }

    public static class InternetConnection {

        /**
         * Returns true only when an active network exists and its type is WIFI or MOBILE; any
         * other type, or no active network, yields false.
         */
        public static boolean checkConnection(Context context) {
            final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            //noinspection ConstantConditions
            final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            if (activeNetwork != null) { // connected to the internet
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    // connected to wifi
                    return true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // connected to the mobile provider's data plan
                    return true;
                }
            } else {
                // not connected to the internet
                return false;
            }
            return false;
        }
    }

    /**
     * Scales so the longer side equals newheight and the other keeps the aspect ratio: 400x200
     * with newheight 100 gives ratio 2 and 100x50, 200x400 gives 50x100, and a square takes the
     * else branch as 100x100.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newheight) {

        float aspectRatio = bm.getWidth() /
                (float) bm.getHeight();

        int width = newheight;
        int height =newheight;
        if (aspectRatio>1)
        {
            width = newheight;
            height = (int) (newheight/aspectRatio);
        }
        else {
            width = (int) (newheight*aspectRatio);
            height = newheight;

        }
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                bm, width, height, true);
        return resizedBitmap;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * One entry of bgEntries: index, type and the two resource ids.
     */
    private static class newMovie {
        int index;
        String type;
        int thumb;
        int image;

        newMovie(int index, String type, int thumb, int image) {
            this.index = index;
            this.type = type;
            this.thumb = thumb;
            this.image = image;
        }
    }
}
