/*
 * Runs the photo-frame editing screen: it scales the chosen frame drawable to the screen width and
 * lays it over a photo that the user can pinch, rotate and drag. The user can also switch to other
 * frames of the same category, add emoji and text stickers into five slots each, add more text
 * stickers through a dialog, and save the sticker canvas as a PNG. Touches on the photo go to
 * three gesture detectors; their listeners update shared scale, rotation and focus fields, and
 * onTouch rebuilds one matrix from those fields on every event. The static frameview and the
 * static current-sticker fields let adapters and handlers reach this screen and turn off editing
 * on the previously active sticker. Saving hides sticker controls, writes the canvas drawing cache
 * to the app folder, has the media scanner index the file and opens the preview screen with its
 * path. A background task can fill a promotional panel from JSON held in a static field.
 */
package galmevex.autocam.editor.PhotoFrame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galmevex.autocam.editor.Admob.Admob_Native;
import galmevex.autocam.editor.Editor.BubbleInputDialog3;
import galmevex.autocam.editor.Editor.Const;
import galmevex.autocam.editor.Editor.StickerView;
import galmevex.autocam.editor.Editor.StickerViewText;
import galmevex.autocam.editor.PhotoFrame.util.PaletteBar;
import galmevex.autocam.editor.PreviewActivity;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.Config;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FrameView extends Activity implements View.OnTouchListener {
    /**
     * Category index copied from RecyclerViewActivity in onCreate; it picks which drawable list
     * fills data and is handed to the frame adapter.
     */
    private int catPos;
    /**
     * Five fixed slots for emoji stickers; a null entry is free, and ClickOnEmoji fills the lowest
     * free index and passes that index to the sticker.
     */
    public  StickerImageView[] iv_sticker;
    /**
     * Five fixed slots for text stickers made from the inline text box, filled lowest-index-first
     * by the add-text handler.
     */
    public  StickerTextView[] tv_sticker;
    public FrameLayout canvas;
    /**
     * Image sticker currently being edited, or null; every handler that starts editing another
     * sticker first turns this one's edit mode off.
     */
    public static StickerView mCurrentView;
    /**
     * Text sticker that currently shows its controls; enterEdit swaps it, and tapping the photo or
     * saving hides its controls.
     */
    public static StickerViewText tCurrentTextView;
    public Integer[] data;
    /**
     * Set to the newest instance in onCreate; the sticker handlers and adapters below reach the
     * sticker arrays and canvas through it.
     */
    public static FrameView frameview;
    public  RelativeLayout rl_text;
    public RelativeLayout rl_emoji;
    private ScaleGestureDetector mScaleDetector;
    /**
     * Photo transform, set once in onCreate and then rebuilt from scratch on each touch out of
     * mScaleFactor, mRotationDegree and the focus point.
     */
    private Matrix matrix = new Matrix();
    /**
     * The view-coordinate point where the photo's centre is drawn; MoveListener shifts it and
     * onTouch translates the scaled centre onto it.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private ImageView img_scale;
    private MoveGestureDetector mMoveDetector;
    private RotateGestureDetector mRotateDetector;
    private float mRotationDegree = 0.f;
    /**
     * Starts at 0.5 to match the initial postScale in onCreate; ScaleListener keeps it within 0.1
     * to 2.0.
     */
    private float mScaleFactor = .5f;
    /**
     * The image sizes are those of the bitmap now shown in mainImage and feed the centre math in
     * onTouch; the screen sizes are only stored.
     */
    private int mImageHeight,mImageWidth, mScreenHeight,mScreenWidth;
    /**
     * Request code that onActivityResult checks before reading a picked gallery image.
     */
    private static int LOAD_IMAGE_RESULTS = 1;
    private EditText textTitleEd;
    private TextView previewTv;
    ImageView image;
    /**
     * Colour for the next text sticker from the inline text box; starts gray until the palette
     * reports a choice.
     */
    private int mPickedColor = Color.GRAY;
    /**
     * Typeface for the next inline text sticker; it stays null until a font button is pressed.
     */
    private Typeface mPickedFace;
    private ImageView mainImage;

    /**
     * Toggle state for the emoji panel; onClickEmoji flips it and ClickOnEmoji clears it after
     * placing a sticker.
     */
    private boolean viewEmoji = false;
    private boolean viewText = false;
    /**
     * Non-cancelable progress dialog shown while the canvas is written to a file.
     */
    private ProgressDialog dg;

    LoadFrameAdapter loadFrameAdapter;
    RecyclerView recycler_frame;
    private Button button;
    private Button colorEnterBt;
    RelativeLayout finalImageRL;

    private HorizontalEmojiAdapter horizontalAdapter;
    RecyclerView horizontal_recycler_view_emoji;

    RelativeLayout rlFrame;

    ReviewManager reviewManager;
    /**
     * Stays null until the asynchronous review request succeeds; startReviewFlow does nothing
     * while it is null.
     */
    ReviewInfo reviewInfo = null;

    @Override
public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.photo_select);
    Admob_Native admob_native=new Admob_Native(this);
    admob_native.Adaptive_Banner(findViewById(R.id.banner_container));

    // Starts the review request now, so that the review info may be ready by the time the user
    // saves.
    getReviewInfo();

    dg = new ProgressDialog(this);
    dg.setMessage("loading");

    // Both slot arrays start with every entry null, meaning all five slots are free.
    iv_sticker = new StickerImageView[5];
    tv_sticker = new StickerTextView[5];
    mainImage = findViewById(R.id.mainImage);
    // Resource id of the chosen frame drawable, passed in by the caller's intent extras.
    int id = getIntent().getExtras().getInt("id");
    BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(id);
    finalImageRL = findViewById(R.id.finalImage);
    Display display = this.getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
    // One pixel less than the screen width is used as the target width for the frame.
    final int width = outMetrics.widthPixels - 1;
    Log.e("Height and width", width + "==");
    Bitmap bmp = BitmapFactory.decodeResource(getResources(), id);

    // Scale the frame to the screen width, keeping its aspect ratio
    int reqWidth = width;
    float ratio = (float) reqWidth / bmp.getWidth();
    // The height keeps the frame's aspect ratio: on a 1080-pixel screen the width is 1079, and a
    // 540x800 frame gives ratio 1079/540 = 1.998, so the height is (int)(800 × 1.998) = 1598.
    int reqHeight = (int) (bmp.getHeight() * ratio);
    image = findViewById(R.id.image);
    image.setImageBitmap(Bitmap.createScaledBitmap(bmp, reqWidth, reqHeight, true));
    // The container is sized to the scaled frame here in onCreate, before the first layout pass,
    // so the new params take effect without a relayout request.
    finalImageRL.getLayoutParams().height = reqHeight;

    finalImageRL.getLayoutParams().width = reqWidth;
    // The same mainImage view takes both the touch listener here and the click listener below;
    // onTouch returns false so that a tap still reaches the click handler.
    img_scale=findViewById(R.id.mainImage);
    img_scale.setOnTouchListener(this);
    //Get Screen sizes first
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    mScreenHeight = displayMetrics.heightPixels;
    mScreenWidth = displayMetrics.widthPixels;

    //Then pick the image resource
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.portrait);
    // A placeholder portrait is shown until the user picks a photo; its size is stored because
    // onTouch centres by image size.
    mImageHeight = bitmap.getHeight();
    mImageWidth = bitmap.getWidth();

    img_scale.setImageBitmap(bitmap);

    //Put this at init phase not in gesture event phase
    matrix.postScale(mScaleFactor, mScaleFactor);
    // focusOnPhotoCentre must run after the scale is applied, so that it maps the photo centre
    // through the half-size matrix and the first touch causes no jump.
    img_scale.setImageMatrix(matrix);
    focusOnPhotoCentre();

    //Initialize gesture detectors
    mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
    mRotateDetector = new RotateGestureDetector(getApplication(), new RotateListener());
    mMoveDetector = new MoveGestureDetector(getApplication(), new MoveListener());

    rl_emoji = findViewById(R.id.rl_emoji);
    rl_text = findViewById(R.id.rl_text);

    horizontal_recycler_view_emoji = findViewById(R.id.horizontal_recycler_view_emoji);
    horizontalAdapter = new HorizontalEmojiAdapter();
    LinearLayoutManager horizontalLayoutManagaer
            = new LinearLayoutManager(FrameView.this, LinearLayoutManager.HORIZONTAL, false);
    horizontal_recycler_view_emoji.setLayoutManager(horizontalLayoutManagaer);
    horizontal_recycler_view_emoji.setAdapter(horizontalAdapter);

    // From here on the static frameview points at this activity, which the sticker and emoji
    // handlers rely on.
    frameview = this;
    canvas = findViewById(R.id.vg_canvas);

    textTitleEd = findViewById(R.id.edit_text);

    rlFrame = findViewById(R.id.rlFrame);

    // The category picks one of four drawable lists; index 0 has 21 frames, 1 has 15, and 2 and 3
    // have 12 each.
    catPos = RecyclerViewActivity.catPos;
    if (catPos == 0) {
        data = new Integer[]{
                R.drawable.lv1,
                R.drawable.lv2,
                R.drawable.lv3,
                R.drawable.lv4,
                R.drawable.lv5,
                R.drawable.lv6,
                R.drawable.lv7,
                R.drawable.lv8,
                R.drawable.lv9,
                R.drawable.lv10,
                R.drawable.lv11,
                R.drawable.lv12,
                R.drawable.lv13,
                R.drawable.lv14,
                R.drawable.lv15,
                R.drawable.lv16,
                R.drawable.lv17,
                R.drawable.lv18,
                R.drawable.lv19,
                R.drawable.lv20,
                R.drawable.lv21};

    }
    else if (catPos == 1) {
        data = new Integer[]{
                R.drawable.fl1,
                R.drawable.fl2,
                R.drawable.fl3,
                R.drawable.fl4,
                R.drawable.fl5,
                R.drawable.fl6,
                R.drawable.fl7,
                R.drawable.fl8,
                R.drawable.fl9,
                R.drawable.fl10,
                R.drawable.fl11,
                R.drawable.fl12,
                R.drawable.fl13,
                R.drawable.fl14,
                R.drawable.fl15};

    }
    else if( catPos == 2){
        data = new Integer[]{
                R.drawable.bd1,
                R.drawable.bd2,
                R.drawable.bd3,
                R.drawable.bd4,
                R.drawable.bd5,
                R.drawable.bd6,
                R.drawable.bd7,
                R.drawable.bd8,
                R.drawable.bd9,
                R.drawable.bd10,
                R.drawable.bd11,
                R.drawable.bd12};

    }
    else if (catPos == 3) {
        data = new Integer[]{
                R.drawable.a1,
                R.drawable.a2,
                R.drawable.a3,
                R.drawable.a4,
                R.drawable.a5,
                R.drawable.a6,
                R.drawable.a7,
                R.drawable.a8,
                R.drawable.a9,
                R.drawable.a10,
                R.drawable.a11,
                R.drawable.a12,};

    }

    // The frame strip is built after data has been filled, because the adapter keeps that array
    // reference.
    loadFrame();
    PaletteBar paletteBar = new PaletteBar(this);
    // Tapping the photo leaves edit mode on both the current image sticker and the current text
    // sticker, while both stay current.
    mainImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCurrentView != null) {

                mCurrentView.setInEdit(false);
            }
            if (tCurrentTextView != null) {

                tCurrentTextView.setInEdit(false);
                tCurrentTextView.setControlsVisibility(false);

            }
        }
    });

    LinearLayout colorPicker = findViewById(R.id.Selficolorpicker);
            colorPicker.addView(paletteBar);
            // A picked colour recolours the text being typed and becomes the colour of the next
            // text sticker.
            paletteBar.setListener(new PaletteBar.PaletteBarListener() {
                @Override
                public void onColorSelected(int color) {
                    textTitleEd.setTextColor(color);
                    mPickedColor = color;
                }
            });

            findViewById(R.id.btnbackMain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();

                }
            });

            //**Set Custom Fonts

            Button Anton_Regular=findViewById(R.id.Anton_Regular);
                Anton_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UNI.TTF"));

            Button Chewy=findViewById(R.id.Chewy);
                Chewy.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN1.ttf"));

            Button Comfortaa_Bold=findViewById(R.id.Comfortaa_Bold);
                Comfortaa_Bold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN2.ttf"));

            Button Courgette_Regular=findViewById(R.id.Courgette_Regular);
                Courgette_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN3.ttf"));

            Button DancingScript_Bold=findViewById(R.id.DancingScript_Bold);
                DancingScript_Bold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN4.ttf"));

            Button OpenSans_ExtraBold=findViewById(R.id.OpenSans_ExtraBold);
                OpenSans_ExtraBold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN5.ttf"));

            Button Orbitron_Black=findViewById(R.id.Orbitron_Black);
                Orbitron_Black.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN6.ttf"));

            Button Pacifico_Regular=findViewById(R.id.Pacifico_Regular);
                Pacifico_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN7.ttf"));

            Button PermanentMarker=findViewById(R.id.PermanentMarker);
                PermanentMarker.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN8.ttf"));

            Button ShadowsIntoLight=findViewById(R.id.ShadowsIntoLight);
                ShadowsIntoLight.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN9.otf"));

            Button aileron_thin=findViewById(R.id.aileron_thin);
                aileron_thin.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UNI10.TTF"));

            Button CormorantInfant_Regular=findViewById(R.id.CormorantInfant_Regular);
                CormorantInfant_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVNBaiSau.TTF"));

           final RelativeLayout layout = findViewById(R.id.rl);

            Button add_text = findViewById(R.id.textEnter);
            add_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Input that is empty or only whitespace is ignored, but the sticker gets the
                    // untrimmed text.
                    if (textTitleEd.getText().toString().trim().length() > 0) {

                        // Put the text into the first free sticker slot
                        for (int i = 0; i < 5; i++) {
                            if (frameview.tv_sticker[i] == null) {
                                frameview.tv_sticker[i] = new StickerTextView(frameview, i);

                                frameview.tv_sticker[i].setText(textTitleEd.getText() + "");
                                frameview.tv_sticker[i].setTextColor(mPickedColor);
                                // mPickedFace may still be null here if no font button has been
                                // pressed.
                                frameview.tv_sticker[i].Typeface(mPickedFace);
                                frameview.canvas.addView(frameview.tv_sticker[i]);
                                break;
                            }

                        }

                        rl_text.setVisibility(View.GONE);
                        viewText = false;
                        textTitleEd.setText("");
                    }

                }
            });
        }
    /**
     * Builds the horizontal frame strip from the current data and catPos; tapping a thumbnail
     * swaps the frame image.
     */
    public void loadFrame(){
        recycler_frame = findViewById(R.id.recycler_frame);
        loadFrameAdapter = new LoadFrameAdapter(FrameView.this, data, catPos);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(FrameView.this, LinearLayoutManager.HORIZONTAL, false);
        recycler_frame.setLayoutManager(horizontalLayoutManagaer);
        recycler_frame.setAdapter(loadFrameAdapter);
    }

    /**
     * Returns the display size in pixels, read through the window manager of the static frameview.
     */
    private Point getScreenSize() {
        Display display = ((WindowManager) frameview.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        return size;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when that resource
     * is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for the gallery request code with data attached is handled;
        // cancelled picks change nothing.
        if (requestCode == LOAD_IMAGE_RESULTS && resultCode == RESULT_OK
                && data != null) {
            Uri pickedImage = data.getData();
            // Let's read picked image path using content resolver
            String[] filePath = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(pickedImage,
                    filePath, null, null, null);
            cursor.moveToFirst();
            String imagePath = cursor.getString(cursor
                    .getColumnIndex(filePath[0]));
            Bitmap yourSelectedImage = BitmapFactory.decodeFile(imagePath);
            mainImage.setImageBitmap(yourSelectedImage);
            // onTouch turns and centres the photo by its own size.
            mImageWidth = yourSelectedImage.getWidth();
            mImageHeight = yourSelectedImage.getHeight();
            // The matrix still holds the last gesture's scale, rotation and offset, so the new
            // centre is mapped through it and the photo keeps its current place and pose.
            focusOnPhotoCentre();


            cursor.close();

        }
    }
    /**
     * Opens the gallery picker; onActivityResult receives the chosen image under
     * LOAD_IMAGE_RESULTS.
     */
    public void onClick(View v) {
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(galleryIntent, LOAD_IMAGE_RESULTS);
    }

    /**
     * Averages the coordinates of all fully transparent pixels and scales the average from bitmap
     * to screen size. For a 100x200 bitmap with mean transparent pixel (50, 100) on a 1080x1920
     * screen, the result is (50 × 1080 / 100, 100 × 1920 / 200) = (540, 960).
     */
    public static PointF getTransparentCenter(Bitmap bm, Point screenSize) {
        List<Point> pointListSum = new ArrayList<>();
        for (int x = 0; x < bm.getWidth(); x++) {
            for (int y = 0; y < bm.getHeight(); y++) {

                int color = bm.getPixel(x, y);
                // Masking keeps only the alpha byte, so only pixels with alpha exactly 0 count;
                // partly transparent pixels are skipped.
                int alpha = color & 0xff000000;
                if (alpha == 0x00000000) pointListSum.add(new Point(x, y));

            }
        }

        int xSum = 0;
        int ySum = 0;
        for (Point p : pointListSum) {
            xSum += p.x;
            ySum += p.y;
        }

        // With no transparent pixels the size is zero, the float division gives NaN, and both
        // coordinates come out NaN.
        float xMiddle = (((float) xSum / pointListSum.size()) * screenSize.x / bm.getWidth());
        float yMiddle = (((float) ySum / pointListSum.size()) * screenSize.y / bm.getHeight());
        return new PointF(xMiddle, yMiddle);
    }

    /**
     * Divides by the density scale relative to the 160-dpi baseline: at 480 dpi the factor is 3,
     * so 90 px becomes 30 dp.
     */
    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }
    public void onClickSaveImage(View view) {

        // The review flow is launched alongside the save without waiting for it, and only if the
        // review info has already arrived.
        startReviewFlow();
        dg.show();
        dg.setCancelable(false);

        // Sticker controls are hidden before the drawing cache is built, so their handles do not
        // appear in the saved PNG. Of the dialog's text stickers only the current one shows them.
        if (tCurrentTextView != null) {
            tCurrentTextView.setInEdit(false);
            tCurrentTextView.setControlsVisibility(false);
        }
        // The null checks read through the static frameview, while the calls use this activity's
        // own arrays; both refer to the same arrays after onCreate.
        for (int i = 0; i < 5; i++) {
            if (frameview.iv_sticker[i] != null)
                iv_sticker[i].setControlsVisibility(false);

            if (frameview.tv_sticker[i] != null)
                tv_sticker[i].setControlsVisibility(false);
        }

        // The folder lives on external storage under the name from the app_folder string; if it is
        // missing and mkdirs fails, the dialog is dismissed and nothing is saved.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_folder));

        boolean success = true;
        if (!file.exists()) {
            success = file.mkdirs();
        }
        if (success) {

            // The file name is the current time in milliseconds. The share screen receives the
            // full path.
            String imageName = new Date().getTime() + ".png";

            String fullPath = file + "/" + imageName;

            // The file content is the canvas view's drawing cache, so it holds only what that view
            // group draws at its current size.
            canvas.setDrawingCacheEnabled(true);

            canvas.buildDrawingCache();

            Bitmap bitmap = canvas.getDrawingCache();

            try {
                //Write file
                FileOutputStream stream = new FileOutputStream(fullPath);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                } finally {
                    stream.close();
                }
                // Media scanning makes the new PNG visible to gallery apps; the completion
                // callback does nothing.
                MediaScannerConnection.scanFile(FrameView.this, new String[]{fullPath}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                dg.dismiss();
                Intent i = new Intent(FrameView.this, PreviewActivity.class);
                i.putExtra(Config.URI_BURFER, fullPath);
                startActivity(i);
            } catch (Exception e) {
                dg.dismiss();
                Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
            } finally {
                // The cache is destroyed whether or not the write succeeded, so the next save
                // builds a fresh bitmap.
                canvas.destroyDrawingCache();
            }
        } else {
            dg.dismiss();
        }
    }

    public void onClickTextColor(View view) {
    }
    /**
     * Every known button sets both the font of the text being typed and mPickedFace for the next
     * sticker; ids without a case change nothing.
     */
    public void fontFaceBtnClick(View view) {
        switch (view.getId()){
            case R.id.Anton_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UNI.TTF"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/UNI.TTF");
                break;
            case R.id.Chewy:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN1.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/UVN1.ttf");
                break;
            case R.id.Comfortaa_Bold:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN2.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/UVN2.ttf");
                break;
            case R.id.Courgette_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN3.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/UVN3.ttf");
                break;
            case R.id.DancingScript_Bold:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN4.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/UVN4.ttf");
                break;
            case R.id.OpenSans_ExtraBold:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN5.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/UVN5.ttf");
                break;
            case R.id.Orbitron_Black:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN6.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/UVN6.ttf");
                break;
            case R.id.Pacifico_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN7.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/UVN7.ttf");
                break;
            case R.id.PermanentMarker:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN8.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/UVN8.ttf");
                break;
            case R.id.ShadowsIntoLight:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVN9.otf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/UVN9.otf");
                break;
            case R.id.aileron_thin:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UNI10.TTF"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/UNI10.TTF");
                break;
            case R.id.CormorantInfant_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UVNBaiSau.TTF"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/UVNBaiSau.TTF");
                break;
            default:
                break;
        }
    }
    /**
     * Shows the frame strip and hides the emoji panel.
     */
    public void onClickFrame(View view) {
        rlFrame.setVisibility(View.VISIBLE);
        rl_emoji.setVisibility(View.GONE);
    }

    public void onClickText(View view) {
        showTextDialog();
    }
    /**
     * Shows the full-screen transparent text dialog at once, then builds the sticker 100 ms later
     * and attaches it to both the dialog and the canvas.
     */
    private void showTextDialog() {
        System.out.println("textview sticker");
        BubbleInputDialog3 dialog = new BubbleInputDialog3(this, R.style.dialog_style);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final galmevex.autocam.editor.Editor.StickerTextView stickerTextView = new galmevex.autocam.editor.Editor.StickerTextView(FrameView.this);

                // The sticker starts without controls; enterEdit below turns them on once it has
                // been added to the canvas.
                stickerTextView.setControlsVisibility(false);
                stickerTextView.setOperationListener(new StickerViewText.OperationListener() {
                    @Override
                    public void onTop(StickerViewText sticker) {

                    }

                    @Override
                    public void onEdit(StickerViewText textView) {

                        if (mCurrentView!=null){
                            mCurrentView.setInEdit(false);
                        }

                        // enterEdit made a sticker current when this one was added, so
                        // tCurrentTextView is already set whenever this callback runs.
                        tCurrentTextView.setInEdit(false);
                        tCurrentTextView.setControlsVisibility(false);


                        tCurrentTextView = textView;
                        tCurrentTextView.setInEdit(true);
                        tCurrentTextView.setControlsVisibility(true);
                    }

                    @Override
                    public void onDeleteClick() {

                    }
                });
                dialog.setBubbleTextView(stickerTextView);
                dialog.setCompleteCallBack(new BubbleInputDialog3.CompleteCallBack() {


                    @Override
                    public void onComplete(View mBubbleView,String text) {
                        // On completion the dialog's chosen text, colour, font, shader and shadow
                        // are read from its static getters and applied to the edited view.
                        stickerTextView.setControlsVisibility(true);
                        galmevex.autocam.editor.Editor.StickerTextView textSticker;
                        // Empty text removes the sticker from its parent; the style calls below
                        // still run on the same view.
                        if (BubbleInputDialog3.getText().equals("")) {
                            ((ViewGroup) stickerTextView.getParent()).removeView(stickerTextView);
                            Const.textclose = 0;
                        } else {
                            textSticker = (galmevex.autocam.editor.Editor.StickerTextView) mBubbleView;
                            textSticker.setText(text);
                        }
                        textSticker = (galmevex.autocam.editor.Editor.StickerTextView) mBubbleView;

                        int color = BubbleInputDialog3.getTextColor();
                        int taxtshadow = BubbleInputDialog3.getTextShadow();
                        float taxtshadowsize = BubbleInputDialog3.getTextShadowsize();
                        float taxtshadowx = BubbleInputDialog3.getShadowX();
                        float taxtshadowy = BubbleInputDialog3.getShadowY();
                        Typeface tf = BubbleInputDialog3.getTextfont();
                        Shader shadertaxt = BubbleInputDialog3.getTextShader();
                        textSticker.setColor(color);
                        textSticker.setTextFont(tf);
                        textSticker.setShader(shadertaxt);
                        textSticker.setShadow(taxtshadow, taxtshadowx, taxtshadowy, taxtshadowsize);

                    }
                });
                Const.taxtval = 0;

                // The sticker is added to the canvas before enterEdit, so it is already on screen
                // when its controls are shown.
                frameview.canvas.addView(stickerTextView);
                enterEdit(stickerTextView);
            }
        }, 100);
    }
    /**
     * Makes textView the only sticker in edit mode: it turns off the current image sticker and
     * hides the previous text sticker's controls before switching.
     */
    private void enterEdit(StickerViewText textView) {


        if (mCurrentView!=null){
            mCurrentView.setInEdit(false);
        }
        if (tCurrentTextView != null) {
            tCurrentTextView.setInEdit(false);
            tCurrentTextView.setControlsVisibility(false);
        }
        tCurrentTextView = textView;
        tCurrentTextView.setInEdit(true);
        tCurrentTextView.setControlsVisibility(true);
    }

    /**
     * The panel is first forced visible, then the toggle decides: the first call leaves it shown,
     * and the next call hides it.
     */
    public void onClickEmoji(View view) {
        rl_text.setVisibility(View.GONE);
        rlFrame.setVisibility(View.GONE);
        rl_emoji.setVisibility(View.VISIBLE);
        viewText = false;
        if(!viewEmoji) {
            rl_emoji.setVisibility(View.VISIBLE);
            viewEmoji=true;
        }
        else{
            rl_emoji.setVisibility(View.GONE);
            viewEmoji=false;
        }
    }

    /**
     * Places the emoji at myPosition in the lowest free image slot and closes the panel; with all
     * five slots full nothing is added and the panel stays open.
     */
    public void ClickOnEmoji(Integer myPosition) {
        for (int i = 0; i < 5; i++) {
            if (frameview.iv_sticker[i] == null) {
                frameview.iv_sticker[i] = new StickerImageView(frameview, i);
                frameview.iv_sticker[i].setControlsVisibility(false);
                frameview.iv_sticker[i].removeEmoji();

                // The drawable id is read from the list of a newly made HorizontalEmojiAdapter,
                // using the same position the user tapped.
                frameview.iv_sticker[i].setImageResource(new HorizontalEmojiAdapter().horizontalList[myPosition]);
                frameview.canvas.addView(frameview.iv_sticker[i]);

                frameview.rl_emoji.setVisibility(View.GONE);
                frameview.viewEmoji = false;
                break;
            }
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // All three detectors see every event; their listeners update the shared fields before the
        // matrix is rebuilt below.
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);


        /**
         * Invoking onTouchEvent() does invoke onScale(scalefactor) method,
         */

        float scaledImageCenterX = (mImageWidth*mScaleFactor)/2;
        float scaledImageCenterY = (mImageHeight*mScaleFactor)/2;

        // The matrix is rebuilt from zero each time rather than adjusted, so the stored fields
        // alone decide the pose and errors cannot pile up.
        matrix.reset();
        matrix.postScale(mScaleFactor, mScaleFactor);
        // Rotation pivots on the scaled photo's centre; for an 800x600 photo at scale 0.5 that
        // centre is (200, 150).
        matrix.postRotate(mRotationDegree, scaledImageCenterX, scaledImageCenterY);

        // This moves the scaled image's centre onto the focus point, which starts where the photo's
        // centre is shown (see focusOnPhotoCentre), so the photo stays under the finger.
        matrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
        ((ImageView)v).setImageMatrix(matrix);
        // Not consumed, so the view still sees a tap as a click (which leaves sticker editing).
        return false;
    }
    // The focus starts on the shown photo's centre, so the first touch leaves the photo where it is.
    private void focusOnPhotoCentre() {
        // The centre is mapped through the current matrix; with the initial half scale, the centre
        // (400, 300) of an 800x600 photo becomes (200, 150).
        float[] centre = {mImageWidth / 2f, mImageHeight / 2f};
        matrix.mapPoints(centre);
        mFocusX = centre[0];
        mFocusY = centre[1];
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    /**
     * Shows the category's frames as fixed 110x170 thumbnails; tapping one replaces the frame
     * image over the photo.
     */
    public   class   LoadFrameAdapter extends  RecyclerView.Adapter<LoadFrameAdapter.MyViewHolder> {
        public   Integer[] mData;
        private   LayoutInflater mInflater;
        private   int catPos = 0;
        private   Context context;

        public   class   MyViewHolder extends  RecyclerView.ViewHolder {
            public   ImageView imgView;
            public   MyViewHolder(View view) {
                super (view);
                imgView = view.findViewById(R.id.frameview);
            }
        }
        LoadFrameAdapter(Context context, Integer[] data, int catPos) {
            mData = data;
            this .catPos = catPos;
            this .context = context;
        }

        @Override
        public  MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater. from (parent.getContext())
                    .inflate(R.layout.horizontal_item_frame, parent, false );
            return   new  MyViewHolder(itemView);
        }

        @Override
        public   void  onBindViewHolder(MyViewHolder holder,  final   int   position) {



            Picasso.get()
                    .load(mData[position])
                    .resize(110, 170)
                    .into(holder.imgView);

            holder.imgView.setOnClickListener( new   View.OnClickListener() {
                @Override
                public   void  onClick(View view) {
                    // data is the same array that was passed in as mData, so the tapped position
                    // picks the same frame as the thumbnail.
                    image.setImageResource(data[position]);
                }
            });
        }

        @Override
        public   int  getItemCount() {
            return  mData.length;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale changes multiply the running factor, so a pinch that reports 1.6 at factor 1.5
            // gives 2.4, which the clamp below cuts to 2.0.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 2.0f));
            return true;
        }
    }
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The angle adds up with no bound; a rotation by 370 degrees draws the same as one by
            // 10.
            mRotationDegree -= detector.getRotationDegreesDelta();

            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Drags add the focus movement to the point where the photo centre is drawn, so the
            // photo follows the finger by the same pixels.
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;

            return true;
        }
    }

    /**
     * Asks the review manager for review info without blocking; on success the info is kept for
     * startReviewFlow, and on failure a toast is shown.
     */
    private void getReviewInfo() {
        reviewManager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            } else {
                Toast.makeText(getApplicationContext(), "In App ReviewFlow failed to start", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Launches the in-app review with the cached info; the result listeners do nothing, so the
     * save path continues whatever the outcome.
     */
    public void startReviewFlow() {
        if (reviewInfo != null) {
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {

                }
            });
            flow.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {

                }
            });
            flow.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                }
            });
        }
    }

    /**
     * Parses the promotional JSON in the background and, on the UI thread, fills and shows the
     * promotional panel when parsing succeeded.
     */
    private class ADSAsyncTask extends AsyncTask<String, Void, Boolean> {
        String adType = "", appTitle = "", appDesc = "", appIcon = "", btnColor = "", bg_color = "", text_color = "", btn_text_color = "";
        String installPackageName = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                if (PhotoFrameActivity.myadsData != null) {
                    // The outer object's data member is itself a JSON string, so it is parsed a
                    // second time before the fields are read.
                    JSONObject jobj = new JSONObject(PhotoFrameActivity.myadsData);

                    JSONObject data = new JSONObject(jobj.getString("data"));

                    // A missing key makes getString throw JSONException, which is caught below and
                    // yields false, so the panel stays hidden.
                    this.adType = data.getString("type");
                    this.appTitle = data.getString("title");
                    this.appDesc = data.getString("description");
                    this.appIcon = data.getString("app_icon");

                    this.btnColor = data.getString("button_color");
                    this.bg_color = data.getString("bg_color");
                    this.text_color = data.getString("text_color");
                    this.btn_text_color = data.getString("btn_text_color");

                    this.installPackageName = data.getString("package_to");

                    return true;
                }

            } catch (
                    JSONException e) {
                e.printStackTrace();
            }

            return false;
        }


        @Override
        public void onPostExecute(Boolean isValid) {
// The lookup runs before isValid is checked; for video entries package_to holds a video id, which
// is looked up as a package name too.
Intent package_check=FrameView.this.getPackageManager().getLaunchIntentForPackage(installPackageName);
            // Only advertise apps that are not installed yet
            if (isValid && package_check == null) {
                LinearLayout llAdsMainContainer;
                llAdsMainContainer = findViewById(R.id.myadbg);
                // Colours are stored without a leading #, so for example ff0000 becomes #ff0000
                // before parsing; a malformed value makes parseColor throw.
                llAdsMainContainer.setBackgroundColor(Color.parseColor("#" + this.bg_color));

                Button installButton = findViewById(R.id.install);
                installButton.setBackgroundColor(Color.parseColor("#" + this.btnColor));
                installButton.setTextColor(Color.parseColor("#" + this.btn_text_color));

                // Only the types app and video set a button label; other types keep the layout's
                // label.
                if (this.adType.equals("app")) {
                    installButton.setText("Install");
                } else if (this.adType.equals("video")) {
                    installButton.setText("Watch");
                }


                /*title*/
                TextView titleTextView = findViewById(R.id.app_title);
                titleTextView.setText(appTitle);
                titleTextView.setTextColor(Color.parseColor("#" + this.text_color));
                /*description*/
                TextView descTextView = findViewById(R.id.app_description);
                descTextView.setText(appDesc);
                descTextView.setTextColor(Color.parseColor("#" + this.text_color));

                ImageView appIcon = findViewById(R.id.app_icon);
                Picasso.get().load(this.appIcon).into(appIcon);

                installButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // App entries open the store page through the market scheme, and fall back
                        // to the web store page when no app handles that scheme.
                        if (ADSAsyncTask.this.adType.equals("app")) {
                            String url = ADSAsyncTask.this.installPackageName;
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url));
                            i.addFlags(0);

                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + url)));
                            }
                        } else if (ADSAsyncTask.this.adType.equals("video")) {

                            String videoId = ADSAsyncTask.this.installPackageName;
                            PackageManager pm = FrameView.this.getPackageManager();
                            // Video entries open in the video app when it is installed, and
                            // otherwise in the browser by the watch URL.
                            Intent packintent = pm.getLaunchIntentForPackage("com.google.android.youtube");
                            if (packintent == null) {

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId)));
                            } else {

                                packintent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                                packintent.putExtra("VIDEO_ID", videoId);
                                packintent.putExtra("force_fullscreen", true);
                                startActivity(packintent);
                            }

                        }
                    }


                });
                LinearLayout adblayout = findViewById(R.id.myads);
                // The panel is shown only after every view in it has been filled.
                adblayout.setVisibility(View.VISIBLE);
            }


        }
    }

}
