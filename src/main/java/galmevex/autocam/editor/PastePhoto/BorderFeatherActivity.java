/*
 * Lets the user feather the edges of a cut-out image and save the result. The cut-out, its source
 * URI and the background type all come from EditEraserActivity's static fields. When the user
 * lifts a finger from the seek bar, processingBitmap_Blur runs processBlurEffect on a worker
 * thread, and the result goes into the static bitmap field. processBlurEffect builds its masks
 * with getBlurAlpha and the two resize helpers. Saving runs from showSaveOptDialog, optionally
 * through showResolutionOptDialog, to saveBitmap, whose background thread writes a PNG or JPEG.
 * The flags gotoShare, skipRetry, inPNG and imageSaved are shared between the dialogs, the save
 * thread and the progress dialog's dismiss listener, so the order in which they are set matters.
 */
package galmevex.autocam.editor.PastePhoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import galmevex.autocam.editor.PreviewActivity;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.Config;
import galmevex.autocam.editor.Utils.Constants;
import galmevex.autocam.editor.Utils.ImageUtils;
import galmevex.autocam.editor.listener.MultiTouchListener;

import com.github.pwittchen.networkevents.library.BusWrapper;
import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileOutputStream;

public class BorderFeatherActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "BorderFeatherActivity";

    private int width;
    private int height;
    private SeekBar seekBar;

    /**
     * Holds the screen width after onCreate, then the size requested by the latest save;
     * savePNGImage sets it again on each retry.
     */
    public static int dimension;
    /**
     * Full source image resampled from EditEraserActivity.selectedImageUri; processBlurEffect
     * replaces it with a copy scaled to the cut-out's size, so after the first blur it holds that
     * size.
     */
    private Bitmap orgBit;
    private RelativeLayout main_rel;
    /**
     * Static image shown in main_img and used for saving; blur results replace it, a save
     * temporarily replaces it with full-size output, and each save method's finally block rebuilds
     * it.
     */
    public static Bitmap bitmap;
    private ImageView tbg_img, main_img;
    private String filename;
    /**
     * Selects ThumbnailActivity instead of ListBGActivity after a save, and keeps onDestroy from
     * recycling bitmap.
     */
    boolean isWAsticker = false;

    ImageView imgBack, imgNext;
    /**
     * When true, a finished save opens PreviewActivity and a failed one shows the warning dialog;
     * the first save option clears it.
     */
    private boolean gotoShare = true;
    /**
     * Chooses both the file extension and which save method runs; both buttons of the first dialog
     * set it to true.
     */
    private boolean inPNG = true;
    private Bitmap logo = null;
    /**
     * Written on the save thread and read by the dismiss listener on the UI thread.
     */
    private boolean imageSaved = false;
    private BusWrapper busWrapper;
    private NetworkEvents networkEvents;
    Typeface ttf;
    LinearLayout logo_ll;

    /**
     * All three are reset to true each time showSaveOptDialog opens. A resolution button clears
     * its flag once used, so if the warning reopens the resolution dialog, the button already
     * tried has no listener.
     */
    private boolean maxResEnabled, highResEnabled, skipRetry;

    @Override
    public void onResume() {
        busWrapper.register(this);
        networkEvents.register();
        super.onResume();
    }

    @Override
    public void onPause() {
        busWrapper.unregister(this);
        networkEvents.unregister();
        super.onPause();
    }

    /**
     * Adapts a plain event Bus to the library's BusWrapper interface by forwarding register,
     * unregister and post unchanged.
     */
    private BusWrapper getOttoBusWrapper(final Bus bus) {

        return new BusWrapper() {
            @Override
            public void register(Object object) {
                bus.register(object);
            }

            @Override
            public void unregister(Object object) {
                bus.unregister(object);
            }

            @Override
            public void post(Object object) {
                bus.post(object);
            }
        };
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feather);

        // A new Bus is created for each activity instance, so events posted on it reach only
        // objects registered in this activity.
        busWrapper = getOttoBusWrapper(new Bus());

        // Internet checking and Wi-Fi scanning are configured here, but monitoring starts only
        // when onResume calls register.
        networkEvents = new NetworkEvents(this, busWrapper)
                .enableInternetCheck()
                .enableWifiScan();

        ttf = Typeface.createFromAsset(getAssets(), "Eras_Demi_ITC.ttf");
        tbg_img = findViewById(R.id.tbg_img);
        main_img = findViewById(R.id.main_img);
        main_rel = findViewById(R.id.main_rel);
        logo_ll = findViewById(R.id.logo_ll);

        imgNext = findViewById(R.id.save_image_btn);
        imgNext.setOnClickListener(this);

        imgBack = findViewById(R.id.btn_back);
        imgBack.setOnClickListener(this);

        // If loading fails, the exception is only printed, and orgBit or bitmap may stay null for
        // the later steps.
        try {
            orgBit = ImageUtils.getResampleImageBitmap(EditEraserActivity.selectedImageUri, this);
            bitmap = EditEraserActivity.bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int h = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        // The tiled background is sized to the full screen width and to the screen height less 47
        // dp, as converted by ImageUtils.dpToPx.
        height = h - ImageUtils.dpToPx(this, 47);
        BorderFeatherActivity.dimension = width;
        // Types 1 to 6 select one of six tile drawables; any other value keeps the default, which
        // is the same tile as type 1.
        int bgRes = R.drawable.tbg;
        if (EditEraserActivity.curBgType == 1) {
            bgRes = R.drawable.tbg;
        } else if (EditEraserActivity.curBgType == 2) {
            bgRes = R.drawable.tbg1;
        } else if (EditEraserActivity.curBgType == 3) {
            bgRes = R.drawable.tbg2;
        } else if (EditEraserActivity.curBgType == 4) {
            bgRes = R.drawable.tbg3;
        } else if (EditEraserActivity.curBgType == 5) {
            bgRes = R.drawable.tbg4;
        } else if (EditEraserActivity.curBgType == 6) {
            bgRes = R.drawable.tbg5;
        }
        final int finalBgRes = bgRes;

        // Posted to the view's queue, so the tile and the image are set after onCreate returns and
        // the hierarchy is attached.
        main_rel.post(new Runnable() {
            @Override
            public void run() {
                tbg_img.setImageBitmap(
                        Constants.getTiledBitmap(BorderFeatherActivity.this,
                                finalBgRes, width, height));

                main_img.setImageBitmap(bitmap);
            }
        });

        // Moving or rotating main_img changes only the view; the saved file is built from the
        // bitmap field, not from the view's transform.
        main_img.setOnTouchListener(new MultiTouchListener().enableRotation(true));

        seekBar = findViewById(R.id.seekbar);
        seekBar.setProgress(0);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // Work happens only when the finger is lifted, not on every progress change.
                // Progress 0 restores the plain cut-out without a thread. Any other value blurs
                // from EditEraserActivity.bitmap, so repeated moves never stack blurs.
                if (seekBar.getProgress() == 0) {
                    bitmap = EditEraserActivity.bitmap;
                    BorderFeatherActivity.this.main_img.setImageBitmap(bitmap);
                } else {
                    processingBitmap_Blur(EditEraserActivity.bitmap, seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        ((TextView) findViewById(R.id.headertext)).setTypeface(ttf);
        ((TextView) findViewById(R.id.txt_smooth)).setTypeface(ttf);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.save_image_btn:
                showSaveOptDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Resets the save flags to their defaults before offering the two save choices, so every
     * earlier choice is forgotten each time the dialog opens.
     */
    private void showSaveOptDialog() {
        maxResEnabled = true;
        highResEnabled = true;
        skipRetry = true;
        gotoShare = true;

        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.setCancelable(true);

        dialog.setContentView(R.layout.save_option_dialog);
        // The first option saves a PNG with gotoShare and skipRetry cleared, so a failed save
        // retries at smaller sizes and a successful one leads to ThumbnailActivity or
        // ListBGActivity. Its size is the larger source dimension: a 3000 x 4000 source gives
        // saveBitmap(4000).
        Button btnPaste = dialog.findViewById(R.id.btn_yes);
        btnPaste.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                inPNG = true;
                skipRetry = false;
                gotoShare = false;
                try {
                    BitmapFactory.Options options = ImageUtils.getBitmapDims(EditEraserActivity.selectedImageUri,
                            BorderFeatherActivity.this);
                    int width = options.outWidth;
                    int height = options.outHeight;

                    if (width > height) {
                        saveBitmap(width);
                    } else {
                        saveBitmap(height);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Leaves skipRetry and gotoShare true, so a resolution save gets no retry and a success
        // opens PreviewActivity. inPNG is set after the next dialog opens, which is still before
        // any of its buttons can start a save.
        Button btnTransparent = dialog.findViewById(R.id.btn_no);
        btnTransparent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                showResolutionOptDialog();
                inPNG = true;
            }
        });

        dialog.show();
    }

    /**
     * Reads only the source's dimensions to label the buttons. The high option is 60% of each
     * side, truncated: 4000 x 3000 becomes 2400 x 1800, and saveBitmap then receives the larger
     * side, 2400.
     */
    private void showResolutionOptDialog() {
        try {
            BitmapFactory.Options options = ImageUtils.getBitmapDims(EditEraserActivity.selectedImageUri, BorderFeatherActivity.this);
            final int maxW = options.outWidth;
            final int maxH = options.outHeight;

            final int highW = (int) (options.outWidth * 0.6f);
            final int highH = (int) (options.outHeight * 0.6f);

            final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
            dialog.setCancelable(true);

            dialog.setContentView(R.layout.size_option_dialog);
            Button btnMax = dialog.findViewById(R.id.btn_yes);
            Button btnHigh = dialog.findViewById(R.id.btn_no);

            btnMax.setText("Max Resolution\n" + maxW + " x " + maxH);
            btnHigh.setText("High Resolution\n" + highW + " x " + highH);

            // Without a listener, a button that has already been tried is still shown but does
            // nothing.
            if (maxResEnabled) {
                btnMax.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Max resolution passes 0 as the size; this value reaches the decoding
                        // step only through the static dimension field.
                        saveBitmap(0);
                        maxResEnabled = false;
                    }
                });
            }

            if (highResEnabled) {
                btnHigh.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (highW > highH)
                            saveBitmap(highW);
                        else
                            saveBitmap(highH);
                        highResEnabled = false;
                    }
                });
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes the requested size, clears imageSaved and shows a non-cancelable progress dialog.
     * A worker thread then writes the file, and the dialog's dismissal decides what happens next.
     */
    private void saveBitmap(final int demen) {
        BorderFeatherActivity.dimension = demen;
        imageSaved = false;
        final ProgressDialog pd = ProgressDialog.show(this, "", "Processing Image", true);
        pd.setCancelable(false);
        final Thread t = new Thread(new Runnable() {
            public void run() {

                try {
                    // Files go into a subfolder of the public DCIM directory. If that folder
                    // cannot be created, the early dismiss leaves imageSaved false, which leads to
                    // the warning when gotoShare is set.
                    File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Auto Background Eraser");
                    if (!path.exists()) {
                        if (!path.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_LONG).show();
                                }
                            });
                            pd.dismiss();
                            return;
                        }
                    }

                    // The name is built from the current time in milliseconds, so two saves
                    // overwrite each other only if they fall in the same millisecond.
                    String filename = "Photo_" + System.currentTimeMillis();
                    if (inPNG) {
                        filename += ".png";
                    } else {
                        filename += ".jpg";
                    }
                    // The full path is stored in the field before writing, so the dismiss listener
                    // can pass it to PreviewActivity.
                    BorderFeatherActivity.this.filename = path.getPath() + File.separator + filename;
                    final File newPngFile = new File(BorderFeatherActivity.this.filename);
                    if (inPNG) {
                        savePNGImage(newPngFile, demen);
                        pd.dismiss();
                    } else {
                        saveJPGImage(newPngFile, demen);
                        pd.dismiss();
                    }
                    // The dialog may already be dismissed above. The early exit of the try block
                    // dismisses it before it returns.
                    Thread.sleep(1000);
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();

        // imageSaved is set only after a file has been written, so it tells success from failure
        // when the progress dialog closes. On failure, only the paths with gotoShare set show the
        // warning. The first save option closes silently.
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (imageSaved) {
                    if (gotoShare) {
                        // Passes the saved path and whether it is a PNG, so the preview can show
                        // the transparency tile.
                        Intent intent = new Intent(BorderFeatherActivity.this, PreviewActivity.class);
                        intent.putExtra(Config.URI_BURFER, filename);
                        intent.putExtra("showTbg", inPNG);
                        startActivity(intent);
                    } else {
                        if (isWAsticker) {
                            startActivity(new Intent(BorderFeatherActivity.this, ThumbnailActivity.class));
                        } else {
                            // The background list opens only when a network is available;
                            // otherwise the user only sees a toast and stays here.
                            if (Config.isNetworkAvailableContex(BorderFeatherActivity.this)) {
                                startActivity(new Intent(BorderFeatherActivity.this, ListBGActivity.class));
                            } else {
                                Toast.makeText(getApplicationContext(), "please connect internet.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    if (gotoShare) {
                        new AlertDialog.Builder(BorderFeatherActivity.this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Dialog)
                                .setTitle("Warning")
                                .setMessage("Your phone is unable to handle selected resolution. Please try another one.")
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogTemp, int which) {
                                        // Reopens the resolution dialog with the enabled flags as
                                        // they were left, so only options not yet tried still
                                        // respond.
                                        showResolutionOptDialog();
                                    }
                                }).create().show();
                    }
                }
            }
        });
    }

    /**
     * Decodes the source again, scales the current bitmap (feathered or plain) to the source's
     * size and combines the two with ImageUtils.bitmapmasking. The result is written as a lossless
     * PNG, where the quality argument has no effect. A media-scanner broadcast then makes the file
     * visible to gallery apps.
     */
    private void savePNGImage(File newPngFile, int demen) {
        BorderFeatherActivity.dimension = demen;
        Log.i("texting", "In savePNGImage " + demen);
        Bitmap originalBitmap = null;
        FileOutputStream fos = null;
        try {
            originalBitmap = ImageUtils.getResampleImageBitmap(EditEraserActivity.selectedImageUri, this);
            // Scaling first gives the mask and the source the same pixel size before they are
            // combined.
            BorderFeatherActivity.bitmap = Bitmap.createScaledBitmap(BorderFeatherActivity.bitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), true);

            BorderFeatherActivity.bitmap = ImageUtils.bitmapmasking(originalBitmap, BorderFeatherActivity.bitmap);
            originalBitmap.recycle();

            if (!newPngFile.exists()) {
                newPngFile.createNewFile();
            }

            fos = new FileOutputStream(newPngFile);
            BorderFeatherActivity.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            // Set only after compress and flush succeed, so any throw before this point leaves the
            // save counted as failed.
            imageSaved = true;
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newPngFile)));
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            Log.i("texting", "In OutOfMemoryError " + error.getMessage());

        } catch (Throwable throwable) {
            // other failures are handled by the retry below
        } finally {
            try {
                Log.i("texting", "In Finally");
                if (fos != null)
                    fos.close();
                if (originalBitmap != null)
                    originalBitmap.recycle();

                // The finally block restores bitmap from the unchanged EditEraserActivity.bitmap
                // and the current slider value, because the save replaced it with full-size
                // output.
                if (seekBar.getProgress() == 0)
                    BorderFeatherActivity.bitmap = EditEraserActivity.bitmap;
                else
                    BorderFeatherActivity.bitmap = processBlurEffect(EditEraserActivity.bitmap, seekBar.getProgress());

                // skipRetry is false only on the first save option. There a failed save retries
                // itself at 90% of the size, for example 4000, then 3600, then 3240, until
                // imageSaved is set or the size reaches 0. The other options get no retry and fall
                // back to the warning dialog in saveBitmap.
                if (!skipRetry) {
                    // Each retry writes to the same file object, so a later success replaces any
                    // partial earlier output at that path.
                    if (!imageSaved && (int) (demen * 0.90f) > 0)
                        savePNGImage(newPngFile, (int) (demen * 0.90f));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If decoding the source fails, the method returns at once, leaving imageSaved false and
     * skipping the restore and retry in the finally block below.
     */
    private void saveJPGImage(File newPngFile, int demen) {
        Log.i("texting", "In saveJPGImage " + demen);
        Bitmap originalBitmap;
        try {
            originalBitmap = ImageUtils.getResampleImageBitmap(EditEraserActivity.selectedImageUri, this);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            Log.i("texting", "In OutOfMemoryError " + error.getMessage());
            Log.i("texting", "In Finally");
            return;
        } catch (Throwable throwable) {
            Log.i("texting", "In Finally");
            return;
        }
        FileOutputStream fos = null;
        try {
            final float sWidth;
            final float sHeight;
            final float logoWidth;
            final float logoHeight;
            final float logoScaleCoeff_W;
            final float logoScaleCoeff_H;

            sWidth = originalBitmap.getWidth();
            sHeight = originalBitmap.getHeight();

            logoWidth = logo.getWidth();
            logoHeight = logo.getHeight();

            // Aspect coefficients used to keep the logo's proportions: width over height, and
            // height over width.
            logoScaleCoeff_W = logoWidth / logoHeight;
            logoScaleCoeff_H = logoHeight / logoWidth;

            BorderFeatherActivity.bitmap = Bitmap.createScaledBitmap(BorderFeatherActivity.bitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), true);
            BorderFeatherActivity.bitmap = ImageUtils.bitmapmasking(originalBitmap, BorderFeatherActivity.bitmap);
            originalBitmap.recycle();

            // A logo wider than the image is scaled to the image's width. For example, 600 x 200
            // on a 500-wide image becomes 500 x 166. Otherwise a logo taller than the image is
            // scaled to the image's height.
            if (logoWidth > sWidth) {
                logo = Bitmap.createScaledBitmap(logo, (int) sWidth, (int) (sWidth * logoScaleCoeff_H), false);
            } else if (logoHeight > sHeight) {
                logo = Bitmap.createScaledBitmap(logo, (int) (sHeight * logoScaleCoeff_W), (int) sHeight, false);
            }

            Bitmap finalBmp = Bitmap.createBitmap(BorderFeatherActivity.bitmap.getWidth(), BorderFeatherActivity.bitmap.getHeight(), BorderFeatherActivity.bitmap.getConfig());
            Canvas canvas = new Canvas(finalBmp);
            // JPEG has no alpha channel, so the canvas is filled white first and transparent parts
            // of the cut-out come out white.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(BorderFeatherActivity.bitmap, 0, 0, null);
            // Places the logo flush against the bottom-right corner.
            canvas.drawBitmap(logo, sWidth - logo.getWidth(), sHeight - logo.getHeight(), null);

            if (!newPngFile.exists()) {
                newPngFile.createNewFile();
            }

            fos = new FileOutputStream(newPngFile);
            finalBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            finalBmp.recycle();
            logo.recycle();
            imageSaved = true;

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(newPngFile);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            Log.i("texting", "In OutOfMemoryError " + error.getMessage());
        } catch (Throwable throwable) {
            // other failures are handled by the retry below
        } finally {
            try {
                Log.i("texting", "In Finally");
                if (fos != null)
                    fos.close();
                if (originalBitmap != null)
                    originalBitmap.recycle();

                if (seekBar.getProgress() == 0)
                    BorderFeatherActivity.bitmap = EditEraserActivity.bitmap;
                else
                    BorderFeatherActivity.bitmap = processBlurEffect(EditEraserActivity.bitmap, seekBar.getProgress());

                // The same shrinking retry as in savePNGImage, limited to the first save option.
                if (!skipRetry) {
                    if (!imageSaved && (int) (demen * 0.90f) > 0)
                        saveJPGImage(newPngFile, (int) (demen * 0.90f));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A one-element array carries the worker's result to the dismiss listener on the UI thread,
     * and the listener is attached after start just as in saveBitmap. A null result from
     * processBlurEffect is passed on as it is.
     */
    public void processingBitmap_Blur(final Bitmap src, final int progress) {
        final ProgressDialog progressDialog = ProgressDialog.show(BorderFeatherActivity.this, "", "Processing Image", true);
        progressDialog.setCancelable(false);

        final Bitmap[] holder = new Bitmap[1];
        Thread t = new Thread(new Runnable() {
            public void run() {
                holder[0] = processBlurEffect(src, progress);
                progressDialog.dismiss();
            }
        });
        t.start();

        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BorderFeatherActivity.bitmap = holder[0];
                BorderFeatherActivity.this.main_img.setImageBitmap(BorderFeatherActivity.bitmap);
            }
        });
    }

    /**
     * Builds two masks from the cut-out's blurred alpha. The grown mask clips orgBit through
     * SRC_IN, which keeps the source pixels only where the destination has alpha. The shrunk mask
     * then clips that result, so the returned image follows the cut-out's outline with edges that
     * fade inward. Any exception or out-of-memory error returns null.
     */
    private Bitmap processBlurEffect(Bitmap bitQuality, int progress) {
        try {
            Bitmap finalBitmap = Bitmap.createBitmap(bitQuality.getWidth(), bitQuality.getHeight(), bitQuality.getConfig());
            // Replaces orgBit with a copy scaled to the cut-out's size, so both line up pixel for
            // pixel when they are drawn at 0,0.
            orgBit = Bitmap.createScaledBitmap(orgBit, bitQuality.getWidth(), bitQuality.getHeight(), false);

            Bitmap alpha[] = getBlurAlpha(bitQuality, progress);
            Canvas canvas = new Canvas();
            canvas.setBitmap(finalBitmap);
            Paint paint1 = new Paint();
            paint1.setAntiAlias(true);

            canvas.drawBitmap(alpha[1], 0, 0, paint1);
            paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(orgBit, 0, 0, paint1);

            Bitmap featheredBitmap = Bitmap.createBitmap(bitQuality.getWidth(), bitQuality.getHeight(), bitQuality.getConfig());
            Canvas featherCanvas = new Canvas();
            featherCanvas.setBitmap(featheredBitmap);
            Paint featherPaint = new Paint();
            featherPaint.setAntiAlias(true);

            featherCanvas.drawBitmap(alpha[0], 0, 0, featherPaint);
            featherPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            featherCanvas.drawBitmap(finalBitmap, 0, 0, featherPaint);
            alpha[0].recycle();
            alpha[1].recycle();
            return featheredBitmap;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * extractAlpha yields an alpha-only copy, and drawing it with a blur mask filter of radius
     * value softens its edge. The method returns the shrunk mask first and the grown mask second.
     * BlurMaskFilter rejects a radius of 0, so the slider handler reaches this only for values
     * above 0.
     */
    public Bitmap[] getBlurAlpha(Bitmap bitIn, int value) {
        Bitmap finalBitmap = Bitmap.createBitmap(bitIn.getWidth(), bitIn.getHeight(), bitIn.getConfig());
        Bitmap alpha = bitIn.extractAlpha();

        Canvas canvas = new Canvas();
        canvas.setBitmap(finalBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setMaskFilter(new BlurMaskFilter(value, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(alpha, 0, 0, paint);
        return new Bitmap[]{getresizedAlpha(finalBitmap, value), getresizedAlphaInc(finalBitmap, value)};
    }

    /**
     * Shrinks the mask by pix on each side and centres it. For example, 1000 x 800 with pix 20
     * becomes 960 x 760 drawn at 20,20. If pix * 2 reaches either dimension, createScaledBitmap
     * throws, and processBlurEffect's catch returns null.
     */
    public Bitmap getresizedAlpha(Bitmap bit, int pix) {
        Bitmap finalBitmap = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), bit.getConfig());
        Bitmap newBitmap = Bitmap.createScaledBitmap(bit, bit.getWidth() - (pix * 2), bit.getHeight() - (pix * 2), true);

        Canvas canvas = new Canvas();
        canvas.setBitmap(finalBitmap);

        canvas.drawBitmap(newBitmap, pix, pix, null);
        return finalBitmap;
    }

    /**
     * Grows the mask by pix on each side and draws it at -pix,-pix, so its edge moves outward and
     * the overflow is cropped. For example, 1000 x 800 with pix 20 becomes 1040 x 840 drawn at
     * -20,-20.
     */
    public Bitmap getresizedAlphaInc(Bitmap bit, int pix) {
        Bitmap finalBitmap = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), bit.getConfig());
        Bitmap newBitmap = Bitmap.createScaledBitmap(bit, bit.getWidth() + (pix * 2), bit.getHeight() + (pix * 2), true);

        Canvas canvas = new Canvas();
        canvas.setBitmap(finalBitmap);

        canvas.drawBitmap(newBitmap, -pix, -pix, null);
        return finalBitmap;
    }

    @Override
    public void onDestroy() {

        // orgBit and logo belong only to this activity, so they are recycled and cleared here.
        if (orgBit != null) {
            orgBit.recycle();
            orgBit = null;
        }

        if (logo != null) {
            logo.recycle();
            logo = null;
        }

        // bitmap is static and shared. It is recycled on destroy unless isWAsticker is set or it is
        // EditEraserActivity's cut-out, which that screen owns.
        if (!isWAsticker && bitmap != EditEraserActivity.bitmap) {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }

        super.onDestroy();
    }

    /**
     * Routes the user the same way as the dismiss listener, but clears gotoShare or isWAsticker
     * once used and opens ListBGActivity without checking the network.
     */
    public void showInterstitialAd() {
        if (gotoShare) {
            gotoShare = false;
            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putExtra(Config.URI_BURFER, filename);
            intent.putExtra("showTbg", inPNG);
            startActivity(intent);
        } else {
            if (isWAsticker) {
                isWAsticker = false;
                startActivity(new Intent(this, ThumbnailActivity.class));
            } else {
                startActivity(new Intent(this, ListBGActivity.class));
            }
        }
    }

}
