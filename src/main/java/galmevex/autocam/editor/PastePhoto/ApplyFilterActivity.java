/*
 * Edits a bitmap taken from Constants.bitmapMain, one adjustment at a time, with a single seek
 * bar. The adjustments are brightness, contrast, saturation, sharpness and vignette. It then saves
 * the result as a PNG and opens a preview screen. Two bitmaps carry the state: resized is the base
 * each adjustment filters, and bcresized is the preview from the latest adjustment. The reset
 * button copies the preview into the base, and full reset restores both from Constants.bitmapMain.
 * Tapping a tool sets indicatorType, which decides how onStopTrackingTouch maps seek-bar progress
 * to a filter value. Done may first run the in-app review flow requested in onCreate, then saves
 * on a background thread.
 */
package galmevex.autocam.editor.PastePhoto;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import galmevex.autocam.editor.Admob.Admob_Interstitial;
import galmevex.autocam.editor.Admob.Admob_Native;
import galmevex.autocam.editor.PreviewActivity;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.Config;
import galmevex.autocam.editor.Utils.Constants;
import galmevex.autocam.editor.Utils.GPUImageAddBlendFilterV2;

import com.github.pwittchen.networkevents.library.BusWrapper;
import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Implements View.OnClickListener, whose onClick handles the back and done button ids; the
 * adjustment tools get their own anonymous listeners in initAdjustments.
 */
public class ApplyFilterActivity extends AppCompatActivity implements  View.OnClickListener {

    /**
     * Preview produced by the latest seek-bar release, shown in imageView and written out by
     * saveBitmap; it is reset to resized whenever a tool is tapped.
     */
    Bitmap bcresized;
    private BusWrapper busWrapper;
    boolean imageSaved;
    FrameLayout frameLayoutCustomAd;
    ImageView imageView;

    LinearLayout llBrightness;
    LinearLayout llContrast;
    LinearLayout llFullReset;
    LinearLayout llReset;
    LinearLayout llSaturation;
    LinearLayout llSharpness;
    LinearLayout llStFilter;
    LinearLayout llVignette;
    private NetworkEvents networkEvents;


    /**
     * Base bitmap that every adjustment filters; it changes only through the reset button, which
     * copies bcresized into it, or through full reset.
     */
    Bitmap resized;

    ReviewManager reviewManager;


    RelativeLayout rlStFilter;
    SeekBar filterSeekBar;
    ImageView tvIndicator;
    TextView txtb;
    TextView txtc;
    TextView txts;
    TextView txtsh;
    TextView txtv;
    ArrayList<ImageView> ImageArray = new ArrayList<>();
    /**
     * Sharpness range used to map progress 0..100 onto -4..4; a value equal to Sharpen_Def adds no
     * sharpen filter.
     */
    private float Sharpen_Def = 0.0f;
    private float Sharpen_Max = 4.0f;
    private float Sharpen_Min = -4.0f;
    /**
     * Vignette range mapped the same way onto 0.3..0.75; a value equal to Vignette_Def adds no
     * vignette filter.
     */
    private float Vignette_Def = 0.75f;
    private float Vignette_Max = 0.75f;
    private float Vignette_Min = 0.3f;
    String filename = "";
    /**
     * Both indexes start at -1 and are only compared in onStopTrackingTouch, where -1 selects the
     * single-adjustment path.
     */
    private int indexselect = -1;
    private int indexselectImg = -1;
    /**
     * Tool codes: 0 brightness, 1 contrast, 2 saturation, 6 sharpness, 7 vignette; -1 only until
     * initAdjustments runs.
     */
    private int indicatorType = -1;

    /**
     * Last values start at each filter's neutral setting: brightness 0, contrast 1, saturation 1,
     * sharpness 0, vignette start 0.75.
     */
    private float lastBrightness = 0.0f;
    private float lastContrast = 1.0f;
    private float lastSaturation = 1.0f;
    private float lastShareped = 0.0f;
    private float lastVignette = 0.75f;
    /**
     * Stays null until requestReviewFlow succeeds; while null, Done saves straight away.
     */
    ReviewInfo reviewInfo = null;

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adapts an Otto Bus to the BusWrapper interface NetworkEvents expects, forwarding register,
     * unregister and post unchanged.
     */
    private BusWrapper getOttoBusWrapper(final Bus bus) {
        return new BusWrapper() {
            @Override
            public void register(Object obj) {
                bus.register(obj);
            }

            @Override
            public void unregister(Object obj) {
                bus.unregister(obj);
            }

            @Override
            public void post(Object obj) {
                bus.post(obj);
            }
        };
    }

    /**
     * The layout must be set before any findViewById. busWrapper must exist before NetworkEvents
     * is built with it, and before onResume registers both. If Constants.bitmapMain is null,
     * resized stays null and the filter step skips its work.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_apply_filter);
new Admob_Native(this).Adaptive_Banner(findViewById(R.id.banner_container));

        getReviewInfo();
        this.busWrapper = getOttoBusWrapper(new Bus());
        this.networkEvents = new NetworkEvents(this, this.busWrapper).enableInternetCheck().enableWifiScan();

        imageView = findViewById(R.id.img_main);

        if(Constants.bitmapMain!=null){
            resized=Constants.bitmapMain;
            bcresized=Constants.bitmapMain;
            imageView.setImageBitmap(resized);
        }

        initAdjustments();
    }

    /**
     * Binds the tool views and installs listeners. The tool listeners pick an indicatorType and
     * reset its value. The seek-bar listener filters resized into bcresized on release, and the
     * two reset listeners move bitmaps between the base and the preview.
     */
    public void initAdjustments() {
        txtb = findViewById(R.id.txtb);
        txtc = findViewById(R.id.txtc);
        txts = findViewById(R.id.txts);
        txtsh = findViewById(R.id.txtsh);
        txtv = findViewById(R.id.txtv);

        llBrightness = findViewById(R.id.ll_brightness);
        llContrast = findViewById(R.id.ll_contrast);
        llSaturation = findViewById(R.id.ll_saturation);
        llSharpness = findViewById(R.id.ll_sharpness);
        llVignette = findViewById(R.id.ll_vignette);

        tvIndicator = findViewById(R.id.tv_indicator);

        filterSeekBar = findViewById(R.id.seekbar_filter);
        llReset = findViewById(R.id.ll_reset);
        llFullReset = findViewById(R.id.ll_full_reset);

        llStFilter = findViewById(R.id.ll_st_filter);
        rlStFilter = findViewById(R.id.rl_st_filter);


        // Starts on the brightness tool; with lastBrightness 0 the progress below is (0 + 1) * 50
        // = 50, the neutral point.
        tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.brightness));
        indicatorType = 0;

        filterSeekBar.setProgress((int) ((lastBrightness + 1.0f) * 50));

        this.llBrightness.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Switching tools drops the uncommitted preview by pointing bcresized back at
                // resized, so a new adjustment always starts from the base.
                bcresized = resized;
                imageView.setImageBitmap(resized);
                changeTextColor();
                txtb.setTextColor(getResources().getColor(R.color.white));
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.brightness));
                indicatorType = 0;
                lastBrightness = 0.0f;
                filterSeekBar.setProgress(50);
            }
        });

        this.llContrast.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                bcresized = resized;
                imageView.setImageBitmap(resized);
                changeTextColor();
                txtc.setTextColor(getResources().getColor(R.color.white));

                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.opacity));
                indicatorType = 1;
                lastContrast = 1.0f;
                // Contrast is progress / 25, so neutral 1.0 sits at progress 25 and progress 50
                // gives 2.0.
                filterSeekBar.setProgress(25);
            }
        });

        this.llSaturation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                bcresized = resized;
                imageView.setImageBitmap(resized);
                changeTextColor();
                txts.setTextColor(getResources().getColor(R.color.white));
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.saturation));
                indicatorType = 2;
                lastSaturation = 1.0f;
                filterSeekBar.setProgress(50);
            }
        });

        this.llSharpness.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                bcresized = resized;
                imageView.setImageBitmap(resized);
                changeTextColor();
                txtsh.setTextColor(getResources().getColor(R.color.white));
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.sharpness));
                indicatorType = 6;
                lastShareped = 0.0f;
                // Inverse of the mapping in onStopTrackingTouch: (0 - (-4)) * 100 / (4 - (-4)) =
                // 50, the midpoint for neutral sharpness.
                Sharpen_Min = -4.0f;
                Sharpen_Max = 4.0f;
                Sharpen_Min = -4.0f;
                filterSeekBar.setProgress(Math.round(((lastShareped - Sharpen_Min) * 100.0f) / (Sharpen_Max - Sharpen_Min)));
            }
        });

        this.llVignette.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                bcresized = resized;
                imageView.setImageBitmap(resized);
                changeTextColor();
                txtv.setTextColor(getResources().getColor(R.color.white));
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.vignette));
                indicatorType = 7;
                lastVignette = 0.75f;
                Vignette_Def = 0.75f;
                Vignette_Max = 0.75f;
                Vignette_Min = 0.3f;

                // With the default 0.75 this gives (0.75 - 0.3) * 100 / 0.45 = 100, so the
                // vignette tool opens at full progress.
                filterSeekBar.setProgress(Math.round(((lastVignette - Vignette_Min) * 100.0f) / (Vignette_Max - Vignette_Min)));

            }
        });

        this.filterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Filtering runs only when the finger is lifted, not on every progress change; the
            // first block turns progress into the value of the current tool.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (indicatorType == 0) {
                    // Brightness maps progress 0..100 onto -1..1, for example progress 75 gives 75
                    // / 50 - 1 = 0.5.
                    lastBrightness = seekBar.getProgress() / 50.0f;
                    lastBrightness -= 1.0f;
                }

                if (indicatorType == 1) {
                    lastContrast = seekBar.getProgress() / 25.0f;
                }

                if (indicatorType == 2) {
                    // Saturation is progress / 50, so 50 gives 1.0 (unchanged) and 0 gives 0.0.
                    lastSaturation = seekBar.getProgress() / 50.0f;
                }

                if (indicatorType == 6) {
                    // Linear map onto Sharpen_Min..Sharpen_Max, for example progress 75 gives -4 +
                    // 75 * 8 / 100 = 2.0.
                    lastShareped = Sharpen_Min + seekBar.getProgress() * (Sharpen_Max - Sharpen_Min) / 100.0f;
                }
                if (indicatorType == 7) {

                    // Linear map onto 0.3..0.75, for example progress 0 gives 0.3 and progress 100
                    // gives 0.75, which equals Vignette_Def and so adds no filter.
                    lastVignette = Vignette_Min + seekBar.getProgress() * (Vignette_Max - Vignette_Min) / 100.0f;
                }

                // With indexselectImg at -1 the first branch runs, and it filters only when
                // indexselect is -1 too; the else branch applies only when indexselectImg has been
                // set and the tool is one of the listed types.
                if (indexselectImg == -1 || (indicatorType != 0 && indicatorType != 1 && indicatorType != 2 && indicatorType != 6 && indicatorType != 6)) {
                    if (indexselectImg == -1 && indexselect == -1) {
                        GPUImage gPUImage = new GPUImage(ApplyFilterActivity.this);
                        GPUImageFilterGroup gPUImageFilterGroup = new GPUImageFilterGroup();
                        // Only the current tool's filter joins the group, so each release applies
                        // exactly one adjustment to resized and earlier uncommitted ones are not
                        // included.
                        if (indicatorType == 0) {
                            gPUImageFilterGroup.addFilter(new GPUImageBrightnessFilter(lastBrightness));
                        } else if (indicatorType == 1) {
                            gPUImageFilterGroup.addFilter(new GPUImageContrastFilter(lastContrast));
                        } else if (indicatorType == 2) {
                            gPUImageFilterGroup.addFilter(new GPUImageSaturationFilter(lastSaturation));
                        } else if (indicatorType == 6) {
                            if (lastShareped != Sharpen_Def) {
                                gPUImageFilterGroup.addFilter(new GPUImageSharpenFilter(lastShareped));
                            }
                        } else if (indicatorType == 7 && lastVignette != Vignette_Def) {
                            // Vignette centred on the image with a black colour, starting at
                            // lastVignette and ending at 0.75.
                            gPUImageFilterGroup.addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, lastVignette, 0.75f));
                        }
                        gPUImage.setFilter(gPUImageFilterGroup);
                        // The filtered copy is passed through GPUImageAddBlendFilterV2, which is
                        // given resized through setBitmap, and that result becomes the preview in
                        // bcresized.
                        if(resized!=null){
                            Bitmap filtered= gPUImage.getBitmapWithFilterApplied(resized);
                            GPUImageAddBlendFilterV2 blendFilter = new GPUImageAddBlendFilterV2();
                            blendFilter.setBitmap(resized);
                            gPUImage.setFilter(blendFilter);
                            bcresized = gPUImage.getBitmapWithFilterApplied(filtered);
                            imageView.setImageBitmap(bcresized);
                        }

                    }

                } else {
                    // This path combines all five current values into one group: brightness,
                    // contrast and saturation always, and vignette and sharpness only when they
                    // differ from their defaults.
                    GPUImage gPUImage2 = new GPUImage(ApplyFilterActivity.this);
                    GPUImageFilterGroup gPUImageFilterGroup2 = new GPUImageFilterGroup();
                    gPUImageFilterGroup2.addFilter(new GPUImageBrightnessFilter(lastBrightness));
                    gPUImageFilterGroup2.addFilter(new GPUImageContrastFilter(lastContrast));
                    gPUImageFilterGroup2.addFilter(new GPUImageSaturationFilter(lastSaturation));
                    if (lastVignette != Vignette_Def) {
                        gPUImageFilterGroup2.addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, lastVignette, 0.75f));
                    }
                    if (lastShareped != Sharpen_Def) {
                        gPUImageFilterGroup2.addFilter(new GPUImageSharpenFilter(lastShareped));
                    }
                    gPUImage2.setFilter(gPUImageFilterGroup2);
                    if(resized!=null) {
                        gPUImage2.getBitmapWithFilterApplied(resized);
                        GPUImageAddBlendFilterV2 blendFilter2 = new GPUImageAddBlendFilterV2();
                        blendFilter2.setBitmap(resized);
                        gPUImage2.setFilter(blendFilter2);
                    }

                }
            }
        });

        this.llReset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Commits the current preview as the new base, so the next adjustment builds on it
                // instead of on the previous base.
                resized=bcresized;
            }
        });

        this.llFullReset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Full reset returns every value to neutral and both bitmaps to
                // Constants.bitmapMain; the seek bar position itself is left unchanged.
                lastBrightness = 0.0f;
                lastContrast = 1.0f;
                lastSaturation = 1.0f;
                lastShareped = 0.0f;
                lastVignette = 0.75f;
                bcresized = Constants.bitmapMain;
                resized=bcresized;
                imageView.setImageBitmap(Constants.bitmapMain);
            }
        });
    }

    /**
     * Sets all five tool labels to white; each tool listener calls it before colouring its own
     * label.
     */
    public void changeTextColor() {
        txtb.setTextColor(getResources().getColor(R.color.white));
        txtc.setTextColor(getResources().getColor(R.color.white));
        txts.setTextColor(getResources().getColor(R.color.white));
        txtsh.setTextColor(getResources().getColor(R.color.white));
        txtv.setTextColor(getResources().getColor(R.color.white));
    }

    public void onClick(View view) {
        int id = view.getId();
        // Back closes this screen without saving.
        if (id == R.id.btn_bckprass) {
                finish();
        } else if (id == R.id.btn_done) {
                // When a ReviewInfo is ready, the save waits for the review flow to finish through
                // the complete listener; otherwise it starts at once.
                if(reviewInfo!=null){
                    Task<Void> flow = reviewManager.launchReviewFlow(ApplyFilterActivity.this, reviewInfo);
                    flow.addOnCompleteListener(completedTask -> saveBitmap());
                    flow.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                        }
                    });
                    flow.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // The complete listener above saves, on failure too.
                        }
                    });
                }else {
                    saveBitmap();
                }
        }
    }

    private void saveBitmap() {

        // Cleared before the worker starts so the dismiss listener reports failure unless
        // compression succeeds.
        imageSaved = false;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Output folder under the public DCIM directory, created on first save.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Auto Background Eraser");
                    if (!file.exists()) {
                        // If the folder cannot be created, the dialog is dismissed with imageSaved
                        // still false, so the listener shows the memory error dialog.
                        if (!file.mkdirs())
                        {
                            Log.d("", "Can't create directory to save image.");
                            progressDialog.dismiss();
                            return;
                        }
                    }
                    // The millisecond timestamp keeps each save under a new name, such as
                    // Photo_<millis>.png in that folder.
                    filename = file.getPath() + File.separator + "Photo_" + System.currentTimeMillis() + ".png";
                    File file1 = new File(filename);
                    FileOutputStream fileOutputStream = null;
                    try {
                        if (!file1.exists()) {
                            file1.createNewFile();
                        }
                        fileOutputStream = new FileOutputStream(file1);

         // Draws bcresized over white on a same-sized copy, so transparent pixels are written out
         // white in the PNG.
         Bitmap   bitmap = Bitmap.createBitmap(bcresized.getWidth(), bcresized.getHeight(), bcresized.getConfig());
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(bcresized, 0f, 0f, null);

                        // imageSaved holds whether compression succeeded. The dismiss listener
                        // reads it after the thread dismisses the dialog.
                        imageSaved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        // The copy is recycled once compressed; bcresized itself stays in use for
                        // the preview.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        fileOutputStream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    }
                    // Asks the media scanner to index the new file so it shows up in gallery apps.
                    sendBroadcast( new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file1)));

                    // Waits a second, then dismisses the dialog, which hands control to the
                    // dismiss listener below.
                    Thread.sleep(1000);
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }).start();
        // Runs after the worker dismisses the dialog; it shows an error when imageSaved is false
        // and otherwise moves on to the preview.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                if (!imageSaved) {
                    new AlertDialog.Builder(ApplyFilterActivity.this, android.R.style.Theme_DeviceDefault_Dialog).setMessage(Constants.getSpannableString(ApplyFilterActivity.this, Typeface.DEFAULT, R.string.memoryerror)).setPositiveButton(Constants.getSpannableString(ApplyFilterActivity.this, Typeface.DEFAULT, R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create().show();
                    return;
                }
                // The saved path is handed to the share screen, opened through the interstitial
                // helper.
                Intent intent = new Intent(ApplyFilterActivity.this, PreviewActivity.class);
                // The saved file path travels under Config.URI_BURFER, with "Poster" as the "way"
                // extra.
                intent.putExtra(Config.URI_BURFER, filename);
                intent.putExtra("way", "Poster");
                new Admob_Interstitial(ApplyFilterActivity.this).Show_StartActivity(intent,false);
            }
        });
    }

    /**
     * Bus and network listeners are registered while the screen is in the foreground; onPause
     * undoes this, so the two calls must stay paired.
     */
    public void onResume() {
        this.busWrapper.register(this);
        this.networkEvents.register();
        super.onResume();
    }

    public void onPause() {
        this.busWrapper.unregister(this);
        this.networkEvents.unregister();
        super.onPause();
    }

    private void getReviewInfo() {
        // Requested once in onCreate so a ReviewInfo is usually ready by the time Done is pressed.
        reviewManager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {

            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            } else {
                // On failure only a toast is shown; reviewInfo stays null, so Done saves without a
                // review prompt.
                Toast.makeText(getApplicationContext(), "In App ReviewFlow failed to start", Toast.LENGTH_LONG).show();
            }
        });
    }
}
