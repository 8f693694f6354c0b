/*
 * Hosts a photo collage and freestyle scrapbook editor: the photos named in the launching intent
 * are decoded off the main thread, then an inner CollageView places them into the shapes of the
 * chosen layout and draws them over a color, pattern or blurred background. Tab rows and seek bars
 * in the activity change shared state such as currentState, mulX/mulY, shapeIndex and the size and
 * padding values, and each change calls into CollageView, which redraws. Touches on CollageView
 * select, move, scale, rotate, swap or delete shapes, while text and emoticon stickers live in a
 * separate overlay layout. Saving renders the current layout plus a snapshot of that overlay into
 * one PNG in a background callback and then opens a preview. The menu tabs are built only after
 * the bitmaps load, because their listeners call into the CollageView created at that point.
 */
package galmevex.autocam.editor.collage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import galmevex.autocam.editor.Admob.Admob_Interstitial;
import galmevex.autocam.editor.BaseAppCompat;
import galmevex.autocam.editor.ConfigLibs;
import galmevex.autocam.editor.Editor.BubbleInputDialog2;
import galmevex.autocam.editor.Editor.Const;
import galmevex.autocam.editor.Editor.ShoveGestureDetector;
import galmevex.autocam.editor.Editor.StickerTextView;
import galmevex.autocam.editor.Editor.StickerView;
import galmevex.autocam.editor.Editor.StickerViewText;
import galmevex.autocam.editor.IDoBackGround;
import galmevex.autocam.editor.MainActivity;
import galmevex.autocam.editor.PhotoFrame.MoveGestureDetector;
import galmevex.autocam.editor.PhotoFrame.RotateGestureDetector;
import galmevex.autocam.editor.PreviewActivity;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.Config;
import galmevex.autocam.editor.Utils.UtilLibs;
import galmevex.autocam.editor.collage.pointlist.Collage;
import galmevex.autocam.editor.collage.pointlist.MaskPair;
import galmevex.autocam.editor.colorpick.LineColorPicker;
import galmevex.autocam.editor.colorpick.OnColorChangedListener;
import galmevex.autocam.editor.cropview.CropImageView;
import galmevex.autocam.editor.dialog.ConfirmDialogAds;
import galmevex.autocam.editor.dialog.IConfirm;
import galmevex.autocam.editor.emoticondialog.ConfigEmoticon;
import galmevex.autocam.editor.emoticondialog.ImageGridAdapter;
import galmevex.autocam.editor.resource.ConfigPattern;
import galmevex.autocam.editor.resource.PatternObject;
import galmevex.autocam.editor.resource.ResourceGridAdapter;
import galmevex.autocam.editor.stickey.ItemView;
import galmevex.autocam.editor.stickey.StickerViewEdit;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.commit451.nativestackblur.NativeStackBlur;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Activity holding the editor's UI state. The inner CollageView reads and writes many of its
 * fields directly (shapeIndex, mulX, mulY, currentState, swapMode, mBitmapList, parameterList), so
 * those fields are state shared between the two classes.
 */
public class CollagesActivity extends BaseAppCompat implements View.OnClickListener {
   
    /**
     * Upper bound handed to UtilityBitmap when choosing decode and save sizes; how it is applied
     * is decided inside UtilityBitmap.
     */
    private static final float UPPER_SIZE_FOR_LOAD = 1500;
    /**
     * Date patterns used by loadText to build two preset captions from today's date: numeric
     * day/month/year and the long month-name form.
     */
    String DATE_D="dd/MM/yyyy";
    String DATE_US1="MMMM dd, yyyy";
    /**
     * Labels for the ratio tabs, written width:height. Their order is the tab position that
     * setRatioSize switches on, so adding or moving an entry needs a matching case there.
     */
    private String[] RATIO_STYLE = {
            "1:1",
            "2:1",
            "1:2",
            "3:2",
            "2:3",
            "4:3",
            "3:4",
            "4:5",
            "5:7",
            "16:9",
            "9:16",

    };


    private final String TAG = CollagesActivity.class.getSimpleName();
    private CollageView collageView;
    private int mainWidth;
    private int mainHeight;
    /**
     * Number of photos requested in the intent, or 1 when only a single path was passed. It is
     * computed in onCreate from the raw intent, so it can exceed the count that actually decoded.
     */
    private int collageSize;
    private Bitmap bitmapTmp;
    private MaterialDialog materialDialogDownload;
    private TabLayout tabLayout, itemTabsTools;
    private TabLayout tabLayoutMenu;
    /**
     * Index of the selected shape within the current layout, or -1 for none. Gesture listeners,
     * the tool tabs, crop and filter all index shapeArr with it, so it must return to -1 whenever
     * the selection is cleared.
     */
    private int shapeIndex = -1;
    /**
     * Height in pixels of every menu strip, set to dp(50) in onCreate. Tab sizes and the vertical
     * offset of the collage are derived from it.
     */
    private int heightMenu;
    private LinearLayout lineColorPickLL;
    private TabLayout tabsStyle;
    private TabLayout tabsRatio;
    private LinearLayout llSpace;
    private SeekBar seekbarSize;
    private RelativeLayout mMainView;
    /**
     * Aspect ratio of the drawing area as width:height, set by setRatioSize and read by
     * CollageView.getRatio and the blur crop. 1:1 gives a square as wide as the screen.
     */
    private float mulX = 1, mulY = 1;
    private RelativeLayout rlMainMirror;
    Bitmap btmDelete = null, btmScale = null;
    private int[] pallete;
    /**
     * Last value of the size seek bar; it is also seeded with the default size value when shapes
     * are created.
     */
    private int collagePaddingSize = 0;
    private int[] listsCurrentPattern;
    private List<PatternObject> patternList;
    /**
     * isScrapBook comes from the intent's is_scrap_book flag and switches almost every branch
     * between the fixed-grid collage and the freestyle card mode, where shapes can be moved,
     * rotated and restacked.
     */
    private boolean isSave = false, isScrapBook = false;
    public RelativeLayout rl_emoji;
    public RelativeLayout rl_text;
    private MaterialDialog dialogText;
    private MaterialDialog dialogPattern;
    private Typeface mPickedFace;
    private MaterialDialog dialogEmoticon;
    private LinearLayout llListText;
    private TabLayout tabsListFont;

    private EditText edtMain;
    private EditText textTitleEd;
    private String filePath;
    private ProgressBar progressBar;
    private RotationGestureDetector mRotationDetector;

    /**
     * Asset name prefixes for the emoticon tabs, index-aligned with ConfigEmoticon.tabStickers.
     * addStickerView builds a file name from the prefix and the 1-based grid position.
     */
    private String[] listStyleName = {"emoticon_smile", "emoticon_new", "animal_sticker", "foods_sticker", "sticker_love", "sticker_tager"};
    private RelativeLayout rlMainSticker;
    public StickerView mCurrentViews;
    private StickerViewEdit mCurrentView;
    /**
     * Shared by the round, padding and size seek bars, which are told apart by view id.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            int id = seekBar.getId();
            switch (id) {
                // The corner radius in pixels equals the progress value; setCornerRadius applies
                // it to every shape of the current layout.
                case R.id.sb_round:
                    if (collageView != null)
                        collageView.setCornerRadius(progress);
                    break;

                // Padding is scaled per layout by setPathPadding from that layout's smallest shape
                // distance.
                case R.id.sb_padding:
                    if (collageView != null)
                        collageView.setPathPadding(progress);
                    break;

                // Size shrinks the whole collage around its center: progress 40 gives sizeScale 1
                // - 40/200 = 0.8.
                case R.id.sb_size:
                    if (collageView != null) {
                        collagePaddingSize = progress;
                        collageView.setCollageSize(collageView.sizeMatrix, progress);
                    }
                    break;
            }


            // Whichever bar moved, cascadeNumber becomes progress + 1, so the depth of the cascade
            // background follows the last bar touched; the view then redraws.
            if (collageView != null) {
                collageView.cascadeNumber = progress + 1;
                collageView.invalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * relativeLayout is the top action bar; onPostExecute brings it and rlMainMainViewEdit in
     * front of the newly added CollageView.
     */
    RelativeLayout relativeLayout,rlMainMainViewEdit;
    /**
     * Which menu panel is active; the showHide methods show the panel that matches it and hide the
     * rest.
     */
    private MenuState currentState;
    /**
     * Set when Swap is chosen with more than two shapes; the next tap on a different shape swaps
     * the two and clears it.
     */
    private  boolean swapMode;
    /**
     * Nine-patch shadow drawn behind freestyle cards; decoded only in freestyle mode, before
     * CollageView is built.
     */
    private NinePatchDrawable cardShadow;
    /**
     * One Parameter per loaded photo, kept index-parallel with mBitmapList. Swaps and freestyle
     * restacking move entries of both arrays together.
     */
    private Parameter[] parameterList;
    private CropImageView cropImageView;
    /**
     * Photo picked from the gallery as the blur source. getNewBitmapBackground hands out copies,
     * so this original survives the recycling done in getScaleBitmap.
     */
    private Bitmap bitmapBackground;

    /**
     * Static, so other classes can reach the text sticker being edited; at most one text sticker
     * is in edit mode at a time.
     */
    public static StickerViewText tCurrentTextView;
    /**
     * Decoded photos in shape order. CollageView builds its shapes from it, and crop and filter
     * read the unedited photo from it by shapeIndex.
     */
    private Bitmap[] mBitmapList;

    /**
     * Drops the edit frame and controls from the current image and text stickers. savePhoto calls
     * it so they are not captured in the overlay snapshot.
     */
    public void removeBorder() {
        if (mCurrentViews != null) {
            mCurrentViews.setInEdit(false);
        }
        if (tCurrentTextView != null) {
            tCurrentTextView.setInEdit(false);
            tCurrentTextView.setControlsVisibility(false);
        }
    }

    /**
     * Exit confirmation shown by onBackPressed.
     */
    private ConfirmDialogAds mConfirmDialogAds;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // ConfigLibs.init runs first so SCREENWIDTH and SCREENHEIGHT are set before they are
        // copied into mainWidth and mainHeight below.
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_collage);
        // The review request starts now so that reviewInfo is likely ready by the time the user
        // saves.
        getReviewInfo();

        heightMenu = dp(50);

        mainWidth = ConfigLibs.SCREENWIDTH;
        mainHeight = ConfigLibs.SCREENHEIGHT;

        Bundle data = getIntent().getExtras();
        collageSize = getCollageSize(data);
        // The decode task starts before initView, but its onPostExecute runs on the main thread
        // and so cannot run until onCreate returns. By then initView has found rlMainMirror,
        // tabsStyle and the other views that onPostExecute uses.
        new BitmapWorkerTask().execute(data);
        mMoveDetector = new MoveGestureDetector(getApplication(), new MoveListener());

        // These detectors feed onTouch, which turns pinch, twist, drag and shove gestures into one
        // image matrix and an alpha value.
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplication(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplication(), new MoveListener());

        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());
        textTitleEd=findViewById(R.id.edit_text);
        rl_text=findViewById(R.id.rl_text);
        rl_emoji=findViewById(R.id.rl_emoji);
        relativeLayout=findViewById(R.id.actionbarCustom);
        rlMainMainViewEdit=findViewById(R.id.rlMainMainViewEdit);
        initView();

    }
    /**
     * Asks the Play review API for a ReviewInfo. On success it is stored for onClick; on failure a
     * toast is shown and saving later goes ahead without a review.
     */
    private void getReviewInfo() {
        reviewManager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> manageTask = reviewManager.requestReviewFlow();
        manageTask.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            } else {
                Toast.makeText(getApplicationContext(), "In App ReviewFlow failed to start", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Decodes the selected photos off the main thread, then builds the CollageView and the menus
     * on the main thread.
     */
    private class BitmapWorkerTask extends AsyncTask<Bundle, Void, Void> {

        private ProgressDialog progressDialog;
        private int arraySize;
        private Bundle data;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(CollagesActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Bundle... dataList) {
            // get photo data
            data = dataList[0];
            isScrapBook = data.getBoolean("is_scrap_book", false);

            // Photos arrive either as media ids with matching orientations or, when no id list is
            // given, as one file path.
            long photoList[] = data.getLongArray("photo_id_list");
            int orientationList[] = data.getIntArray("photo_orientation_list");
            arraySize = 0;

            if (photoList != null) {
                arraySize = photoList.length;
                mBitmapList = new Bitmap[arraySize];
                // The count passed to the size calculation is never below three; with two photos,
                // tmpSize is 3.
                int tmpSize = (arraySize >= 3) ? arraySize : 3;

                int maxImageSize = UtilityBitmap.maxSizeForDimension(CollagesActivity.this, tmpSize, UPPER_SIZE_FOR_LOAD);

                // Photos that fail to decode leave null slots and are counted. Example: four ids
                // where one fails give loadedCount 3, and the three bitmaps are packed into a new
                // array in their original order.
                int nullCount = 0;
                for (int i = 0; i < arraySize; i++) {
                    Bitmap bitmap = UtilityBitmap.getScaledBitmapFromId(CollagesActivity.this, photoList[i], orientationList[i], maxImageSize, isScrapBook);
                    if (bitmap != null)
                        mBitmapList[i] = bitmap;
                    else
                        nullCount++;
                }

                // drop the photos that could not be loaded
                if (nullCount > 0) {
                    int loadedCount = arraySize - nullCount;
                    Bitmap[] temp = new Bitmap[loadedCount];
                    int k = 0;
                    for (int i = 0; i < arraySize; i++) {
                        if (mBitmapList[i] != null)
                            temp[k++] = mBitmapList[i];
                    }
                    arraySize = loadedCount;
                    mBitmapList = temp;
                }

            } else {
                String selectedImagePath = data.getString("selected_image_path");
                if (selectedImagePath != null) {
                    // arraySize is 1 when mBitmapList is sized, then 3 for the size calculation
                    // and for parameterList, which therefore gets three entries for one bitmap.
                    arraySize = 1;
                    mBitmapList = new Bitmap[arraySize];
                    arraySize = 3;

                    int uperSize = UtilityBitmap.maxSizeForDimension(CollagesActivity.this, arraySize, UPPER_SIZE_FOR_LOAD);

                    mBitmapList[0] = UtilityBitmap.decodeFile(selectedImagePath, uperSize, isScrapBook);
                }
            }

            // One fresh Parameter per photo, created after null photos were dropped so both arrays
            // share indices.
            parameterList = new Parameter[arraySize];
            for (int j = 0; j < parameterList.length; j++)
                parameterList[j] = new Parameter();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {

                // Dismissal is wrapped so that an exception there is only printed and setup
                // continues.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no usable photo, a toast is shown and the activity closes before any view is
            // built.
            if (!(arraySize > 0)) {
                showToastCenter(getResources().getString(R.string.strloadFail));
                finish();
                return;
            }

            // Scrapbook assets are decoded before the CollageView is created, because its
            // constructor passes btmScale and cardShadow into every Shape.
            if (isScrapBook) {
                // Freestyle has no LAYOUT tab, so the style row is hidden.
                tabsStyle.setVisibility(View.GONE);

                btmDelete = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_delete);
                btmScale = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_resize);
                cardShadow = (NinePatchDrawable) ContextCompat.getDrawable(CollagesActivity.this, R.mipmap.shadow8);
            }

            // The view is sized by mainWidth and mainHeight; its constructor builds every layout's
            // shapes from mBitmapList straight away.
            collageView = new CollageView(CollagesActivity.this, mainWidth, mainHeight);

            rlMainMirror.addView(collageView);

            rlMainMainViewEdit.bringToFront();

            RelativeLayout relativeLayout = findViewById(R.id.actionbarCustom);
            relativeLayout.getLayoutParams().height = heightMenu;
            relativeLayout.bringToFront();

            // The style icons are chosen by the count of photos that loaded minus one, as the
            // layouts are.
            addTabStyle(Collage.collageIconArray[mBitmapList.length - 1]);
            AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
            appBarLayout.bringToFront();
            // Menu and tool tabs are added only here, after collageView exists, because their
            // listeners call into it.
            addTabLayoutMenu();
            addtabTools();
            tabLayout = findViewById(R.id.tabs);
            tabLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Wires the views that exist before the photos load: background color picker, seek bars, ratio
     * tabs, blur bar, and the pattern, text and emoticon dialogs.
     */
    private void initView() {
        this.pallete = getResources().getIntArray(R.array.color_items);
        findViewById(R.id.btnSaveMain).setOnClickListener(this);
        findViewById(R.id.btnbackMain).setOnClickListener(this);

        tabsStyle = findViewById(R.id.tabsStyle);
        tabsStyle.getLayoutParams().height = heightMenu;
        lineColorPickLL = findViewById(R.id.lineColorPickLL);
        LineColorPicker lineColorPicker = lineColorPickLL.findViewById(R.id.lineColorPick);
        lineColorPicker.setColors(pallete);
        lineColorPicker.setSelectedColor(pallete[1]);
        lineColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                Log.d("CollagesActivity", "Selected color " + Integer.toHexString(c));
                // Picking a color switches the background to pattern mode, and
                // setPatternPaintColor replaces any pattern shader with the flat color.
                setBackgroundMode();

                collageView.setPatternPaintColor(c);
            }
        });

        llSpace = findViewById(R.id.llSpace);
        SeekBar sbPadding = findViewById(R.id.sb_padding);
        sbPadding.setOnSeekBarChangeListener(mSeekBarListener);

        SeekBar sbRound = findViewById(R.id.sb_round);
        sbRound.setOnSeekBarChangeListener(mSeekBarListener);

        seekbarSize = findViewById(R.id.sb_size);
        seekbarSize.setOnSeekBarChangeListener(mSeekBarListener);

        this.tabsRatio = findViewById(R.id.tabsRatio);

        // All ratio tabs share one params object sized heightMenu square.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.height = heightMenu;
        relativeParams.width = heightMenu;
        relativeParams.setMargins(3, 3, 3, 3);
        if (this.tabsRatio != null)
            for (int i = 0; i < RATIO_STYLE.length; i++) {
                TabLayout.Tab tab = this.tabsRatio.newTab();
                View view = View.inflate(this, R.layout.custom_tab_style, null);
                RelativeLayout layout = view.findViewById(R.id.tab);
                layout.setBackgroundColor(ContextCompat.getColor(this, R.color.black_50));
                layout.setLayoutParams(relativeParams);
                TextView txt = new TextView(this);
                txt.setTextColor(ContextCompat.getColor(this, R.color.white));
                txt.setText(RATIO_STYLE[i]);
                layout.addView(txt);
                tab.setCustomView(view);
                this.tabsRatio.addTab(tab);
            }

        // The tab position indexes RATIO_STYLE and is mapped to mulX/mulY by setRatioSize.
        this.tabsRatio.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                setRatioSize(tab.getPosition());
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        llSeekbarBlur = findViewById(R.id.llSeekbarBlur);
        SeekBar sbBlur = llSeekbarBlur.findViewById(R.id.seekbarBlur);
        sbBlur.setOnSeekBarChangeListener(onBlurChangeListener);

        lineColorPicker.getLayoutParams().height = heightMenu;
        tabsRatio.getLayoutParams().height = heightMenu;


        mMainView = findViewById(R.id.rlMainALl);
        if (mMainView != null) {
            // The root is forced to the full screen size, so CollageView coordinates and the
            // overlay snapshot taken when saving share one space.
            mMainView.getLayoutParams().width = mainWidth;
            mMainView.getLayoutParams().height = mainHeight;
        }

        rlMainSticker = findViewById(R.id.rlMainSticker);
        rlMainMirror = findViewById(R.id.rlMainMirror);

        // Dialogs are built once here and reused. buildDialogText needs pallete, read at the top
        // of this method, for its own color picker.
        buildDialogPattern();
        buildDialogText();
        buildDialogEmotion();
        mConfirmDialogAds = new ConfirmDialogAds(this);
        mConfirmDialogAds.isExit(true);
    }


    private void addTabLayoutMenu() {

        if (!isScrapBook) {
            relativeLayout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.collage)));
            // Collage mode starts in the LAYOUT state, freestyle in RATIO.
            currentState = MenuState.LAYOUT;

            tabLayout = findViewById(R.id.tabs);
            tabLayoutMenu = tabLayout;
            tabLayoutMenu.getLayoutParams().height = heightMenu;
            if (tabLayoutMenu != null) {
                tabLayoutMenu.setTabTextColors(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.white));
                // Collage tabs, positions 0 to 5: LAYOUT, PATTERN, COLOR, SPACE, RATIO, TEXT. The
                // row stays hidden until onPostExecute makes the tabs view visible.
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("LAYOUT").setIcon(R.mipmap.ic_collage_grey));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("PATTERN").setIcon(R.mipmap.ic_pattern_gray));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("COLOR").setIcon(R.mipmap.ic_palette_grey));
                tabLayoutMenu.setVisibility(View.GONE);
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("SPACE").setIcon(R.mipmap.ic_tune_gray));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("RATIO").setIcon(R.mipmap.ic_ratio_grey));
                tabLayoutMenu.setVisibility(View.GONE);
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("TEXT").setIcon(R.mipmap.ic_text_grey));
            }
        } else {
            relativeLayout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.freestyle)));
            currentState = MenuState.RATIO;

            tabLayoutMenu = findViewById(R.id.tabs);
            if (tabLayoutMenu != null) {
                tabLayoutMenu.setTabTextColors(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.white));

                // Freestyle tabs, positions 0 to 3: PATTERN, COLOR, RATIO, TEXT.
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("PATTERN").setIcon(R.mipmap.ic_pattern_gray));

                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("COLOR").setIcon(R.mipmap.ic_palette_grey));
                tabLayoutMenu.setVisibility(View.GONE);
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("RATIO").setIcon(R.mipmap.ic_ratio_grey));
                tabLayoutMenu.setVisibility(View.GONE);
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("TEXT").setIcon(R.mipmap.ic_text_grey));
            }
        }

        // Reselecting a tab runs the same action again, so a dialog such as the pattern picker can
        // be reopened without switching tabs.
        tabLayoutMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                checkStateClickButton(tab.getPosition());
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
                checkStateClickButton(tab.getPosition());
            }
        });
    }

    /**
     * Maps a menu tab position to a MenuState and then either toggles the matching panel or opens
     * a dialog. Positions differ between the two modes because freestyle has no LAYOUT or SPACE
     * tab.
     */
    private void checkStateClickButton(int position) {

        if (!isScrapBook) {
            switch (position) {
                case 0:
                    currentState = MenuState.LAYOUT;
                    showHideFunction();
                    break;

                case 1:
                    // PATTERN opens the pattern dialog instead of a panel, so the panels keep
                    // their current visibility.
                    currentState = MenuState.BACKGROUND;
                    showDialogPattern();
                    break;

                case 2:
                    currentState = MenuState.COLOR;
                    showHideFunction();
                    break;

                case 3:
                    currentState = MenuState.SPACE;
                    showHideFunction();

                    break;
                case 4:
                    currentState = MenuState.RATIO;
                    showHideFunction();
                    Log.e("-->>","checkStateClickButton: ");
                    break;

                case 5:

                    // TEXT first hides every panel, since no panel matches TEXT, then opens the
                    // text sticker dialog.
                    currentState = MenuState.TEXT;
                    showHideFunction();
                    showDialogTextSticker();
                    Log.e(TAG, "checkStateClickButton: ");
                    break;

            }
        } else {

            switch (position) {
                case 0:
                    currentState = MenuState.BACKGROUND;
                    showDialogPattern();
                    break;

                case 1:
                    currentState = MenuState.COLOR;
                    showHideFunction();
                    break;

                case 2:
                    currentState = MenuState.RATIO;

                    showHideFunction();
                    break;

                case 3:
                    currentState = MenuState.TEXT;
                    showHideFunction();
                    showDialogTextSticker();
                    break;

                case 4:
                    currentState = MenuState.ICON;
                    showDialogEmotion();
                    break;
            }
        }
    }

    /**
     * Opens the text input dialog and, 100 ms later, creates the text sticker it edits, adds it to
     * the sticker overlay and makes it the current text sticker.
     */
    private void showDialogTextSticker() {
        System.out.println("textview sticker");
        final BubbleInputDialog2 bubbleInputDialog2 = new BubbleInputDialog2(this, R.style.dialog_style);
        bubbleInputDialog2.getWindow().setWindowAnimations(R.style.DialogAnimation);
        bubbleInputDialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bubbleInputDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bubbleInputDialog2.setCancelable(true);
        bubbleInputDialog2.setCanceledOnTouchOutside(true);

        bubbleInputDialog2.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final StickerTextView stickerTextView = new StickerTextView(CollagesActivity.this);
                stickerTextView.setControlsVisibility(false);

                stickerTextView.setOperationListener(new StickerViewText.OperationListener() {
                    @Override
                    public void onDeleteClick() {

                    }

                    @Override
                    public void onEdit(StickerViewText stickerViewText) {
                        // Editing one text sticker ends edit mode on the image sticker and on the
                        // previous text sticker, so only one shows controls. tCurrentTextView has
                        // already been set by setCurrentEdit below.
                        if (mCurrentViews != null) {
                            mCurrentViews.setInEdit(false);
                        }
                        tCurrentTextView.setInEdit(false);
                        tCurrentTextView.setControlsVisibility(false);
                        tCurrentTextView = stickerViewText;
                        tCurrentTextView.setInEdit(true);
                        tCurrentTextView.setControlsVisibility(true);
                    }

                    @Override
                    public void onTop(StickerViewText stickerViewText) {

                    }
                });
                bubbleInputDialog2.setBubbleTextView(stickerTextView);

                // On completion, empty text removes the sticker from the overlay; otherwise the
                // text is set. The color, font, shader and shadow chosen in the dialog are then
                // applied in either case.
                bubbleInputDialog2.setCompleteCallBack(new BubbleInputDialog2.CompleteCallBack() {
                    @Override
                    public void onComplete(View view, String string) {
                        stickerTextView.setControlsVisibility(true);
                        if (BubbleInputDialog2.getText().equals("")) {

                            ((ViewGroup) stickerTextView.getParent()).removeView(stickerTextView);
                            Const.textclose = 0;
                        } else {
                            ((StickerTextView) view).setText(string);
                        }

                        int color = BubbleInputDialog2.getTextColor();
                        int shadow = BubbleInputDialog2.getTextShadow();
                        float shadowsize = BubbleInputDialog2.getTextShadowsize();
                        float x = BubbleInputDialog2.getShadowX();
                        float y = BubbleInputDialog2.getShadowY();
                        Typeface font = BubbleInputDialog2.getTextfont();
                        Shader shader = BubbleInputDialog2.getTextShader();
                        BubbleInputDialog2.getTextSize();

                        final StickerTextView text = (StickerTextView) view;
                        text.setColor(color);
                        text.setTextFont(font);
                        text.setShader(shader);
                        text.setShadow(shadow, x, y, shadowsize);
                    }
                });

                Const.taxtval = 0;

                // The sticker goes into the same overlay that saveBitmap snapshots, so it appears
                // in the saved image.
                rlMainSticker.addView(stickerTextView);
                setCurrentEdit(stickerTextView);

            }
        }, 100);

    }

    /**
     * Builds the tool row shown while a shape is selected. As with the menu, tab order fixes the
     * positions decoded in checkStateClickButtonItemTools.
     */
    private void addtabTools() {
        if (!isScrapBook) {
            itemTabsTools = findViewById(R.id.itemTabsTools);
            itemTabsTools.getLayoutParams().height = heightMenu;
            if (itemTabsTools != null) {
                itemTabsTools.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.collage)));
                itemTabsTools.setTabTextColors(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.white));
                itemTabsTools.setVisibility(View.GONE);
                // Collage tools, positions 0 to 8: Swap, Fill, Inside, Left, Right, horizontal,
                // Vertical, Zoom In, Zoom Out.
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Swap").setIcon(R.mipmap.ic_swap_horizontal_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Fill").setIcon(R.mipmap.ic_fullscreen_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Inside").setIcon(R.mipmap.ic_fullscreen_exit_white));
                itemTabsTools.setVisibility(View.GONE);
                itemTabsTools.setVisibility(View.GONE);
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Left").setIcon(R.mipmap.ic_rotate_left_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Right").setIcon(R.mipmap.ic_rotate_right_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("horizontal").setIcon(R.mipmap.ic_flip_h_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Vertical").setIcon(R.mipmap.ic_flip_v_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Zoom In").setIcon(R.mipmap.ic_plus_circle_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Zoom Out").setIcon(R.mipmap.ic_minus_circle_white));
            }
        } else {
            itemTabsTools = findViewById(R.id.itemTabsTools);
            if (itemTabsTools != null) {
                itemTabsTools.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.freestyle)));
                itemTabsTools.setTabTextColors(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.white));
                itemTabsTools.setVisibility(View.GONE);
                // Freestyle tools, positions 0 to 5, omit Swap, Fill and Inside.
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Left").setIcon(R.mipmap.ic_rotate_left_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Right").setIcon(R.mipmap.ic_rotate_right_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("horizontal").setIcon(R.mipmap.ic_flip_h_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Vertical").setIcon(R.mipmap.ic_flip_v_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Zoom In").setIcon(R.mipmap.ic_plus_circle_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Zoom Out").setIcon(R.mipmap.ic_minus_circle_white));
            }
        }
        itemTabsTools.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            public void onTabSelected(TabLayout.Tab tab) {
                checkStateClickButtonItemTools(tab.getPosition());
            }

            public void onTabUnselected(TabLayout.Tab tab) {

            }


            public void onTabReselected(TabLayout.Tab tab) {
                checkStateClickButtonItemTools(tab.getPosition());

            }
        });
    }

    /**
     * Turns a tool tab position into an action on the selected shape. Every entry except Swap
     * becomes a code for Shape.setScaleMatrix: Fill 1, Inside 0, Left 3, Right 2, horizontal 4,
     * Vertical 5, Zoom In 8, Zoom Out 9. The freestyle branch sends the same codes for the same
     * labels at shifted positions.
     */
    private void checkStateClickButtonItemTools(int position) {

        if (!isScrapBook) {
            switch (position) {
                case 0:
                    // With exactly two shapes there is only one possible partner, so they swap at
                    // once; otherwise swap mode waits for a tap on the second shape.
                    if (collageView.shapeLayoutList.get(collageView.currentCollageIndex).shapeArr.length == 2) {
                        collageView.swapBitmaps(0, 1);
                    } else {
                        showToastCenter(getResources().getString(R.string.strSWAP));
                        swapMode = true;
                    }
                    break;

                case 1:
                    collageView.setShapeScaleMatrix(1);
                    break;

                case 2:
                    collageView.setShapeScaleMatrix(0);
                    break;

                case 3:
                    collageView.setShapeScaleMatrix(3);
                    break;

                case 4:
                    collageView.setShapeScaleMatrix(2);
                    break;

                case 5:
                    collageView.setShapeScaleMatrix(4);
                    break;

                case 6:
                    collageView.setShapeScaleMatrix(5);
                    break;
                case 7:
                    collageView.setShapeScaleMatrix(8);
                    break;
                case 8:
                    collageView.setShapeScaleMatrix(9);
                    break;
            }
        } else {
            switch (position) {

                case 0:
                    collageView.setShapeScaleMatrix(3);
                    break;

                case 1:
                    collageView.setShapeScaleMatrix(2);
                    break;

                case 2:
                    collageView.setShapeScaleMatrix(4);
                    break;

                case 3:
                    collageView.setShapeScaleMatrix(5);
                    break;

                case 4:
                    collageView.setShapeScaleMatrix(8);
                    break;

                case 5:
                    collageView.setShapeScaleMatrix(9);
                    break;
            }
        }
    }

    /**
     * Makes onDraw and saveBitmap fill the area with patternPaint; callers set the paint's color
     * or shader right after.
     */
    private void setBackgroundMode() {
        collageView.backgroundMode = CollageView.BACKGROUND_PATTERN;
    }


    @Override
    public void onBackPressed() {
        // Both dialog outcomes return to MainActivity and close this editor.
        mConfirmDialogAds.setmIConfirm(new IConfirm() {
            @Override
            public void onDone() {
                startActivity(new Intent(CollagesActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(CollagesActivity.this, MainActivity.class));
                finish();
            }
        });
        mConfirmDialogAds.show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnbackMain:
                onBackPressed();
                break;
            case R.id.btnSaveMain:
                // When a ReviewInfo is ready, saving waits for the review flow to complete,
                // whether it succeeded or failed; without one it saves at once.
                if (reviewInfo != null) {
                    Task<Void> flow = reviewManager.launchReviewFlow(CollagesActivity.this, reviewInfo);
                    flow.addOnCompleteListener(
                            new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                   savePhoto();
                                }
                            });
                    flow.addOnSuccessListener(
                            new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                }
                            });
                    flow.addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                }
                            });
                } else {
                    savePhoto();
                }
            break;
        }
    }

    /**
     * Fills the style row with one icon per layout for the current photo count. The tab position
     * equals the layout index in shapeLayoutList, which setCurrentCollageIndex relies on.
     */
    private void addTabStyle(int[] listIcon) {
        if (tabsStyle != null) {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            relativeParams.height = heightMenu;
            relativeParams.width = heightMenu;
            relativeParams.setMargins(5, 5, 5, 5);
            for (int resId : listIcon) {
                TabLayout.Tab tab = tabsStyle.newTab();
                View view = View.inflate(this, R.layout.custom_tab_style, null);
                RelativeLayout layout = view.findViewById(R.id.tab);
                layout.setLayoutParams(relativeParams);
                ImageView imgIcon = new ImageView(this);
                imgIcon.setImageResource(resId);
                layout.addView(imgIcon);
                tab.setCustomView(view);
                tabsStyle.addTab(tab);
            }
            tabsStyle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                public void onTabSelected(TabLayout.Tab tab) {
                    posStyle = tab.getPosition();
                    collageView.setCurrentCollageIndex(posStyle);
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                }

                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            tabsStyle.invalidate();
        }
    }

    /**
     * Last chosen style position; deleteBitmap sets it to the new photo count minus one.
     */
    private int posStyle = 0;

    /**
     * Sets mulX:mulY for a ratio tab, then refits every layout at that ratio. For 16:9, getRatio
     * gives xscale 1 and yscale 0.5625, so the area is the screen width by 0.5625 of it.
     */
    private void setRatioSize(int pos) {
        switch (pos) {
            case 0:
                mulX = 1;
                mulY = 1;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);
                break;
            case 1:
                mulX = 2;
                mulY = 1;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);
                break;
            case 2:
                mulX = 1;
                mulY = 2;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);
                break;
            case 3:
                mulX = 3;
                mulY = 2;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);
                break;
            case 4:
                mulX = 2;
                mulY = 3;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);
                break;
            case 5:
                mulX = 4;
                mulY = 3;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);
                break;
            case 6:
                mulX = 3;
                mulY = 4;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);
                break;
            case 7:
                mulX = 4;
                mulY = 5;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);
                break;
            case 8:
                mulX = 5;
                mulY = 7;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);
                break;
            case 9:
                mulX = 16;
                mulY = 9;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);
                break;
            case 10:
                mulX = 9;
                mulY = 16;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);
                break;
        }
    }

    /**
     * Shows the caption dialog and asks for the soft keyboard on edtMain once it is on screen.
     */
    private void showDialogText() {
        dialogText.show();
        dialogText.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(edtMain, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Runs every panel toggle so that only the panel matching currentState is visible; call it
     * after each change of currentState.
     */
    private void showHideFunction() {

        showHideRatio();
        showHideStyle();
        showHideColor();
        showHideSpace();
        showSeekBlur();
    }


    private void showDialogEmotion() {
        if (!dialogEmoticon.isShowing()) {
            dialogEmoticon.show();
        }
    }

    /**
     * An empty pattern list means there is nothing to pick, so a toast replaces the dialog.
     */
    private void showDialogPattern() {
        if (patternList.size() > 0) {
            dialogPattern.show();
        } else {
            showToastCenter("Please connect internet to load more Pattern!");
        }
    }

    /**
     * In the TOOLS state the tool row replaces the menu row; in any other state the menu row comes
     * back. Rows are hidden with INVISIBLE, which keeps their layout space, and the visible one is
     * brought to the front.
     */
    private void showHideItemTools() {
        if (currentState == MenuState.TOOLS) {
            if (itemTabsTools.getVisibility() != View.VISIBLE) {
                itemTabsTools.setVisibility(View.VISIBLE);
            }
            if (tabLayoutMenu.getVisibility() != View.INVISIBLE) {
                tabLayoutMenu.setVisibility(View.INVISIBLE);
            }
            itemTabsTools.bringToFront();
        } else {
            if (tabLayoutMenu.getVisibility() != View.VISIBLE) {
                tabLayoutMenu.setVisibility(View.VISIBLE);
            }
            if (itemTabsTools.getVisibility() != View.INVISIBLE) {
                itemTabsTools.setVisibility(View.INVISIBLE);
            }
            tabLayoutMenu.bringToFront();
        }
        showHideFunction();
    }

    /**
     * Asks before deleting the selected shape. A collage of one shape cannot shrink further, so in
     * that case it only shows a toast.
     */
    private void createDeleteDialog() {
        if (collageView.shapeLayoutList.get(0).shapeArr.length == 1) {
            showToastCenter(getString(R.string.strCanNotDel));
            return;
        }

        new MaterialDialog.Builder(this)
                .title(R.string.strDeleteShape)
                .titleColor(ContextCompat.getColor(this, R.color.black))
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // deleteBitmap rebuilds every layout for one photo fewer.
                        collageView.deleteBitmap(shapeIndex, mainWidth, mainHeight);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Layout icons show only in the LAYOUT state.
     */
    private void showHideStyle() {
        if (currentState == MenuState.LAYOUT) {
            if (tabsStyle.getVisibility() != View.VISIBLE) {
                tabsStyle.setVisibility(View.VISIBLE);
            }
            tabsStyle.bringToFront();

            return;
        }
        if (tabsStyle.getVisibility() != View.INVISIBLE) {
            tabsStyle.setVisibility(View.INVISIBLE);
        }
    }

    private void showHideColor() {
        if (currentState == MenuState.COLOR) {
            if (lineColorPickLL.getVisibility() != View.VISIBLE) {
                lineColorPickLL.setVisibility(View.VISIBLE);
            }
            lineColorPickLL.bringToFront();
        } else if (lineColorPickLL.getVisibility() != View.INVISIBLE) {
            lineColorPickLL.setVisibility(View.INVISIBLE);
        }
    }

    private void showHideSpace() {
        if (currentState == MenuState.SPACE) {
            if (this.llSpace.getVisibility() != View.VISIBLE) {
                this.llSpace.setVisibility(View.VISIBLE);
            }
            this.llSpace.bringToFront();
        } else if (this.llSpace.getVisibility() != View.INVISIBLE) {
            this.llSpace.setVisibility(View.INVISIBLE);
        }
    }

    private void showHideRatio() {
        if (currentState == MenuState.RATIO) {
            if (tabsRatio.getVisibility() != View.VISIBLE) {
                tabsRatio.setVisibility(View.VISIBLE);
            }
            tabsRatio.bringToFront();
        } else if (tabsRatio.getVisibility() != View.INVISIBLE) {
            tabsRatio.setVisibility(View.INVISIBLE);
        }
    }

    private int progressBlur = 50;
    private LinearLayout llSeekbarBlur;

    /**
     * Without a blur source it starts picking a photo; otherwise it applies the stored blur level
     * unless blur mode is already active, then updates the panels.
     */
    private void showHideBlur() {
        if (collageView.blurBitmap == null) {
            pickPhoto(Config.PATH_FOLDER);
        } else {

            if (collageView.backgroundMode != CollageView.BACKGROUND_BLUR) {
                // Zero progress means the scaled background is used unblurred.
                if (progressBlur <= 0)
                    collageView.setNoBlurBitmap(false);
                else
                    collageView.setBlurBitmap(progressBlur, false);
            }

            showHideFunction();
        }
    }

    private void showSeekBlur() {
        if (currentState == MenuState.BLUR) {
            if (llSeekbarBlur.getVisibility() != View.VISIBLE) {
                llSeekbarBlur.setVisibility(View.VISIBLE);
            }
            llSeekbarBlur.bringToFront();
        } else if (llSeekbarBlur.getVisibility() != View.INVISIBLE) {
            llSeekbarBlur.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The blur runs only when the drag ends, so the background is scaled and blurred once per drag
     * rather than on every progress step.
     */
    private SeekBar.OnSeekBarChangeListener onBlurChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            progressBlur = seekBar.getProgress();

            // With no gallery photo yet, only the progress value is remembered.
            if (bitmapBackground == null) {
                return;
            }
            if (progressBlur <= 0)
                collageView.setNoBlurBitmap(false);
            else
                collageView.setBlurBitmap(progressBlur, false);
        }
    };

    /**
     * Filled by getReviewInfo when the review flow request succeeds; null makes saving skip the
     * review.
     */
    ReviewInfo reviewInfo = null;
    ReviewManager reviewManager;

    /**
     * Builds the caption dialog: text field, color picker, size bar, font tabs and preset texts.
     * OK renders the field into an image sticker through addSaveText.
     */
    private void buildDialogText() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(R.string.strTitleTextDialog)
                .titleColor(ContextCompat.getColor(this, R.color.black))
                .customView(R.layout.layout_text, false)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        addSaveText();
                        dialogText.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });

        dialogText = builder.build();
        // Default typeface for the preset list, replaced by whichever font tab is chosen.
        type = Typeface.createFromAsset(getAssets(), "fonts/UVNBaiSau.TTF");


        View view = dialogText.getCustomView();
        if (view != null) {
            tabsListFont = view.findViewById(R.id.tabsStyle);
            edtMain = view.findViewById(R.id.edtMain);
            llListText = view.findViewById(R.id.llListText);

            LineColorPicker lineColorPicker = view.findViewById(R.id.lineColorPick);
            lineColorPicker.setColors(pallete);
            lineColorPicker.setSelectedColor(pallete[0]);
            lineColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int c) {
                    Log.d("CollagesActivity", "Selected color " + Integer.toHexString(c));
                    primaryPreselect = c;
                    edtMain.setTextColor(primaryPreselect);
                    edtMain.setHintTextColor(primaryPreselect);
                }
            });

            SeekBar seekBar = view.findViewById(R.id.sbTextSize);
            // The size bar starts at the field's current text size in pixels, and moving it sets
            // the size in pixels too, so the bar value and the text size share one unit.
            seekBar.setProgress((int) edtMain.getTextSize());
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    edtMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, i);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        addFont();
        addText();
    }

    /**
     * Text color chosen in the dialog; starts as white.
     */
    private int primaryPreselect = Color.parseColor("#FFFFFF");
    private Typeface type;

    /**
     * Adds one tab per font asset in fonts_items, each showing the same sample label in its own
     * font. Selecting a tab loads that font, stores it in type and applies it to edtMain.
     */
    private void addFont() {
        tabsListFont.getLayoutParams().height = heightMenu / 2;


        String[] listFonts = getResources().getStringArray(R.array.fonts_items);

        if (listFonts != null) {
            for (int i = 0; i < listFonts.length; i++) {
                TabLayout.Tab tab = tabsListFont.newTab();
                TextView txtFont = (TextView) View.inflate(this, R.layout.col_typeface, null);
                txtFont.setText(getResources().getString(R.string.strFont));
                final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + listFonts[i]);
                txtFont.setTypeface(typeface);
                tab.setCustomView(txtFont);
                tabsListFont.addTab(tab);
            }
        }

        tabsListFont.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            public void onTabSelected(TabLayout.Tab tab) {
                if (listFonts != null) {
                    if (listFonts.length != 0) {
                        Typeface fontTtf = Typeface.createFromAsset(getAssets(), "fonts/" + listFonts[tab.getPosition()]);
                        type = fontTtf;
                        edtMain.setTypeface(fontTtf);
                    }
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {

            }


            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    /**
     * Adds a clickable row per preset text. A click highlights that row, clears the previous row's
     * highlight, and puts the text into edtMain with the current font.
     */
    private void addText() {
        final String[] texts = loadText();
        for (int i = 0; i < texts.length; i++) {
            View view = View.inflate(this, R.layout.item_text, null);
            final ImageView imageView = view.findViewById(R.id.imgBg);
            imageView.getLayoutParams().height = heightMenu * 2 / 3;
            TextView txtNumber = view.findViewById(R.id.txtNumber);
            txtNumber.setText(texts[i]);
            txtNumber.setTypeface(type);
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // On the first click mViewOLdText starts as the clicked view, so the reset and
                    // the highlight below both hit it and it ends highlighted. Clicking the
                    // highlighted row again does nothing.
                    if (mViewOLdText == null) {
                        mViewOLdText = imageView;
                    } else if (mViewOLdText == imageView) {
                        return;
                    }
                    mViewOLdText.findViewById(R.id.imgBg).setBackgroundColor(ContextCompat.getColor(CollagesActivity.this, R.color.background_color));

                    mViewOLdText = imageView;
                    mViewOLdText.findViewById(R.id.imgBg).setBackgroundColor(ContextCompat.getColor(CollagesActivity.this, R.color.black_50));

                    edtMain.setText(texts[finalI]);
                    edtMain.setTypeface(type);
                }
            });
            llListText.addView(view);
        }
    }

    /**
     * Background view of the highlighted preset row.
     */
    private ImageView mViewOLdText;

    /**
     * Presets: two hashtag captions and today's date in the two formats above, built fresh on each
     * call.
     */
    private String[] loadText() {
        Date date = new Date(System.currentTimeMillis());
        return new String[]{"#Ahihi",
                "#Happy",
                String.valueOf(DateFormat.format(DATE_D, date)),
                String.valueOf(DateFormat.format(DATE_US1, date))
        };
    }

    private ScaleGestureDetector mScaleDetector;
    private float mScaleFactor = 0.5f;
    private RotateGestureDetector mRotateDetector;
    private boolean viewText = false;

    /**
     * Feeds one event to the four activity-level detectors, then builds the image matrix from
     * their results: scale, rotate about the scaled image center, then translate so that center
     * sits at mFocusX/mFocusY. For a 200x100 image at scale 0.5 the pivot is (50, 25) and the
     * shift is mFocusX - 50, mFocusY - 25. Alpha comes from the shove gesture.
     */
    public boolean onTouch(View view, MotionEvent event) {

        // Let the gesture detectors inspect all events.
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);

        mShoveDetector.onTouchEvent(event);


        float focusX = mImageWidth * mScaleFactor / 2;
        float focusY = mImageHeight * mScaleFactor / 2;

        matrix.reset();
        matrix.postScale(mScaleFactor, mScaleFactor);
        matrix.postRotate(mRotationDegree, focusX, focusY);
        matrix.postTranslate(mFocusX - focusX, mFocusY - focusY);
        ImageView view1 = (ImageView) view;
        view1.setImageMatrix(matrix);
        view1.setAlpha(mAlpha);
        return true;
    }

    private int mImageWidth;
    private int mImageHeight;

    private Matrix matrix = new Matrix();
    private float mRotationDegree = 0.f;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;


    /**
     * Pinch handler. It keeps a cumulative factor for onTouch, clamped to 0.1..2, and separately
     * scales the selected collage shape by the per-event factor.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 2.0f));

            // With no shape selected, the pinch only changes the cumulative factor.
            if (shapeIndex < 0)
                return true;
            // The per-event factor, not a cumulative one: a pinch that widens by 5% in one event
            // gives 1.05, applied to the shape's matrix, so steps multiply up over the gesture.
            // Each single step is clamped to 0.1..5.
            collageView.mScaleFactor = detector.getScaleFactor();
            detector.isInProgress();

            // Don't let the object get too small or too large.
            collageView.mScaleFactor = Math.max(0.1f, Math.min(collageView.mScaleFactor, 5.0f));

            collageView.scaleShape = collageView.shapeLayoutList.get(collageView.currentCollageIndex).shapeArr[shapeIndex];

            // Freestyle scales through the card's own method; collage mode scales about the center
            // of the shape's bounds so the photo zooms in place.
            if (isScrapBook)
                collageView.scaleShape.bitmapMatrixScaleScrapBook(collageView.mScaleFactor, collageView.mScaleFactor);
            else
                collageView.scaleShape.bitmapMatrixScale(
                        collageView.mScaleFactor,
                        collageView.mScaleFactor,
                        collageView.scaleShape.bounds.centerX(),
                        collageView.scaleShape.bounds.centerY()
                );

            collageView.invalidate();
            collageView.requestLayout();
            return true;
        }
    }

    /**
     * Accumulates the twist with its sign flipped; onTouch rotates by the running total.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegree -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Accumulates finger movement into the focus point that onTouch translates the image to.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            return true;
        }
    }

    private ShoveGestureDetector mShoveDetector;
    private int mAlpha = 255;

    /**
     * Each pixel of shove delta reported by the detector moves alpha by one, clamped to 0..255.
     */
    public class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            mAlpha += detector.getShovePixelsDelta();
            if (mAlpha > 255) mAlpha = 255;
            else if (mAlpha < 0) mAlpha = 0;
            return true;
        }

        private ShoveListener() {
        }
    }

    private MoveGestureDetector mMoveDetector;

    /**
     * Turns the caption field into an image sticker: hides its background, cursor and selection,
     * draws it into a bitmap of its current size, adds a sticker with that bitmap to the overlay,
     * then restores the editing look.
     */
    private void addSaveText() {
        // Empty text adds nothing.
        if (edtMain.getText().toString().length() == 0)
            return;

        edtMain.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTranparent));
        edtMain.setCursorVisible(false);
        edtMain.setSelectAllOnFocus(false);
        edtMain.setError(null);
        edtMain.setSelected(false);
        edtMain.clearComposingText();

        // The bitmap takes the field's current width and height; laying the field out at 0,0 first
        // makes it draw from its own origin.
        Bitmap bm = Bitmap.createBitmap(edtMain.getWidth(), edtMain.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        edtMain.layout(0, 0, edtMain.getWidth(), edtMain.getHeight());
        edtMain.draw(canvas);
        final StickerViewEdit stickerView = new StickerViewEdit(this, false);
        stickerView.setBitmap(bm);
        final RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlMainSticker.addView(stickerView, relativeParams);
        final ItemView gestureView = new ItemView(stickerView, bm);
        setCurrentEdit(stickerView);
        // Delete removes the sticker's view; edit moves edit mode to this sticker and deselects
        // collage shapes; top removes and re-adds it so it draws above the other overlay children.
        stickerView.setOperationListener(new StickerViewEdit.OperationListener() {
            @Override
            public void onDeleteClick() {
                rlMainSticker.removeView(gestureView.view);
            }

            @Override
            public void onEdit(StickerViewEdit stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);

                collageView.unselectShapes();
            }

            @Override
            public void onTop(StickerViewEdit stickerView) {
                rlMainSticker.removeView(gestureView.view);
                rlMainSticker.addView(stickerView, relativeParams);
            }
        });

        // The field gets back its translucent background, cursor and select-all behavior once the
        // bitmap is taken.
        edtMain.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTranparent80));
        edtMain.setCursorVisible(true);
        edtMain.setSelectAllOnFocus(true);


    }

    private String styleName = "";

    /**
     * Builds the emoticon picker: one tab per sticker group and a 4-column grid of that group's
     * stickers. Choosing a grid item adds it as a sticker and closes the dialog.
     */
    private void buildDialogEmotion() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(R.string.strTitleEmoticonDialog)
                .titleColor(ContextCompat.getColor(this, R.color.black))
                .customView(R.layout.layout_emoticon, false)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
        dialogEmoticon = builder.build();
        styleName = listStyleName[0];


        View customView = dialogEmoticon.getCustomView();
        if (customView != null) {
            final GridView gridView = customView.findViewById(R.id.gridPageFragment);
            gridView.setNumColumns(4);
            // Column width splits the screen width, minus five 2dp gaps, into four.
            gridView.setColumnWidth((ConfigLibs.SCREENWIDTH - dp(2) * 5) / 4);

            final TabLayout itemTabs = customView.findViewById(R.id.tabsEmoticon);
            itemTabs.getLayoutParams().height = heightMenu;
            final ImageGridAdapter adapter = new ImageGridAdapter(this, ConfigEmoticon.tabStickers[0]);
            gridView.setAdapter(adapter);
            for (int i = 0; i < ConfigEmoticon.tabStickers.length; i++) {

                TabLayout.Tab tab = itemTabs.newTab();

                ImageView imageView = new ImageView(this);

                // Each tab icon is a sticker picked at random from its group by
                // ConfigLibs.getRandomIndex.
                imageView.setImageResource(ConfigEmoticon.tabStickers[i][ConfigLibs.getRandomIndex(1, 10)]);
                tab.setCustomView(imageView);
                itemTabs.addTab(tab);
            }

            itemTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                public void onTabSelected(TabLayout.Tab tab) {
                    int pos = tab.getPosition();
                    adapter.setListEmoticonAdapter(ConfigEmoticon.tabStickers[pos]);
                    adapter.notifyDataSetChanged();

                    // styleName follows the selected tab so the grid position maps to the right
                    // asset prefix.
                    styleName = listStyleName[pos];
                    gridView.setAdapter(adapter);
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                }

                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                    addStickerView(styleName, i);

                    dialogEmoticon.dismiss();
                }
            });
        }
    }

    /**
     * Loads an emoticon asset named by prefix and 1-based index: prefix animal_sticker with grid
     * item 0 reads animal_sticker1.png under Config.ICON. The bitmap is resampled, added to the
     * overlay and made the current sticker. Any exception in these steps is only logged.
     */
    public void addStickerView(String styleName, int stickerIndex) {
        final StickerViewEdit stickerView = new StickerViewEdit(this);

        try {
            BitmapDrawable drawable = (BitmapDrawable) ConfigLibs.getDrawableFromAssets(this, Config.ICON + styleName + (stickerIndex + 1) + ".png");

            // Both arguments of Math.max are the screen height, so the resample limit is the
            // screen height.
            Bitmap bm = UtilLibs.resampleImage((drawable != null) ? drawable.getBitmap() : null, Math.max(ConfigLibs.SCREENHEIGHT, ConfigLibs.SCREENHEIGHT));

            stickerView.setBitmap(bm);
            final RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlMainSticker.addView(stickerView, relativeParams);
            final ItemView gestureView = new ItemView(stickerView, bm);
            setCurrentEdit(stickerView);
            stickerView.setOperationListener(new StickerViewEdit.OperationListener() {
                @Override
                public void onDeleteClick() {
                    rlMainSticker.removeView(gestureView.view);
                }

                @Override
                public void onEdit(StickerViewEdit stickerView) {
                    mCurrentView.setInEdit(false);
                    mCurrentView = stickerView;
                    mCurrentView.setInEdit(true);

                    collageView.unselectShapes();
                }

                @Override
                public void onTop(StickerViewEdit stickerView) {
                    rlMainSticker.removeView(gestureView.view);
                    rlMainSticker.addView(stickerView, relativeParams);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "-- error resize bitmap  in addStickerView function");
        }
    }

    /**
     * Only one image sticker is in edit mode: the previous one loses its frame before the new one
     * gains it.
     */
    private void setCurrentEdit(StickerViewEdit stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Text variant: ends edit mode on mCurrentViews and on the previous text sticker, hiding its
     * controls, before the new one takes over.
     */
    private void setCurrentEdit(StickerViewText stickerView) {
        if (mCurrentViews != null) {
            mCurrentViews.setInEdit(false);
        }
        if (tCurrentTextView != null) {
            tCurrentTextView.setInEdit(false);
            tCurrentTextView.setControlsVisibility(false);
        }
        tCurrentTextView = stickerView;
        tCurrentTextView.setInEdit(true);
        tCurrentTextView.setControlsVisibility(true);
    }

    /**
     * Builds the pattern picker from ConfigPattern: a tab per pattern group and a 4-column grid of
     * that group's images. Choosing an image copies its raw resource to a file, decodes it and
     * applies it as a tiled background.
     */
    private void buildDialogPattern() {
        this.patternList = ConfigPattern.mPatternObjectList();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(R.string.strTitlePatternDialog)
                .titleColor(ContextCompat.getColor(this, R.color.black))
                .customView(R.layout.layout_emoticon, false)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
        dialogPattern = builder.build();
        // With no patterns the dialog gets no content, and showDialogPattern shows a toast instead
        // of opening it.
        if (patternList.size() > 0) {
            listsCurrentPattern = patternList.get(0).getListimages();
            View customView = dialogPattern.getCustomView();

            if (customView != null) {

                final GridView gridView = customView.findViewById(R.id.gridPageFragment);

                int widthIcon = (ConfigLibs.SCREENWIDTH - dp(2) * 5) / 4;
                gridView.setNumColumns(4);
                gridView.setColumnWidth(widthIcon);

                final TabLayout itemTabs = customView.findViewById(R.id.tabsEmoticon);
                itemTabs.setTabMode(TabLayout.MODE_FIXED);
                itemTabs.getLayoutParams().height = heightMenu;

                final ResourceGridAdapter resourceGridAdapter = new ResourceGridAdapter(this, listsCurrentPattern, widthIcon);
                gridView.setAdapter(resourceGridAdapter);
                for (int i = 0; i < patternList.size(); i++) {
                    TabLayout.Tab tab = itemTabs.newTab();
                    ImageView imageView = new ImageView(this);
                    imageView.setImageResource(patternList.get(i).getThumbnail());
                    tab.setCustomView(imageView);
                    itemTabs.addTab(tab);
                }

                itemTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    public void onTabSelected(TabLayout.Tab tab) {
                        int pos = tab.getPosition();
                        listsCurrentPattern = patternList.get(pos).getListimages();
                        resourceGridAdapter.setListPatternAdapter(listsCurrentPattern);
                        resourceGridAdapter.notifyDataSetChanged();
                        gridView.setAdapter(resourceGridAdapter);
                    }

                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // listsCurrentPattern follows the selected tab, so grid position i refers
                        // to the group on screen.
                        String path = copyFile(listsCurrentPattern[i]);
                        getBitmapFromFileResource(path);
                        dialogPattern.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Copies a raw resource to temp.png in the app data directory and returns its path, or an
     * empty string if any step throws. Every call overwrites the same file.
     */
    private String copyFile(int resID) {

        String pathOut = "";

        try {
            InputStream mInputStream = this.getResources().openRawResource(resID);
            pathOut = getApplicationInfo().dataDir + "/temp.png";
            FileOutputStream mFileOutputStream = new FileOutputStream(pathOut);
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            byte[] mBuffer = new byte[1024];
            int mLength;
            while ((mLength = mInputStream.read(mBuffer)) != -1) {
                mFileOutputStream.write(mBuffer, 0, mLength);
            }
            mInputStream.close();
            mFileOutputStream.flush();
            mFileOutputStream.close();


        } catch (Exception ee) {
            Log.e("tag", ee.getMessage());
            pathOut = "";
        }

        return pathOut;
    }

    /**
     * Decodes the copied pattern as ARGB_8888 and makes it the pattern shader. A failed decode,
     * including the empty path from a failed copy, only shows the load-failure toast.
     */
    private void getBitmapFromFileResource(String pathOut) {
        File mFile = new File(pathOut);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap mBitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
        if (mBitmap == null) {
            showToastCenter(getString(R.string.strloadFail));
            return;
        }
        setBackgroundMode();

        // Any index other than PATTERN_SENTINEL takes the bitmap shader path.
        collageView.setPatternPaint(0, mBitmap);
        dialogPattern.dismiss();
    }

    private boolean viewEmoji = false;

    /**
     * Text and progress bar are updated through post, so the call may come from any thread.
     */
    public void setPercent(final TextView mTxtPercent, final int current) {
        mTxtPercent.post(new Runnable() {
            public void run() {
                mTxtPercent.setText(current + "/100%");
                progressBar.setSecondaryProgress(current);
            }
        });
    }

    /**
     * Crops the unedited photo of the selected shape; OK replaces that shape's bitmap with the
     * crop. shapeIndex must be valid when the dialog opens.
     */
    private void showDialogCrop() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(R.string.strCrop)
                .titleColor(ContextCompat.getColor(this,R.color.black))
                .customView(R.layout.layout_cropview, false)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        bitmapTmp = cropImageView.getCroppedImage();
                        collageView.shapeLayoutList.get(collageView.currentCollageIndex).shapeArr[shapeIndex].setBitmap(bitmapTmp, isScrapBook);
                        collageView.invalidate();
                    }
                });
        MaterialDialog dialog = builder.show();
        View v = dialog.getCustomView();
        if (v != null) {
            cropImageView = v.findViewById(R.id.cropImageView);
            cropImageView.setImageBitmap(mBitmapList[shapeIndex]);
        }
    }


    /**
     * Hides edit frames so they are not drawn into the saved image, then renders and writes in the
     * background.
     */
    private void savePhoto() {
        showLoading();
        removeBorder();
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isDone) {
                // Rendering and writing happen in the background callback. The preview only starts
                // in onCompleted, after filePath is set, and only when the file was written.
                filePath = collageView.saveBitmap(mainWidth, mainHeight);
            }

            @Override
            public void onCompleted() {
                dismissLoading();
                // An empty path is saveBitmap's failure result.
                if (filePath.isEmpty()) {
                    showToastCenter(getString(R.string.strSaveFail));
                    return;
                }
                isSave = true;

                // updateMedia is called with the new path before the preview opens through the
                // interstitial helper, which receives the path under Config.URI_BURFER.
                updateMedia(filePath);
                Intent intent = new Intent(CollagesActivity.this,PreviewActivity.class);
                intent.putExtra(Config.URI_BURFER,filePath);
                new Admob_Interstitial(CollagesActivity.this).Show_StartActivity(intent,false);

            }
        });

}


    /**
     * Draws the collage (background, shapes of the current layout, selection border and frame) and
     * turns touches into selection, moves, pinches, rotations and deletes. It holds one
     * ShapeLayout per layout style for the photo count; most operations touch only the one at
     * currentCollageIndex.
     */
    public class CollageView extends View {


        /**
         * Background modes read by onDraw and saveBitmap: flat color or tiled pattern, blurred
         * photo, or blurred photo with nested inset copies.
         */
        public static final int BACKGROUND_PATTERN = 0;
        public static final int BACKGROUND_BLUR = 1;
        public static final int BACKGROUND_CASCADE = 2;

        /**
         * Index passed to setPatternPaint to drop the shader and go back to plain white.
         */
        public static final int PATTERN_SENTINEL = -1;

        private static final int INVALID_POINTER_ID = -1;

        /**
         * Top-left of the drawing area in view pixels, from calculateOffset. Shapes are built at
         * this offset, so it must be current before shapes are built or refitted.
         */
        int offsetX;
        int offsetY;
        /**
         * Whole-collage scale from the size bar, 1 for full size. It divides the layer bounds in
         * onDraw and scales the saved output.
         */
        float sizeScale;
        Bitmap blurBitmap, patternBitmap;

        /**
         * Crop of blurBitmap that matches the area's aspect ratio, set by setBlurRect2.
         */
        Rect blurRectSrc;
        RectF blurRectDst;
        /**
         * How many inset copies the cascade background draws; cascadeRectArray holds four rects.
         */
        int cascadeNumber;
        /**
         * Total inset in pixels across all cascade copies; each copy's step is this value divided
         * by cascadeNumber + 1.
         */
        float cascadeOffsetX, cascadeOffsetY;
        RectF[] cascadeRectArray;

        /**
         * Index into shapeLayoutList of the layout on screen.
         */
        int currentCollageIndex;
        int backgroundMode;

        /**
         * Area the collage occupies: offsetX/offsetY plus screen width times xscale and yscale,
         * recomputed on each draw.
         */
        RectF drawingAreaRect;

        /**
         * One entry per layout style; index-parallel with smallestDistanceList and the style tabs.
         */
        List<ShapeLayout> shapeLayoutList;

        /**
         * Shape being scaled or rotated by the current gesture.
         */
        Shape scaleShape = null;
        /**
         * Fractions of the screen width that the drawing area spans on each axis, set by getRatio.
         */
        float xscale = 1, yscale = 1;

        /**
         * Holds the selected shape's matrix scale after a selection; the pinch handler overwrites
         * it with per-event factors.
         */
        float mScaleFactor;
        /**
         * Mask resources that layouts may refer to; maskBitmapArray caches decoded alpha masks at
         * the same indices.
         */
        int[] maskResIdList;

        /**
         * Last pointer position, used for drag deltas.
         */
        float mLastTouchX;
        float mLastTouchY;
        /**
         * Freestyle resize: the point where the current handle drag step started.
         */
        PointF zoomStart = new PointF();
        /**
         * Size-bar transform applied to the canvas in collage mode, scaling about the drawing
         * area's center.
         */
        Matrix sizeMatrix;
        float matrixValues[] = new float[9];
        /**
         * isOnCross and isInCircle record whether ACTION_DOWN hit a freestyle card's delete or
         * resize handle.
         */
        boolean isOnCross, isInCircle, move = false;
        private float startAngle;
        float finalAngle = 0.0f;
        /**
         * Mapped center of the selected freestyle card, from getMappedCenter.
         */
        float[] pts;
        Bitmap frameBitmap;
        Paint borderPaint, patternPaint, paint;


        /**
         * Value of shapeIndex at ACTION_DOWN; a tap that selects this same shape deselects it
         * instead.
         */
        int previousIndex;

        /**
         * Smallest shape distance per layout, used to scale padding relative to each layout's
         * geometry.
         */
        ArrayList<Float> smallestDistanceList;

        Matrix identityMatrix;

        Paint circlePaint;

        /**
         * Current corner radius and padding, reapplied whenever the layout or the ratio changes.
         */
        float cornerRadius;

        float paddingDistance;

        /**
         * The four strips around the drawing area that onDraw grays out in freestyle mode.
         */
        RectF above = new RectF();
        RectF left;
        RectF right;
        RectF bottom;

        Paint paintGray;
        /**
         * Fields used by animSize.
         */
        int animHalfTime, animSizeSeekbarProgress;
        int animationLimit;

        private GestureDetectorCompat mTouchDetector;
        private ScaleGestureDetector mScaleDetector;
        RectF topRight, bottomRight, bottomLeft, topLeft;
        int screenWidth, screenHeight;

        RectF frameRect;
        private GPUImageView mImageViewFilter;
        private TabLayout tabFilter;
        final static float RATIO_CONSTANT = 1.25f;
        /**
         * Scale below which a freestyle card can only grow.
         */
        float MIN_ZOOM = 0.1f;

        /**
         * Sets defaults and empty caches, computes the offset for the current ratio, then builds
         * every layout for the loaded photos.
         */
        public CollageView(Context context, final int screenWidth, final int screenHeight) {
            super(context);
            animHalfTime = (animationLimit / 2) + 1;
            animSizeSeekbarProgress = 0;
            animationLimit = 31;
            backgroundMode = BACKGROUND_PATTERN;
            cascadeNumber = 4;
            cascadeOffsetX = 120;
            cascadeOffsetY = 120;
            cornerRadius = 0;
            currentCollageIndex = 0;
            blurRectDst = new RectF();
            blurRectSrc = new Rect();
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bottom = new RectF();
            // Four cascade rects, so cascade drawing indexes at most three.
            cascadeRectArray = new RectF[]{new RectF(), new RectF(), new RectF(), new RectF()};
            drawingAreaRect = new RectF();
            finalAngle = 0.0f;
            identityMatrix = new Matrix();
            isInCircle = false;
            isOnCross = false;
            left = new RectF();
            move = false;
            mActivePointerId = INVALID_POINTER_ID;
            mScaleFactor = 1.0f;
            maskResIdList = new int[]{R.mipmap.ahihi_mask_butterfly, R.mipmap.ahihi_mask_cloud,
                    R.mipmap.ahihi_mask_clover, R.mipmap.ahihi_mask_leaf, R.mipmap.ahihi_mask_left_foot,
                    R.mipmap.ahihi_mask_diamond, R.mipmap.ahihi_mask_santa, R.mipmap.ahihi_mask_snowman,
                    R.mipmap.ahihi_mask_paw, R.mipmap.ahihi_mask_egg, R.mipmap.ahihi_mask_twitter,
                    R.mipmap.ahihi_mask_circle, R.mipmap.ahihi_mask_hexagon, R.mipmap.ahihi_mask_heart};
            // The mask cache starts empty and fills lazily in createShapeList.
            maskBitmapArray = new Bitmap[maskResIdList.length];
            matrixValues = new float[9];
            paddingDistance = 0f;
            paint = new Paint();
            paintGray = new Paint(Paint.ANTI_ALIAS_FLAG);
            patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            right = new RectF();
            shapeLayoutList = new ArrayList<>();
            sizeMatrix = new Matrix();
            sizeScale = 1;
            smallestDistanceList = new ArrayList<>();
            startAngle = 0.0f;
            xscale = 1;
            yscale = 1;
            zoomStart = new PointF();
            circlePaint = new Paint();
            // Selection border: blue, 10px stroke.
            this.borderPaint.setColor(ContextCompat.getColor(CollagesActivity.this,R.color.blue));
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setStrokeWidth(10.0f);
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.circlePaint.setColor(Color.RED);
            this.identityMatrix.reset();

            topLeft = new RectF(0.0f, 0.0f, 0.5f * screenWidth, 0.5f * screenHeight);
            topRight = new RectF(0.5f * screenWidth, 0.0f * screenHeight, 1.0f * screenWidth, 0.5f * screenHeight);
            bottomLeft = new RectF(0.0f, 0.5f * screenHeight, 0.5f * screenWidth, 1.0f * screenHeight);
            bottomRight = new RectF(0.5f * screenWidth, 0.5f * screenHeight, 1.0f * screenWidth, 1.0f * screenHeight);

            Path path1 = new Path();
            Path path2 = new Path();
            Path path3 = new Path();
            Path path4 = new Path();

            path1.addRect(topLeft, Path.Direction.CCW);
            path2.addRect(topRight, Path.Direction.CCW);
            path3.addRect(bottomLeft, Path.Direction.CCW);
            path4.addRect(bottomRight, Path.Direction.CCW);
            this.mTouchDetector = new GestureDetectorCompat(context, new MyGestureListener());
            this.mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            // The rotation detector is stored on the activity and fed from this view's
            // onTouchEvent in freestyle mode.
            CollagesActivity.this.mRotationDetector = new RotationGestureDetector(mListener);

            // Offsets must exist before createShapeList, which places every shape at
            // offsetX/offsetY.
            calculateOffset();

            this.patternPaint.setColor(Color.WHITE);
            // Shapes are built in a square of screen width by screen width; ratio changes reshape
            // them later through updateShapeListForRatio.
            createShapeList(mBitmapList.length, screenWidth, screenWidth);
            this.paintGray.setColor(Color.GRAY);
        }

        /**
         * Centers the area horizontally, and vertically in the space between the top and bottom
         * menu strips. Example: a 1080x1920 screen, heightMenu 150 and 16:9 give ratio (1,
         * 0.5625), offsetX 0 and offsetY (1920 - 300 - 607.5) / 2 + 150 = 656.
         */
        private void calculateOffset() {
            PointF ratio = getRatio();
            // center the drawing area horizontally and between the top and bottom menus
            offsetX = (int) (mainWidth - (ratio.x * mainWidth)) / 2;
            offsetY = (int) ((mainHeight - heightMenu * 2 - ratio.y * mainWidth) / 2f + heightMenu);
        }

        /**
         * Keeps only the alpha channel: drawing into an ALPHA_8 bitmap drops color. The source is
         * recycled, so callers must not reuse it.
         */
        private Bitmap convertToAlphaMask(Bitmap b) {
            Bitmap a = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ALPHA_8);
            Canvas c = new Canvas(a);
            c.drawBitmap(b, 0.0f, 0.0f, null);
            b.recycle();
            return a;
        }

        /**
         * Adds eighteen filter tabs, each an empty ImageView in a heightMenu square.
         */
        private void addTabFilter() {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParams.height = heightMenu;
            relativeParams.width = heightMenu;

            for (int i = 0; i < 18; i++) {
                TabLayout.Tab tab = tabFilter.newTab();
                View view = View.inflate(CollagesActivity.this, R.layout.custom_tab_style, null);
                RelativeLayout layout = view.findViewById(R.id.tab);
                layout.setLayoutParams(relativeParams);
                ImageView img = new ImageView(CollagesActivity.this);
                layout.addView(img);
                img.setLayoutParams(relativeParams);
                tab.setCustomView(view);
                tabFilter.addTab(tab);
            }


            tabFilter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                public void onTabSelected(TabLayout.Tab tab) {
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                }

                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }

        /**
         * Fits the photo for the filter preview. Landscape or square photos take 80% of the screen
         * width, portrait ones height h. Example: a 1080 screen and a 2000x1000 photo give
         * 864x432.
         */
        private void initBitmapFilter(GPUImageView imageView, Bitmap bitmap, int h) {
            int w;
            int h2;
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                w = ConfigLibs.SCREENWIDTH * 8 / 10;
                h2 = (ConfigLibs.SCREENWIDTH * 8 / 10) * bitmap.getHeight() / bitmap.getWidth();
            } else {
                w = (bitmap.getWidth() * h) / bitmap.getHeight();
                h2 = h;
            }
            Bitmap bm = Bitmap.createScaledBitmap(bitmap, w, h2, true);
            imageView.getLayoutParams().width = w;
            imageView.getLayoutParams().height = h2;
            imageView.setImage(bm);
        }

        /**
         * Decodes a mask resource and reduces it to alpha.
         */
        private Bitmap loadMaskBitmap(int resId) {
            return convertToAlphaMask(BitmapFactory.decodeResource(getResources(), resId));
        }

        /**
         * Rebuilds shapeLayoutList and smallestDistanceList from scratch, one ShapeLayout per
         * layout that the Collage defines for numImages photos. The loop's extra last pass applies
         * the default size once all layouts exist.
         */
        private void createShapeList(int numImages, int screenWidthBitmap, int screenHeightBitmap) {
            this.shapeLayoutList.clear();
            this.smallestDistanceList.clear();
            // Both size arguments are the width, giving the square base that
            // updateShapeListForRatio later reshapes.
            Collage collage = Collage.CreateCollage(numImages, screenWidthBitmap, screenWidthBitmap, isScrapBook);


            int numShapes = collage.collageLayoutList.get(0).shapeList.size();
            int numLayouts = collage.collageLayoutList.size();


            for (int layoutIt = 0; layoutIt <= numLayouts; layoutIt++) {

                if (layoutIt < numLayouts) {
                    Bitmap maskBitmap;
                    Shape[] shapeArray = new Shape[numShapes];
                    int xOffset = offsetX;
                    int yOffset = offsetY;

                    for (int imageIt = 0; imageIt < numImages; imageIt++) {
                        boolean isMask = false;
                        int currentMask = 0;
                        // A photo gets a mask when a MaskPair names its index; with several
                        // matches, the last one wins.
                        List<MaskPair> maskPairList = collage.collageLayoutList.get(layoutIt).maskPairList;

                        if (maskPairList == null || collage.collageLayoutList.get(layoutIt).maskPairList.isEmpty()) {
                            maskBitmap = null;

                        } else {
                            maskBitmap = null;

                            for (int i = 0; i < maskPairList.size(); i++) {
                                MaskPair mapaMask = maskPairList.get(i);
                                if (imageIt == mapaMask.index) {
                                    currentMask = mapaMask.id;
                                    isMask = true;
                                }
                            }
                        }

                        if (isMask) {
                            // Masks decode once and are cached by their position in maskResIdList;
                            // an id not in the list leaves maskBitmap null.
                            int maskIndex = getMaskIndex(currentMask);
                            if (maskIndex >= 0) {
                                if (this.maskBitmapArray == null) {
                                    this.maskBitmapArray = new Bitmap[this.maskResIdList.length];
                                }
                                if (this.maskBitmapArray[maskIndex] == null) {
                                    this.maskBitmapArray[maskIndex] = loadMaskBitmap(currentMask);
                                }
                                maskBitmap = this.maskBitmapArray[maskIndex];
                            }

                            // Masked shapes are built without an exception index, unmasked ones
                            // with the layout's exception index for this photo.
                            shapeArray[imageIt] = new Shape(
                                    collage.collageLayoutList.get(layoutIt).shapeList.get(imageIt)
                                    , mBitmapList[imageIt]
                                    , null
                                    , xOffset
                                    , yOffset
                                    , maskBitmap
                                    , isScrapBook
                                    , imageIt
                                    , false
                                    , btmScale
                                    , screenWidth
                            );
                            // Freestyle cards get the shared shadow; cardShadow is decoded in
                            // onPostExecute before this constructor runs.
                            if (isScrapBook)
                                shapeArray[imageIt].initScrapBook(cardShadow);
                        } else {
                            shapeArray[imageIt] = new Shape(
                                    collage.collageLayoutList.get(layoutIt).shapeList.get(imageIt)
                                    , mBitmapList[imageIt]
                                    , collage.collageLayoutList.get(layoutIt).getexceptionIndex(imageIt)
                                    , xOffset
                                    , yOffset
                                    , isScrapBook
                                    , imageIt
                                    , false
                                    , btmScale
                                    , screenWidth
                            );
                            if (isScrapBook)
                                shapeArray[imageIt].initScrapBook(cardShadow);
                        }
                    }
                    // Appended in the same order as shapeLayoutList, so both lists share indices.
                    this.smallestDistanceList.add(smallestDistance(shapeArray));

                    ShapeLayout shapeLayout = new ShapeLayout(shapeArray);
                    shapeLayout.setClearIndex(collage.collageLayoutList.get(layoutIt).getClearIndex());
                    this.shapeLayoutList.add(shapeLayout);


                } else {

                    // In collage mode the default size is applied through sizeMatrix once every
                    // layout exists; freestyle stays at full size.
                    if (!isScrapBook) {
                        collagePaddingSize = getResources().getInteger(R.integer.default_ssize_value);
                        if (numImages != 1) {
                            setCollageSize(sizeMatrix, collagePaddingSize);
                            return;
                        }
                        if (mBitmapList.length == 1) {
                            setCollageSize(sizeMatrix, collagePaddingSize);
                        }
                    }
                    return;
                }
            }

        }

        Bitmap[] maskBitmapArray;

        /**
         * Minimum of Shape.smallestDistance over the array; the array must hold at least one
         * shape.
         */
        public float smallestDistance(Shape[] shapeArray) {
            float minDist = shapeArray[0].smallestDistance();
            for (Shape shape : shapeArray) {
                float dist = shape.smallestDistance();
                if (dist < minDist) {
                    minDist = dist;
                }
            }
            return minDist;
        }


        /**
         * Removes one photo and rebuilds every layout for one fewer, keeping the other photos in
         * order. Example: four shapes and checkIndex 1 keep old 0, 2, 3 as new 0, 1, 2.
         */
        private void deleteBitmap(int checkIndex, int screenWidthBitmap, int screenHeightBitmap) {
            Shape[] oldShape = this.shapeLayoutList.get(0).shapeArr;
            // An out-of-range index does nothing.
            if (checkIndex < 0 || checkIndex >= this.shapeLayoutList.get(0).shapeArr.length) {
                return;
            }


            int oldCount = this.shapeLayoutList.get(0).shapeArr.length;
            // Shape bitmaps, which crop or filter may have replaced, and the unedited photos are
            // collected separately; the new shapes get the former and mBitmapList the latter.
            Bitmap[] keptShapeBitmaps = new Bitmap[oldCount - 1];
            Bitmap[] keptOriginalBitmaps = new Bitmap[oldCount - 1];
            int k = 0;

            // The extra last pass, i == oldCount, runs the rebuild after all kept bitmaps are
            // gathered.
            for (int i = 0; i <= oldCount; i++) {

                if (i < oldCount) {
                    if (i != checkIndex) {
                        keptShapeBitmaps[k] = this.shapeLayoutList.get(0).shapeArr[i].getBitmap();
                        keptOriginalBitmaps[k] = mBitmapList[i];
                        k++;
                    }
                } else {
                    // The deleted photo and its shape bitmap are recycled only now, after the kept
                    // arrays were filled without them.
                    mBitmapList[checkIndex].recycle();
                    this.shapeLayoutList.get(0).shapeArr[checkIndex].getBitmap().recycle();
                    this.shapeLayoutList.clear();
                    this.smallestDistanceList.clear();

                    Collage collage = Collage.CreateCollage(oldCount - 1, screenWidthBitmap, screenWidthBitmap, isScrapBook);
                    int numShapes = collage.collageLayoutList.get(0).shapeList.size();
                    mBitmapList = keptOriginalBitmaps;
                    int numLayouts = collage.collageLayoutList.size();
                    for (int layoutIt = 0; layoutIt <= numLayouts; layoutIt++) {
                        if (layoutIt == numLayouts) {

                            // After all layouts are built: back to the first layout, style tabs
                            // rebuilt for the new count (the icon array index is the count minus
                            // one), ratio reapplied in collage mode, selection cleared.
                            this.currentCollageIndex = 0;
                            CollagesActivity.this.posStyle = oldCount - 2;
                            CollagesActivity.this.tabsStyle.removeAllTabs();

                            addTabStyle(Collage.collageIconArray[oldCount - 2]);

                            if (!isScrapBook)
                                updateShapeListForRatio(screenWidthBitmap, screenHeightBitmap);

                            unselectShapes();

                            int numEntries = shapeLayoutList.get(0).shapeArr.length;
                            // The inner loop acts only on its last pass. With one photo left,
                            // padding goes to zero and, if the collage is at full size in collage
                            // mode, the default size is applied.
                            for (int index = 0; index <= numEntries; index++) {
                                if (index >= numEntries) {
                                    invalidate();
                                    if (oldCount - 1 == 1) {
                                        setPathPadding(0);
                                        if (sizeScale == 1 && !isScrapBook) {
                                            collagePaddingSize = getResources().getInteger(R.integer.default_ssize_value);
                                            setCollageSize(sizeMatrix, collagePaddingSize);
                                        }
                                    }
                                    return;
                                }
                            }
                        } else {
                            Shape[] shapeArray = new Shape[numShapes];
                            int xOffset = offsetX;
                            int yOffset = offsetY;
                            Bitmap maskBitmap;

                            for (int imageIt = 0; imageIt < oldCount - 1; imageIt++) {

                                boolean isMask = false;
                                int currentMask = 0;
                                List<MaskPair> maskPairList = collage.collageLayoutList.get(layoutIt).maskPairList;
                                if (maskPairList == null || collage.collageLayoutList.get(layoutIt).maskPairList.isEmpty())
                                    maskBitmap = null;
                                else {
                                    maskBitmap = null;
                                    for (int i2 = 0; i2 < maskPairList.size(); i2++) {
                                        MaskPair mapaMask = maskPairList.get(i2);
                                        if (imageIt == mapaMask.index) {
                                            currentMask = mapaMask.id;
                                            isMask = true;
                                        }
                                    }
                                }
                                if (isMask) {
                                    int maskIndex = getMaskIndex(currentMask);
                                    if (maskIndex >= 0) {
                                        if (this.maskBitmapArray == null) {
                                            this.maskBitmapArray = new Bitmap[this.maskResIdList.length];
                                        }
                                        if (this.maskBitmapArray[maskIndex] == null) {
                                            this.maskBitmapArray[maskIndex] = loadMaskBitmap(currentMask);
                                        }
                                        maskBitmap = this.maskBitmapArray[maskIndex];
                                    }

                                    shapeArray[imageIt] = new Shape(
                                            collage.collageLayoutList.get(layoutIt).shapeList.get(imageIt)
                                            , keptShapeBitmaps[imageIt]
                                            , null
                                            , xOffset
                                            , yOffset
                                            , maskBitmap
                                            , isScrapBook
                                            , imageIt
                                            , true
                                            , btmScale
                                            , screenWidth
                                    );

                                    if (isScrapBook)
                                        shapeArray[imageIt].initScrapBook(cardShadow);
                                } else {

                                    shapeArray[imageIt] = new Shape(
                                            collage.collageLayoutList.get(layoutIt).shapeList.get(imageIt)
                                            , keptShapeBitmaps[imageIt]
                                            , collage.collageLayoutList.get(layoutIt).getexceptionIndex(imageIt)
                                            , xOffset
                                            , yOffset
                                            , isScrapBook
                                            , imageIt
                                            , true
                                            , btmScale
                                            , screenWidth
                                    );

                                    if (isScrapBook)
                                        shapeArray[imageIt].initScrapBook(cardShadow);
                                }

                            }
                            // In freestyle mode each card keeps its placement: matrices before
                            // checkIndex copy across at the same index, those after it shift down
                            // by one.
                            int countShape = oldShape.length;
                            if (isScrapBook) {
                                for (int j = 0; j < countShape; j++) {
                                    if (j < checkIndex) {
                                        shapeArray[j].bitmapMatrix.set(oldShape[j].bitmapMatrix);
                                    }
                                    if (j > checkIndex) {
                                        shapeArray[j - 1].bitmapMatrix.set(oldShape[j].bitmapMatrix);
                                    }
                                }
                            }
                            ShapeLayout shapeLayout = new ShapeLayout(shapeArray);
                            shapeLayout.setClearIndex(collage.collageLayoutList.get(layoutIt).getClearIndex());
                            this.shapeLayoutList.add(shapeLayout);
                            this.smallestDistanceList.add(smallestDistance(shapeArray));
                        }
                    }
                }
            }
        }

        /**
         * Linear search of maskResIdList; -1 when the id is absent.
         */
        private int getMaskIndex(int resId) {
            for (int i2 = 0; i2 < this.maskResIdList.length; i2++) {
                if (resId == this.maskResIdList[i2]) {
                    return i2;
                }
            }
            return -1;
        }

        @Override
        protected void onDraw(Canvas canvas) {

            // Draws in this order: gray fill, background, shapes (under the size matrix and an
            // offscreen layer in collage mode), selection border, frame, and in freestyle mode
            // gray strips that hide card parts outside the area.
            int vWidth = getWidth();
            int vHeight = getHeight();

            canvas.save();
            // Both height terms use the view width, so the area is screen width times xscale by
            // screen width times yscale, matching the square base of the layouts.
            this.drawingAreaRect.set(this.offsetX, this.offsetY, this.offsetX + xscale * vWidth, this.offsetY + yscale * vWidth);
            canvas.drawPaint(this.paintGray);
            if (this.backgroundMode == BACKGROUND_CASCADE) {

                // Cascade example: offset 120 and cascadeNumber 4 give a 24px step, so copy i is
                // inset by 24 * (i + 1) on each side.
                float offsetX = this.cascadeOffsetX;
                float stepaX = offsetX / (this.cascadeNumber + 1.0f);
                float offsetY = this.cascadeOffsetY;
                float stepaY = offsetY / (this.cascadeNumber + 1.0f);

                for (int i = 0; i < this.cascadeNumber; i++) {
                    this.cascadeRectArray[i].set(this.offsetX + (i + 1) * stepaX, this.offsetY + (i + 1) * stepaY, this.offsetX + xscale * vWidth - (i + 1) * stepaX, this.offsetY + yscale * vWidth - (i + 1) * stepaY);
                }
            }

            if (this.backgroundMode == CollageView.BACKGROUND_PATTERN) {

                canvas.drawRect(this.drawingAreaRect, this.patternPaint);
            }

            this.blurRectDst.set(this.drawingAreaRect);
            if (this.backgroundMode == CollageView.BACKGROUND_BLUR) {
                // blurRectSrc is the aspect-matched crop, so the blur fills the area without
                // stretching.
                canvas.drawBitmap(this.blurBitmap, blurRectSrc, blurRectDst, paint);
            }
            if (this.backgroundMode == BACKGROUND_CASCADE) {
                for (int i2 = 0; i2 < this.cascadeNumber; i2++) {
                    canvas.drawBitmap(this.blurBitmap, blurRectSrc, cascadeRectArray[i2], paint);
                }
            }

            int saveCounter = 0;
            if (!isScrapBook) {

                // setMatrix replaces the canvas transform with sizeMatrix, so the whole collage
                // shrinks about the area's center.
                canvas.setMatrix(this.sizeMatrix);
            }

            if(!isScrapBook){
                // Layer bounds are divided by sizeScale so the layer still covers the view after
                // the matrix shrinks it; its save count is passed to drawShape.
                saveCounter = canvas.saveLayer(0, 0, vWidth / this.sizeScale, vHeight / this.sizeScale, null, Canvas.ALL_SAVE_FLAG);
            }

            for (int i2 = 0; i2 < this.shapeLayoutList.get(currentCollageIndex).shapeArr.length; i2++) {

                // Only the shape at the layout's clear index is drawn with doClear set.
                boolean doClear = i2 == this.shapeLayoutList.get(currentCollageIndex).getClearIndex();

                if (isScrapBook) {
                    // Freestyle cards draw in array order, so the last card is on top; each is
                    // told whether it is the selected one.
                    this.shapeLayoutList.get(currentCollageIndex).shapeArr[i2].drawShapeForScrapBook(canvas, vWidth, vHeight, i2 == CollagesActivity.this.shapeIndex);
                } else {
                    this.shapeLayoutList.get(currentCollageIndex).shapeArr[i2].drawShape(canvas, vWidth, vHeight, saveCounter, doClear);
                }
            }

            // The border marks the selected shape only when the collage has more than one shape.
            if (!isScrapBook && CollagesActivity.this.shapeIndex >= 0 && this.shapeLayoutList.get(0).shapeArr.length > 1) {
                canvas.drawRect(this.shapeLayoutList.get(currentCollageIndex).shapeArr[CollagesActivity.this.shapeIndex].bounds, this.borderPaint);
            }

            if (this.frameBitmap != null && !this.frameBitmap.isRecycled()) {
                canvas.drawBitmap(this.frameBitmap, (Rect) null, this.frameRect, this.paint);
            }

            // gray out everything outside the drawing area
            if (isScrapBook) {
                // Restores the state saved at the start of the draw, so the strips are drawn in
                // plain view coordinates.
                canvas.restore();
                this.above.set(0, 0, canvas.getWidth(), this.drawingAreaRect.top);
                this.left.set(0.0f, this.drawingAreaRect.top, this.drawingAreaRect.left, this.drawingAreaRect.bottom);
                this.right.set(this.drawingAreaRect.right, this.drawingAreaRect.top, canvas.getWidth(), this.drawingAreaRect.bottom);
                this.bottom.set(0.0f, this.drawingAreaRect.bottom, canvas.getWidth(), canvas.getHeight());

                canvas.drawRect(this.above, this.paintGray);
                canvas.drawRect(this.left, this.paintGray);
                canvas.drawRect(this.right, this.paintGray);
                canvas.drawRect(this.bottom, this.paintGray);
            }
        }

        /**
         * Maps size progress to a scale: 0 gives 1, 40 gives 0.8, 100 gives 0.5.
         */
        private float calculateSize(float progress) {
            return 1 - progress / 200;
        }

        /**
         * Rebuilds the size matrix as a uniform scale about the drawing area's center. Example:
         * offset (0, 656), xscale 1, yscale 0.5625 and width 1080 give the center (540, 959.75).
         */
        private void setCollageSize(Matrix matrix, int progress) {
            matrix.reset();
            this.sizeScale = calculateSize(progress);
            matrix.postScale(sizeScale, sizeScale, (this.offsetX + this.offsetX + xscale * mainWidth) / 2.0f, (this.offsetY + this.offsetY + yscale * mainWidth) / 2.0f);
            invalidate();
        }



        /**
         * Opens the filter dialog on the selected shape's unedited photo; OK captures the filtered
         * preview and makes it that shape's bitmap. shapeIndex must be valid. Exceptions while
         * capturing are only logged.
         */
        public void showDialogFilter() {

            MaterialDialog.Builder builder = new MaterialDialog.Builder(CollagesActivity.this)
                    .title(R.string.strFilter)
                    .theme(Theme.LIGHT)
                    .titleColor(ContextCompat.getColor(CollagesActivity.this, R.color.black_50))
                    .customView(R.layout.layout_filterdialog, false)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                            try {
                                bitmapTmp = mImageViewFilter.capture();
                                shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].setBitmap(bitmapTmp, false);
                                CollageView.this.invalidate();
                            } catch (Exception e) {
                                Log.e("CollagesActivity", e.getMessage());
                            }

                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
            MaterialDialog dialog = builder.show();
            // Clearing the dim flag keeps the collage fully visible behind the dialog.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            View customView = dialog.getCustomView();
            if (customView != null) {
                mImageViewFilter = customView.findViewById(R.id.imageFilter);
                initBitmapFilter(mImageViewFilter, mBitmapList[shapeIndex], mainWidth);
                tabFilter = customView.findViewById(R.id.tabFilter);
                tabFilter.getLayoutParams().height = heightMenu;
                addTabFilter();
            }


        }

        /**
         * Dispatches selection to the freestyle or collage hit-test rule.
         */
        private void selectCurrentShape(float posX, float posY, boolean tap) {
            if (isScrapBook)
                selectCurrentShapeScrapBook(posX, posY, tap);
            else
                selectCurrentShapeCollage(posX, posY, tap);

        }

        /**
         * Collage hit test: every shape whose region contains the point is checked, and the last
         * match in array order wins. A point outside all shapes leaves shapeIndex unchanged.
         */
        private void selectCurrentShapeCollage(float posX, float posY, boolean tap) {
            int prevIndex = CollagesActivity.this.shapeIndex;

            for (int i = 0; i < this.shapeLayoutList.get(currentCollageIndex).shapeArr.length; i++) {
                Shape shape = this.shapeLayoutList.get(currentCollageIndex).shapeArr[i];

                if (shape.region.contains((int) posX, (int) posY))
                    CollagesActivity.this.shapeIndex = i;

            }

            // In swap mode, a second shape different from the first swaps their bitmaps and ends
            // swap mode; a tap on the same shape keeps waiting.
            if (CollagesActivity.this.swapMode) {

                if (prevIndex != CollagesActivity.this.shapeIndex) {

                    if (prevIndex > -1 && CollagesActivity.this.shapeIndex > -1) {

                        swapBitmaps(CollagesActivity.this.shapeIndex, prevIndex);
                        CollagesActivity.this.swapMode = false;
                    }
                }
            } else {
                // A tap on the shape that was selected at touch down deselects it; any other
                // result opens the tool row and ends image sticker editing.
                if (this.previousIndex == CollagesActivity.this.shapeIndex) {
                    unselectShapes();
                } else {

                    if (shapeLayoutList.get(0).shapeArr.length > 0) {

                        currentState = MenuState.TOOLS;
                        showHideItemTools();

                        if (mCurrentView != null) {
                            mCurrentView.setInEdit(false);
                        }


                    }

                }
            }


            // Syncs mScaleFactor with the selected shape's horizontal matrix scale.
            if (CollagesActivity.this.shapeIndex >= 0) {

                this.shapeLayoutList.get(currentCollageIndex).shapeArr[CollagesActivity.this.shapeIndex].bitmapMatrixgGetValues(this.matrixValues);

                mScaleFactor = this.matrixValues[Matrix.MSCALE_X];
            }
            postInvalidate();
        }


        /**
         * Freestyle hit test from the top card down, so overlapping cards yield the visible one. A
         * hit moves that card to the end of the array, the top of the draw order, and selects it
         * there.
         */
        private void selectCurrentShapeScrapBook(float posX, float posY, boolean tap) {
            Shape shape;
            Bitmap bitmap;
            Parameter parameter;

            boolean selected = false;

            int length = this.shapeLayoutList.get(currentCollageIndex).shapeArr.length;

            for (int i = length - 1; i >= 0; i--) {
                if (this.shapeLayoutList.get(currentCollageIndex).shapeArr[i].isScrapBookSelected(posX, posY)) {
                    CollagesActivity.this.shapeIndex = i;
                    selected = true;
                    break;
                }
            }


            // Hitting the already selected card, or hitting nothing, deselects.
            if (this.previousIndex == CollagesActivity.this.shapeIndex) {
                unselectShapes();

            } else if (!selected) {
                unselectShapes();

            } else if (CollagesActivity.this.shapeIndex >= 0 && CollagesActivity.this.shapeIndex < length) {

                shape = this.shapeLayoutList.get(currentCollageIndex).shapeArr[CollagesActivity.this.shapeIndex];
                bitmap = mBitmapList[CollagesActivity.this.shapeIndex];

                // The photo and Parameter move with the card, so all three arrays keep the same
                // indices.
                parameter = parameterList[CollagesActivity.this.shapeIndex];
                // move the selected shape to the top of the stack

                for (int i = 0; i < length; i++) {
                    // Entries from the selected index up shift down by one and the selected card
                    // goes last. Example: four cards with index 1 selected give the order 0, 2, 3,
                    // 1 and shapeIndex 3.
                    if (i >= CollagesActivity.this.shapeIndex) {
                        if (i < length - 1) {
                            this.shapeLayoutList.get(currentCollageIndex).shapeArr[i] = this.shapeLayoutList.get(currentCollageIndex).shapeArr[i + 1];


                            mBitmapList[i] = mBitmapList[i + 1];

                            parameterList[i] = parameterList[i + 1];

                        } else {
                            this.shapeLayoutList.get(currentCollageIndex).shapeArr[i] = shape;

                            mBitmapList[i] = bitmap;

                            parameterList[i] = parameter;


                        }
                    }
                }

                CollagesActivity.this.shapeIndex = length - 1;

                if (shapeLayoutList.get(0).shapeArr.length > 0) {

                    currentState = MenuState.TOOLS;
                    showHideItemTools();

                    if (mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }
                }

            }

            if (CollagesActivity.this.shapeIndex >= 0) {

                this.shapeLayoutList.get(currentCollageIndex).shapeArr[CollagesActivity.this.shapeIndex].bitmapMatrixgGetValues(this.matrixValues);

                mScaleFactor = this.matrixValues[Matrix.MSCALE_X];

            }

            postInvalidate();

        }


        /**
         * Makes a blurred background from a copy of the gallery photo: scaled to 10%,
         * stack-blurred with radius 5 and cropped to the area's ratio. progress is only tested
         * against zero; the strength is fixed. A missing photo shows the load-failure toast.
         */
        public void setBlurBitmap(int progress, boolean isCascade) {
            Bitmap bitmap = getScaleBitmap(getNewBitmapBackground());

            if (bitmap != null) {
                currentState = MenuState.BLUR;
                this.blurBitmap = NativeStackBlur.process(bitmap, 5);
                // NativeStackBlur may return a new bitmap; the scaled input is recycled only when
                // it is not the result itself.
                if (bitmap != this.blurBitmap) {
                    bitmap.recycle();
                }
                // isCascade switches to cascade mode and, in collage mode, moves the size bar to
                // its maximum.
                if (isCascade) {
                    this.backgroundMode = BACKGROUND_CASCADE;
                    if (!isScrapBook)
                        seekbarSize.setProgress(seekbarSize.getMax());
                }

                if (this.blurBitmap != null && !this.blurBitmap.isRecycled()) {
                    // A non-zero progress sets BACKGROUND_BLUR last, so it takes the place of a
                    // cascade mode set above.
                    if (progress != 0) {
                        if (this.blurBitmap != null) {
                            setBlurRect2(this.blurBitmap.getWidth(), this.blurBitmap.getHeight());
                        }
                        postInvalidate();
                        this.backgroundMode = BACKGROUND_BLUR;
                    }
                }
                showHideFunction();
            } else
                showToastCenter(getString(R.string.strloadFail));

        }

        /**
         * Same as setBlurBitmap without the blur: the 10% scaled copy becomes the background as
         * is.
         */
        public void setNoBlurBitmap(boolean isCascade) {
            this.blurBitmap = getScaleBitmap(getNewBitmapBackground());
            if (this.blurBitmap != null) {
                if (isCascade) {
                    this.backgroundMode = BACKGROUND_CASCADE;
                    if (!isScrapBook)
                        seekbarSize.setProgress(seekbarSize.getMax());
                }

                if (this.blurBitmap != null && !this.blurBitmap.isRecycled()) {
                    if (this.blurBitmap != null) {
                        setBlurRect2(this.blurBitmap.getWidth(), this.blurBitmap.getHeight());
                    }
                    postInvalidate();
                    this.backgroundMode = BACKGROUND_BLUR;

                }
                showHideFunction();
            } else
                showToastCenter(getString(R.string.strloadFail));
        }

        /**
         * Center crop for the mulX:mulY ratio, chosen by comparing aspect ratios. Example: a
         * 400x300 source at 1:1 has vRatio 1.33 > 1, so the crop is 300x300 starting at x 50.
         */
        private void setBlurRect(float vWidth, float vHeight) {
            float vRatio = vWidth / vHeight;
            float sRatio = mulX / mulY;
            float sWidth, sHeight, dX, dY;
            if (vRatio > sRatio) {
                sHeight = vHeight;
                sWidth = sHeight * sRatio;
            } else {
                sWidth = vWidth;
                sHeight = vWidth / sRatio;
            }
            dX = (vWidth - sWidth) / 2;
            dY = (vHeight - sHeight) / 2;
            this.blurRectSrc.set((int) dX, (int) dY, (int) dX + ((int) sWidth), ((int) dY) + ((int) sHeight));
        }

        /**
         * Center crop matching mulX:mulY, taken from the full width when the matching height fits,
         * else from the full height. Example: 400x300 at 1:1 needs height 400, which does not fit,
         * so the crop is 300x300 at x 50; at 16:9 it is 400x225 at y 37.
         */
        private void setBlurRect2(float vWidth, float vHeight) {
            float sWidth, sHeight, dX, dY;
            if ((vWidth * mulY) / mulX < vHeight) {
                sWidth = vWidth;
                sHeight = (vWidth * mulY) / mulX;
            } else {
                sHeight = vHeight;
                sWidth = (vHeight * mulX) / mulY;
            }
            dX = (vWidth - sWidth) / 2;
            dY = (vHeight - sHeight) / 2;
            this.blurRectSrc.set((int) dX, (int) dY, (int) dX + ((int) sWidth), ((int) dY) + ((int) sHeight));
        }


        /**
         * set the collage style
         * (since it is a change in shape parameters, we need to reset the corner radius & padding paramaters too
         */
        private void setCurrentCollageIndex(int value) {
            // Out-of-range values wrap: past the end to the first layout, negative to the last.
            this.currentCollageIndex = value;
            if (this.currentCollageIndex >= this.shapeLayoutList.size())
                this.currentCollageIndex = 0;
            if (this.currentCollageIndex < 0)
                this.currentCollageIndex = this.shapeLayoutList.size() - 1;
            // Radius and padding are stored per shape, so the newly shown layout gets the current
            // values.
            setCornerRadius(this.cornerRadius);
            setPathPadding(this.paddingDistance);
        }

        /**
         * Lazily sizes frameRect to a square of screen width, then recycles and clears any frame
         * bitmap; a non-zero argument also redraws.
         */
        public void setFrame(int invalIdate) {

            if (this.frameRect == null) {
                this.frameRect = new RectF(0.0f, 0.0f, this.screenWidth, this.screenWidth);
            }
            if (this.frameBitmap != null && !this.frameBitmap.isRecycled()) {
                this.frameBitmap.recycle();
                this.frameBitmap = null;
            }

            if (invalIdate != 0) {
                postInvalidate();
            }

        }

        /**
         * Center-crop fit: scales by the larger of the two area-to-source ratios so the source
         * covers the area, then centers it. Example: a 1080x1080 area and a 2000x1000 source give
         * scale max(0.54, 1.08) = 1.08 and an x shift of offsetX - 540.
         */
        private void setMatrixCenterEx(Matrix matrix, float sWidth, float sHeight) {
            float scale;
            matrix.reset();
            scale = Math.max(mainWidth * xscale / sWidth, mainWidth * yscale / sHeight);
            matrix.postScale(scale, scale);
            matrix.postTranslate(this.offsetX + (mainWidth * xscale - sWidth * scale) / 2.0f, this.offsetY + (mainWidth * yscale - sHeight * scale) / 2.0f);
        }

        /**
         * PATTERN_SENTINEL resets to plain white; any other index tiles the given bitmap in both
         * directions.
         */
        private void setPatternPaint(int index, Bitmap pattern) {
            if (this.patternPaint == null) {
                this.patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.patternPaint.setColor(Color.WHITE);
            }
            if (index == PATTERN_SENTINEL) {

                this.patternPaint.setShader(null);
                this.patternPaint.setColor(Color.WHITE);
            } else {

                this.patternBitmap = pattern;
                this.patternPaint.setShader(new BitmapShader(this.patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }
            postInvalidate();
        }

        /**
         * A flat color replaces any pattern shader.
         */
        private void setPatternPaintColor(int color) {
            if (this.patternPaint == null) {
                this.patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            this.patternPaint.setShader(null);
            this.patternPaint.setColor(color);
            postInvalidate();
        }

        /**
         * Turns mulX:mulY into fractions of the screen width and also stores them in xscale and
         * yscale. 16:9 gives mulY/mulX 0.5625, so xscale 1 and yscale 0.5625; 9:16 gives 1.78, so
         * xscale 0.5625 and yscale 1.
         */
        private PointF getRatio() {
            this.yscale = 1.0f;
            this.xscale = 1.0f;
            float ratio = mulY / mulX;
            this.yscale = ratio;
            if (ratio > 1.0f) {
                this.xscale = 1.0f / ratio;
                this.yscale = 1.0f;
            }
            return new PointF(xscale, yscale);
        }

        private int mActivePointerId;

       /**
        * Passes a tool code to the selected shape; without a selection nothing happens.
        */
       private void setShapeScaleMatrix(int type) {
            if (shapeIndex >= 0) {
                shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].setScaleMatrix(type);
                invalidate();
            }
        }

        /**
         * One CornerPathEffect is shared by every shape of the current layout.
         */
        private void setCornerRadius(float value) {
            this.cornerRadius = value;
            CornerPathEffect cornerPathEffect = new CornerPathEffect(value);
            for (int i = 0; i < this.shapeLayoutList.get(currentCollageIndex).shapeArr.length; i++) {
                this.shapeLayoutList.get(currentCollageIndex).shapeArr[i].setRadius(cornerPathEffect);
            }
            postInvalidate();
        }

        /**
         * Padding in pixels is the layout's smallest distance / 250 * value: distance 500 and
         * value 25 give 50. Both size arguments are the screen width, as for the square base.
         */
        private void setPathPadding(float value) {
            this.paddingDistance = value;

            for (int i = 0; i < this.shapeLayoutList.get(currentCollageIndex).shapeArr.length; i++) {

                shapeLayoutList.get(currentCollageIndex).shapeArr[i].scalePath(this.smallestDistanceList.get(currentCollageIndex) / 250 * value, screenWidth, screenWidth);
            }
            postInvalidate();
        }

        /**
         * Bitmaps are exchanged in every layout, not only the current one, so switching layout
         * afterwards keeps the swap. mBitmapList and parameterList are swapped at the same indices
         * to stay parallel with the shapes.
         */
        private void swapBitmaps(int a, int b) {
            // The two bitmaps are read from layout 0 before the loop overwrites them in every
            // layout.
            Bitmap tempBitmapA = shapeLayoutList.get(0).shapeArr[a].getBitmap();
            Bitmap tempBitmapB = shapeLayoutList.get(0).shapeArr[b].getBitmap();
            for (int i = 0; i < shapeLayoutList.size(); i++) {
                shapeLayoutList.get(i).shapeArr[a].setBitmap(tempBitmapB, false);
                shapeLayoutList.get(i).shapeArr[b].setBitmap(tempBitmapA, false);
            }

            Bitmap tempBitmap = mBitmapList[a];
            mBitmapList[a] = mBitmapList[b];
            mBitmapList[b] = tempBitmap;

            Parameter tempParameter = parameterList[a];
            parameterList[a] = parameterList[b];
            parameterList[b] = tempParameter;

            // A swap ends with no selection.
            unselectShapes();
        }

        /**
         * Refits every layout to the current ratio by calling changeRatio on the existing Shape
         * objects instead of building new ones; offsets, distances, radius, padding and the blur
         * crop are then recomputed. Layout i of the new Collage must correspond to layout i here.
         */
        private void updateShapeListForRatio(int screenWidth, int screenHeight) {
            int numImages = shapeLayoutList.get(0).shapeArr.length;
            PointF offsetVector = getRatio();
            calculateOffset();
            // Base size is the screen width times xscale by the screen width times yscale, for
            // example 1080x607 for 16:9.
            Collage collage = Collage.CreateCollage(numImages, (int) (offsetVector.x * screenWidth), (int) (offsetVector.y * screenWidth), isScrapBook);

            smallestDistanceList.clear();

            if (collage != null) {
                for (int i = 0; i < this.shapeLayoutList.size(); i++) {
                    if (numImages == 1) {
                        this.shapeLayoutList.get(i).shapeArr[0].changeRatio(
                                collage.collageLayoutList.get(i).shapeList.get(0)
                                , null
                                , offsetX
                                , offsetY
                                , isScrapBook
                                , 0
                                , (int) (offsetVector.x * screenWidth)
                                , (int) (screenWidth * offsetVector.y));
                    } else {
                        for (int j = 0; j < numImages; j++) {
                            this.shapeLayoutList.get(i).shapeArr[j].changeRatio(
                                    collage.collageLayoutList.get(i).shapeList.get(j)
                                    , null
                                    , offsetX
                                    , offsetY
                                    , isScrapBook
                                    , j
                                    , (int) (screenWidth * offsetVector.x)
                                    , (int) (screenWidth * offsetVector.y));

                        }
                    }
                    this.smallestDistanceList.add(smallestDistance(this.shapeLayoutList.get(i).shapeArr));

                }

                setCornerRadius(this.cornerRadius);
                setPathPadding(this.paddingDistance);

                if (this.blurBitmap != null) {
                    setBlurRect2(this.blurBitmap.getWidth(), this.blurBitmap.getHeight());
                }
                postInvalidate();
            }

        }


        /**
         * Triangle ramp: counts below animHalfTime pass through and later counts mirror as
         * animationLimit - count; the result is doubled and added to animSizeSeekbarProgress. With
         * animationLimit 31, a count of 20 at or past the midpoint gives 11 * 2 = 22 plus the
         * base.
         */
        private int animSize(int count) {
            int x = count >= animHalfTime ? animationLimit - count : count;

            return animSizeSeekbarProgress + Math.round(x * 2);
        }

        /**
         * Clears the selection and brings the menu row back in place of the tool row.
         */
        public void unselectShapes() {
            currentState = MenuState.SELECT;

            showHideItemTools();

            CollagesActivity.this.shapeIndex = -1;
            postInvalidate();
        }

        /**
         * Renders the current collage at save resolution and writes it as a PNG.
         *
         * @return the file path, or an empty string when writing fails
         */
        private String saveBitmap(int outWidth, int outHeight) {

            Canvas origCanvas;
            int saveCounter;

            // maxSizeForSave caps the longer side of the output.
            int maxImageDimension = UtilityBitmap.maxSizeForSave(CollagesActivity.this, UPPER_SIZE_FOR_LOAD);
            int width = (int) (outWidth * xscale);
            int height = (int) (outWidth * yscale);
            int maxDimension = Math.max(width, height);
            // Integer upscale factor from view size to save size. Example: a 1080x1080 area with a
            // cap of 2400 gives factor 2 and a 2160x2160 bitmap. When the cap is below the area's
            // longer side the factor is 0, and the bitmap size falls back to the area size.
            int dimensionRatio = maxImageDimension / maxDimension;
            int resultWidth = width * dimensionRatio;
            int resultHeight = height * dimensionRatio;
            Bitmap result;
            if (resultWidth <= 0) {
                resultWidth = width;
            }
            if (resultHeight <= 0) {
                resultHeight = height;
            }
            result = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);

            origCanvas = new Canvas(result);

            ShapeLayout shapeLayout = shapeLayoutList.get(currentCollageIndex);
            Matrix matrix = new Matrix();
            matrix.reset();
            // The background is drawn first, in area coordinates scaled by the factor, with the
            // area's top-left at 0,0.
            matrix.preScale(dimensionRatio, dimensionRatio);

            saveCounter = 0;
            origCanvas.setMatrix(matrix);
            if (this.backgroundMode == CollageView.BACKGROUND_PATTERN) {
                origCanvas.drawRect(0f, 0f, width, height, this.patternPaint);
            }

            if (this.blurBitmap != null && !this.blurBitmap.isRecycled() && (this.backgroundMode == CollageView.BACKGROUND_BLUR || this.backgroundMode == CollageView.BACKGROUND_CASCADE)) {
                RectF blurRectDst = new RectF(0, 0, width, height);

                if (this.backgroundMode == CollageView.BACKGROUND_CASCADE) {

                    // Cascade insets for saving use a quarter of the area per axis: a 1080-wide
                    // area with cascadeNumber 4 steps by 270 / 5 = 54.
                    float stepX = (width / 4) / (this.cascadeNumber + 1);
                    float stepY = (height / 4) / (this.cascadeNumber + 1);

                    for (int i = 0; i < this.cascadeNumber; i++) {
                        this.cascadeRectArray[i].set(stepX * (i + 1), stepY * (i + 1), width - (stepX * (i + 1)), height - (stepY * (i + 1)));
                    }
                }

                if (this.blurBitmap != null && !this.blurBitmap.isRecycled()) {
                    origCanvas.drawBitmap(this.blurBitmap, blurRectSrc, blurRectDst, paint);
                }

                if (backgroundMode == BACKGROUND_CASCADE)
                    for (int i = 0; i < this.cascadeNumber; i++) {
                        if (this.blurBitmap != null && !this.blurBitmap.isRecycled())
                            origCanvas.drawBitmap(this.blurBitmap, blurRectSrc, this.cascadeRectArray[i], this.paint);
                    }
            }

            // For the shapes the transform gains the size scale about the output center and a
            // shift by -offsetX, -offsetY, so shapes placed in view coordinates land at the output
            // origin.
            matrix.postScale(this.sizeScale, this.sizeScale, resultWidth / 2, resultHeight / 2);
            matrix.preTranslate(-this.offsetX, -this.offsetY);
            origCanvas.setMatrix(matrix);
            // Layer bounds wide enough to hold the shapes after the shift and shrink; the count is
            // passed to drawShape and to restoreToCount below.
            saveCounter = origCanvas.saveLayer(-outWidth / sizeScale, -outHeight / sizeScale, outWidth / sizeScale + offsetX, outHeight / sizeScale + offsetY, null, Canvas.ALL_SAVE_FLAG);
            for (int i = 0; i < shapeLayout.shapeArr.length; i++) {

                boolean doClear = i == shapeLayout.getClearIndex();

                if (isScrapBook)
                    shapeLayout.shapeArr[i].drawShapeForScrapBook(origCanvas, resultWidth, resultHeight, false);
                else
                    shapeLayout.shapeArr[i].drawShape(origCanvas, resultWidth, resultHeight, saveCounter, doClear);
            }

            // Stickers are captured by drawing the whole root view into a screen-size bitmap and
            // painting it under the current transform.
            if (rlMainSticker != null && rlMainSticker.getChildCount() != 0) {
                Bitmap b = Bitmap.createBitmap(mMainView.getWidth(), mMainView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                mMainView.draw(c);
                if (!b.isRecycled())
                    origCanvas.drawBitmap(b,0,0,null);
            }

            origCanvas.restoreToCount(saveCounter);


            // The file name is the configured folder and name plus the current time in
            // milliseconds, so successive saves get distinct files.
            String path = Environment.getExternalStorageDirectory() + Config.PATH_FOLDER + "/" + Config.FOLDER_NAME + System.currentTimeMillis() + ".png";
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(new File(path));
                // PNG is lossless and ignores the quality value; 100 is passed as is.
                result.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                return path;
            } catch (IOException exception) {
                Log.e(TAG, exception.getMessage());
                return "";
            } finally {
                // The render bitmap is recycled whether or not writing worked; closing again in
                // finally is harmless after a successful close.
                result.recycle();
                try {
                    if (out != null) out.close();
                } catch (IOException ignored) {
                }
            }
        }

        /**
         * Freestyle two-finger twist: rotates by the change since the last callback and stores the
         * new angle; onTouchEvent resets finalAngle to 0 on pointer changes.
         */
        private RotationGestureDetector.OnRotationGestureListener mListener = rotationDetector -> {
            if (shapeIndex >= 0) {
                float angle = rotationDetector.getAngle();
                scaleShape = shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex];
                scaleShape.bitmapMatrixRotate(finalAngle - angle);
                finalAngle = angle;
                invalidate();
                requestLayout();
            }
        };

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event goes to the scale and tap detectors first, and to the rotation detector
            // in freestyle mode, before the single-pointer handling below.
            this.mScaleDetector.onTouchEvent(event);
            this.mTouchDetector.onTouchEvent(event);
            if (CollagesActivity.this.isScrapBook) {
                CollagesActivity.this.mRotationDetector.onTouchEvent(event);
            }

            final int action = event.getAction();
            int activeIdx;
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {

                    // previousIndex lets selectCurrentShape recognise a tap on the shape that was
                    // already selected.
                    this.previousIndex = CollagesActivity.this.shapeIndex;
                    final float x = event.getX();
                    final float y = event.getY();

                    mLastTouchX = x;
                    mLastTouchY = y;

                    mActivePointerId = event.getPointerId(0);

                    // For a selected freestyle card, remember the zoom start point and the start
                    // angle about its center, and whether the touch hit its resize or delete
                    // handle.
                    if (isScrapBook) {
                        if (shapeIndex >= 0) {
                            zoomStart.set(x, y);
                            pts = shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].getMappedCenter();
                            if (pts != null) {
                                startAngle = -UtilityBitmap.pointToAngle(x, y, pts[0], pts[1]);
                            }
                            isInCircle = shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].isInCircle(x, y);
                            isOnCross = shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].isOnCross(x, y);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // A drag that started on the delete handle moves nothing.
                    if (!isOnCross) {
                        activeIdx = event.findPointerIndex(mActivePointerId);
                        final float x = event.getX(activeIdx);
                        final float y = event.getY(activeIdx);
                        // Dragging with no selection first selects the shape under the finger.
                        if (shapeIndex < 0) {

                            selectCurrentShape(x, y, false);
                        }
                        if (shapeIndex >= 0) {
                            // Resize handle: rotate by the change in angle about the card center
                            // and scale by the ratio of distances from it. Example: the finger
                            // moves from 100px to 120px from the center, so zoom is 1.2.
                            if (isScrapBook && isInCircle) {
                                float rx, ry, dx, dy, dz, zoom, scale;


                                pts = shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].getMappedCenter();
                                rx = x - pts[0];
                                ry = y - pts[1];
                                final float angle = -UtilityBitmap.pointToAngle(x, y, pts[0], pts[1]);
                                shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].bitmapMatrixRotate(startAngle - angle);
                                startAngle = angle;
                                dx = zoomStart.x - pts[0];
                                dy = zoomStart.y - pts[1];
                                dz = (float) Math.sqrt(dx * dx + dy * dy);
                                zoom = (float) Math.sqrt(rx * rx + ry * ry) / dz;

                                scale = shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].getScale();

                                // Below MIN_ZOOM only growing steps apply, and zoomStart advances
                                // only when a step is applied.
                                if (scale >= MIN_ZOOM || scale < MIN_ZOOM && zoom > 1) {
                                    shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].bitmapMatrixScaleScrapBook(zoom, zoom);
                                    zoomStart.set(x, y);
                                }

                                invalidate();
                                return true;
                            }
                            // Otherwise the shape moves by the pointer delta since the last event.
                            shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].bitmapMatrixTranslate(x - mLastTouchX, y - mLastTouchY);
                            mLastTouchX = x;
                            mLastTouchY = y;
                            invalidate();
                        }
                    }
                    break;
                }
                // Releasing on the delete handle asks whether to delete.
                case MotionEvent.ACTION_UP:
                    mActivePointerId = INVALID_POINTER_ID;
                    if (isOnCross) {
                        createDeleteDialog();
                    }
                    isOnCross = isInCircle = false;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    mActivePointerId = INVALID_POINTER_ID;
                    isOnCross = isInCircle = false;
                    // fall through: the pointer bookkeeping below also runs on cancel
                default:
                    // Other actions, such as a secondary pointer going down or up, reset the twist
                    // angle. If the lifted pointer was the tracked one, tracking moves to another
                    // pointer so the next drag delta does not jump.
                    finalAngle = 0.0f;
                    activeIdx = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(activeIdx);
                    if (pointerId == mActivePointerId) {

                        // With the tracked pointer at index 0 the next one is 1, otherwise 0.
                        final int newPointerIndex = activeIdx == 0 ? 1 : 0;
                        mLastTouchX = event.getX(newPointerIndex);
                        mLastTouchY = event.getY(newPointerIndex);

                        mActivePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
            }

            return true;
        }
    }

    /**
     * Tap detection for CollageView; a single tap selects shapes.
     */
    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final String DEBUG_TAG = "Gestures";

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.d(DEBUG_TAG, "onSingleTapConfirmed: ");
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d(DEBUG_TAG, "onSingleTapUp: ");
            // A tap on a card's delete handle is left to ACTION_UP, which opens the delete dialog.
            if (!collageView.isOnCross) {
                collageView.selectCurrentShape(e.getX(), e.getY(), true);
            }
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful gallery pick is handled: the photo becomes bitmapBackground and the
        // blur is applied at the stored level. If loading throws, the previous background stays,
        // and setBlurBitmap uses it or shows the failure toast when there is none.
        if (resultCode != RESULT_OK) {
            Log.e(TAG, "RESULT_CANLCE");
        } else if (requestCode == GALLERY_RESULT) {
            try {
                bitmapBackground = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
            collageView.setBlurBitmap(progressBlur, false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns a 10% copy, so 3000x2000 becomes 300x200, and recycles the input; callers pass
     * copies from getNewBitmapBackground for that reason.
     */
    public Bitmap getScaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        float mulValue = .1f;
        Matrix matrix = new Matrix();
        matrix.postScale(mulValue, mulValue);

        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return resizedBitmap;
    }


    /**
     * Blurs a bitmap in place with RenderScript's intrinsic blur and returns the same bitmap; the
     * radius must lie in the intrinsic's range of above 0 up to 25.
     */
    public Bitmap blurRenderScript(Bitmap smallBitmap, int radius) {
        RenderScript rs = RenderScript.create(this);

        Allocation input = Allocation.createFromBitmap(rs, smallBitmap);

        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, input.getElement());
        script.setInput(input);
        script.setRadius(radius);
        script.forEach(input);

        input.copyTo(smallBitmap);

        rs.destroy();
        return smallBitmap;
    }

    /**
     * Mutable copy of the gallery photo, or null if none was picked, so later recycling leaves the
     * original intact.
     */
    public Bitmap getNewBitmapBackground() {
        if (bitmapBackground == null) {
            return null;
        }
        return bitmapBackground.copy(bitmapBackground.getConfig(), true);
    }

    /**
     * Photo count from the intent's id list, or 1 when only a file path was given.
     */
    private int getCollageSize(Bundle bundle) {
        long[] photoList = bundle.getLongArray("photo_id_list");
        if (photoList == null) {
            return 1;
        }
        return photoList.length;
    }

    /**
     * Active menu panel. LAYOUT, COLOR, SPACE, RATIO and BLUR each show one panel, TOOLS swaps in
     * the tool row, and the other states show no panel.
     */
    public enum MenuState {
        LAYOUT,
        BACKGROUND,
        COLOR,
        BLUR,
        SPACE,
        ICON,
        TEXT,
        RATIO,
        TOOLS,
        SELECT
    }
}
