/*
 * Holds process-wide static state and bitmap, file, font, animation and tooltip helpers for the
 * editor. Layout scaling runs through getOptimumSize: getNewX, getNewY, getNewWidth, getNewHeight
 * and getMargin each fit the aspectRatioWidth by aspectRatioHeight shape into the 1080x1519
 * designer screen and into currentScreenWidth by currentScreenHeight, then multiply the input by
 * the ratio of the two results. Callers must set the current screen size and the aspect fields
 * before scaling, or the results use the defaults of 1. Image import goes from getBitmapFromUri
 * through getClosestResampleSize to a scale-and-rotate matrix. The save methods encode bitmaps as
 * PNG under a folder in the public DCIM directory.
 */
package galmevex.autocam.editor.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import galmevex.autocam.editor.PastePhoto.ThumbnailActivity;
import galmevex.autocam.editor.R;

import com.michael.easydialog.EasyDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

public class Constants {


    public static String BASE_URL_POSTER;
    public static String BASE_URL = "";
    public static String BASE_URL_BG ;
    public static String BASE_URL_STICKER ;

    public static String fURL = "";
    public static String bgURL = "";
    public static String stickerURL = " ";

    /**
     * Static bitmaps shared between screens; they stay referenced for as long as the class is
     * loaded unless a caller resets them.
     */
    public static Bitmap bitmap = null;
    public static Bitmap bitmapSticker = null;
    public static Bitmap bitmapMain = null;

    public static String rewid = "";


    public static String uri = "";
    public static String sdcardPath;


    /**
     * Display names for background categories, in the order callers index them by position.
     */
    public static String[] backgroundCatName = new String[]{"Birthday", "Bokeh", "Brick", "Cats", "Chevron", "Dogs", "Fall",
            "Flower", "Glitter", "Halloween", "Love", "WaterColor", "Wood", "Fun", "Mix"};
    public static String[] categoriesCatName = new String[]{"Offer", "Sale", "Banner", "Ribbon", "Sport", "Birthday", "Decoration", "Party",
            "Love", "Music", "Festival", "Nature", "Car", "Emoji", "College", "Food", "Halloween", "Shapes", "Animal", "Cartton", "Arrow"};


    public static int[] bgImgNormal = new int[]{R.drawable.bg_download, R.drawable.ic_color, R.drawable.ic_gallery_1};
    public static int[] bgImgNormals = new int[]{R.drawable.ic_color, R.drawable.ic_gallery_1};
    public static int[] stickerImgNormal = new int[]{};


    /**
     * Reference screen size that stored coordinates are laid out for; the getNew* methods rescale
     * from this size to the current one.
     */
    static int DesignerScreenWidth = 1080;
    static int DesignerScreenHeight = 1519;

    /**
     * Must be set to the real screen size before any getNew* or getMargin call; at the default 1x1
     * a 1:1 layout fits to 1x1 here against 1080x1080 on the designer side, so every scaled value
     * shrinks by a factor of 1080.
     */
    public static int currentScreenWidth = 1;
    public static int currentScreenHeight = 1;

    public static int VIEW_TYPE_ITEM = 1;
    public static int VIEW_TYPE_AD = 2;
    public static int Priority = 3;
    /**
     * Raises the aspect units, for example 1:1 becomes 10000x10000, so they are wider than any
     * screen below 10000 px and getOptimumSize takes its first, shrink-to-fit branch.
     */
    static int multiplier = 10000;

    /**
     * Each of these strings holds the same text as its field name.
     */
    public static String jsonData = "jsonData";
    public static String isRated = "isRated";
    public static String onTimeHint = "onTimeHint";
    public static String onTimeRecentHint = "onTimeRecentHint";
    public static String onTimeLayerScroll = "onTimeLayerScroll";
    public static String openfirtstime = "openfirtstime";

    public static String selectedRatio = "1:1";
    /**
     * Read by every getNew* method and getMargin as the shape fitted into both screens;
     * selectedRatio is not read anywhere in this class.
     */
    public static int aspectRatioWidth = 1;
    public static int aspectRatioHeight = 1;


    /**
     * Builds an android.resource URI that addresses a drawable by name in this app's package; the
     * resource's existence is not checked when the URI is built.
     */
    public static final Uri getUriToResource(Context context, String name) throws Resources.NotFoundException {
        context.getResources();
        return Uri.parse("android.resource://" + context.getPackageName() + "/drawable/" + name);
    }

    /**
     * Each label puts the target's name on one line and its pixel size on the next, split by a
     * newline.
     */
    public static String[] Thumbnail_Selection =new String[]{"COVER FOR FB\n815 X 315","THUMBNAIL FOR YOUTBE VIDEO\n1280 X 720","BANNER FOR YOUTBE CHANNEL\n2560 X 1440","POST FOR SOCIAL MEDIA\n1080 X 1080",
            "COVER FOR GOOGLE \n1080 X 608","COVER FOR TWITTER \n1500 X 500","COVER FOR LINKEDIN \n1400 X 425"};

    /**
     * Draws the bottom image and then the top image, faded by alpha (0 fully transparent to 255
     * opaque), onto a new ARGB_8888 bitmap. The output has the bottom image's size, and both
     * layers are stretched to those bounds, so a top image of a different size is distorted to
     * fit.
     */
    public static Bitmap merge(Bitmap bottomImage, Bitmap topImage, int alpha) {
        Bitmap bmOverlay = Bitmap.createBitmap(bottomImage.getWidth(), bottomImage.getHeight(), Bitmap.Config.ARGB_8888);

        Drawable[] layers = new Drawable[]{new BitmapDrawable(bottomImage), new BitmapDrawable(topImage)};
        LayerDrawable ld = new LayerDrawable(layers);
        layers[1].setAlpha(alpha);
        Canvas canvas = new Canvas(bmOverlay);

        // Both layers take the full canvas bounds; without setBounds the LayerDrawable would have
        // empty bounds and draw nothing.
        ld.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        ld.draw(canvas);
        return bmOverlay;
    }


    /**
     * Returns the string resource's text as a CharSequence, copied through a
     * SpannableStringBuilder into a span-capable sequence.
     */
    public static CharSequence getSpannableString(Context context, Typeface tf, int resourceId) {
        String title = context.getResources().getString(resourceId);
        SpannableString spannable = new SpannableString(title);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(spannable);
        return ssb.subSequence(0, ssb.length());
    }

    /**
     * Picks a new size for the bitmap from its aspect ratio and the target box, then returns a
     * scaled copy. For example, 2000x1000 into 1000x1000 becomes 1000x500, 800x1600 becomes
     * 500x1000, and a smaller 500x400 is enlarged to 1000x800 because rat1 is 1.25, above 0.75.
     */
    public static Bitmap resizeBitmap(Bitmap bmpMain, int wr, int hr) {

        float targetW = wr;
        float targetH = hr;
        float wd = bmpMain.getWidth();
        float he = bmpMain.getHeight();
        float rat1 = wd / he;
        float rat2 = he / wd;
        Log.i("testings", targetW + "  " + targetH + "  and  " + wd + "  " + he);
        // Image wider than the box: fit to the target width first, then refit to the height if the
        // derived height still overflows.
        if (wd > targetW) {
            float newHe = rat2 * targetW;
            Log.i("testings", "if (wd > wr) " + targetW + "  " + newHe);
            if (newHe > targetH) {
                float newWd = rat1 * targetH;
                Log.i("testings", "  if (he > hr) " + newWd + "  " + targetH);
                return Bitmap.createScaledBitmap(bmpMain, (int) newWd, (int) targetH, false);
            } else {
                Log.i("testings", " in else " + targetW + "  " + newHe);
                return Bitmap.createScaledBitmap(bmpMain, (int) targetW, (int) newHe, false);
            }
        } else if (he > targetH) {
            float newWd = rat1 * targetH;
            Log.i("testings", "  if (he > hr) " + newWd + "  " + targetH);
            if (newWd > targetW) {
                targetH = targetW * rat2;
            } else {
                Log.i("testings", " in else " + newWd + "  " + targetH);
                targetW = newWd;
            }
        } else if (rat1 > .75f) {
            targetH = targetW * rat2;
            Log.i("testings", " if (rat1 > .75f) ");
        } else if (rat2 > 1.5f) {
            targetW = targetH * rat1;
            Log.i("testings", " if (rat2 > 1.5f) ");
        } else {
            float newHe = rat2 * targetW;
            Log.i("testings", " in else ");
            if (newHe > targetH) {
                targetW = targetH * rat1;
                Log.i("testings", "  if (he > hr) " + targetW + "  " + targetH);
            } else {
                Log.i("testings", " in else " + targetW + "  " + newHe);
            }
        }
        return Bitmap.createScaledBitmap(bmpMain, (int) targetW, (int) targetH, false);
    }


    /**
     * Fills a bitmap the size of bmpMain with the drawable resId repeated as size x size tiles;
     * only bmpMain's dimensions are used, not its pixels.
     */
    public static Bitmap getTiledBitmap(final Context context, int resId, Bitmap bmpMain, int size) {

        // Create a rectangle that represents the size of the tiled bitmap.
        final Rect rect = new Rect(0, 0, bmpMain.getWidth(), bmpMain.getHeight());

        // Create a Paint object for later use.
        final Paint paint = new Paint();

        // Load the bitmap that you'd like to you use as a tile.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the resource at its stored pixel size without density scaling, so the later
        // resize to size x size starts from the raw tile.
        options.inScaled = false;
        final Bitmap bitmap;
        // A size of 10 or less would give tiles too small to see, so it falls back to 5dp
        // converted to pixels.
        if (size <= 10)
            size = ImageUtils.dpToPx(context, 5);
        bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), resId, options), size, size, true);
        // Set the Paint object's shader
        paint.setShader(
                new BitmapShader(bitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT));
        // Create a Bitmap object of the same size as bmpMain.
        final Bitmap tiledBitmap = Bitmap.createBitmap(bmpMain.getWidth(), bmpMain.getHeight(), Bitmap.Config.ARGB_8888);
        // Create a Canvas object that you can use to draw the rectangle using the Paint object you've just created.
        final Canvas canvas = new Canvas(tiledBitmap);
        // Filling the whole rect with a REPEAT shader tiles the pattern in both directions from
        // the top-left corner.
        canvas.drawRect(rect, paint);
        return tiledBitmap;
    }


    /**
     * Loads an image from a content URI with its longer side brought down to the larger of rectW
     * and rectH, turned upright from its EXIF rotation. Returns null if decoding runs out of
     * memory; other IO failures propagate as IOException.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float rectW, float rectH) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions into options, so no pixel memory is allocated
            // before the sample size is known.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            int hr;
            if ((rectW > rectH)) {
                hr = (int) (rectW);
            } else {
                hr = (int) (rectH);
            }


            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // Subsampling at decode time keeps memory down. The decoder may round the sample size
            // down to a power of two, so the image can still exceed hr, and the matrix scale below
            // covers that.
            decodeOptions.inSampleSize = getClosestResampleSize(options.outWidth, options.outHeight, hr);
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, decodeOptions);
            Matrix matrix = new Matrix();

            // Scale factors are the dimensions reported by ImageUtils.getResampling divided by the
            // decoded size, and are applied only when a side is over hr.
            if (image.getWidth() > hr || image.getHeight() > hr) {
                BitmapFactory.Options resampled = ImageUtils.getResampling(image.getWidth(), image.getHeight(), hr);
                matrix.postScale((float) resampled.outWidth / (float) image.getWidth(),
                        (float) resampled.outHeight / (float) image.getHeight());
            }
            // The EXIF rotation is read from a file path resolved from the URI, so it depends on
            // ImageUtils resolving that path.
            String path = ImageUtils.getRealPathFromURI(uri, context);
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
                int rotation = ExifUtils.getExifRotation(path);
                if (rotation != 0) {
                    matrix.postRotate(rotation);
                }
            }

            // A single createBitmap applies both the scale and the rotation with filtering,
            // producing the final bitmap in one allocation.
            Bitmap result = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
            parcelFileDescriptor.close();
            return result;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            if (parcelFileDescriptor != null)
                parcelFileDescriptor.close();
        }

    }

    /**
     * Returns the largest whole n for which n * maxSize does not exceed the longer side, and at
     * least 1. For example, 4000x3000 with maxSize 1000 gives 4, because 5 * 1000 > 4000. An image
     * already smaller than maxSize breaks at n = 1, drops to 0 and is returned as 1.
     */
    public static int getClosestResampleSize(int reqWidth, int reqHeight, int maxSize) {
        int max = Math.max(reqWidth, reqHeight);
        int inSampleSize;
        for (inSampleSize = 1; inSampleSize < Integer.MAX_VALUE; inSampleSize++) {
            if ((inSampleSize * maxSize) > max) {
                inSampleSize--;
                break;
            }
        }
        return inSampleSize > 0 ? inSampleSize : 1;
    }


    /**
     * Both typeface getters load the same asset, and each call creates a new Typeface from the
     * assets.
     */
    public static Typeface getHeaderTypeface(Activity context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/sora_regular.ttf");
        return font;
    }

    public static Typeface getTextTypeface(Activity context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/sora_regular.ttf");
        return font;
    }

    /**
     * path is relative to the assets folder, for example fonts/sora_regular.ttf.
     */
    public static Typeface getTextTypefaceFont(Activity context, String path) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), path);
        return font;
    }

    /**
     * Each animation getter loads a fresh Animation from its anim resource, so callers get a
     * separate instance per call.
     */
    public static Animation getAnimTopToBootom(Activity context) {

        Animation animF = AnimationUtils.loadAnimation(context, R.anim.top_to_bottom);

        return animF;
    }

    public static Animation getAnimUp(Activity context) {

        Animation animF = AnimationUtils.loadAnimation(context, R.anim.slide_up);

        return animF;
    }

    public static Animation getAnimDown(Activity context) {

        Animation animF = AnimationUtils.loadAnimation(context, R.anim.slide_down);

        return animF;
    }

    public static Animation getAnimUpDown(Activity context) {
        Animation animF = AnimationUtils.loadAnimation(context, R.anim.left_right_slide);

        return animF;
    }

    public static Animation getAnimDownUp(Activity context) {
        Animation animF = AnimationUtils.loadAnimation(context, R.anim.right_left_slide);
        return animF;
    }

    /**
     * Builds the path DCIM/.Thumbnail Maker Stickers/name under public external storage. It does
     * not create the directory; callers run mkdirs themselves.
     */
    public static File getSaveFileLocation(String name) {


        String cPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        File fp = new File(cPath, ".Thumbnail Maker Stickers" + "/" + name);


        return fp;
    }

    /**
     * Writes a mutable copy of bmp as PNG to filePath, asks the media scanner to index the file,
     * and returns the result of compress. Any exception, such as a missing parent directory in
     * createNewFile, makes it return false.
     */
    public static boolean saveBitmapObject(Activity context, Bitmap bmp, String filePath) {
        boolean flag = false;

        // Working on a copy that the finally block recycles leaves the caller's bitmap usable
        // after the save.
        Bitmap mutableBitmap = bmp.copy(bmp.getConfig(), true);
        File fp = new File(filePath);
        FileOutputStream ostream = null;

        try {
            if (!fp.exists()) {
                fp.createNewFile();
            }

            ostream = new FileOutputStream(fp);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            flag = mutableBitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            ostream.flush();
            ostream.close();
            // The scan broadcast comes after the stream is closed, so the scanner sees the
            // complete file.
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(fp)));

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("testing", "Exception" + e.getMessage());
            flag = false;
        } finally {
            try {
                if (ostream != null)
                    ostream.close();
            } catch (IOException e) {
            }
            mutableBitmap.recycle();
        }
        return flag;
    }

    /**
     * Saves bm into the category1 folder under a name stamped with the current time in
     * milliseconds, and returns the absolute path, or an empty string if writing throws; the
     * boolean from compress is not checked.
     */
    public static String saveBitmapObject1(Bitmap bm) {
        File takenPhotoFolder = Constants.getSaveFileLocation("category1");

        takenPhotoFolder.mkdirs();
        File newFile = new File(takenPhotoFolder, "raw1-" + System.currentTimeMillis() + ".png");

        String filePath = newFile.getAbsolutePath();

        File fp = new File(filePath);

        // Removes any file already at that timestamped name so the stream starts from an empty
        // file.
        if (fp.exists()) {
            fp.delete();
        }

        FileOutputStream ostream = null;
        try {
            ostream = new FileOutputStream(fp);
            bm.compress(Bitmap.CompressFormat.PNG, 100, ostream);

            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("testing", "Exception" + e.getMessage());
            filePath = "";
        } finally {
            try {
                if (ostream != null)
                    ostream.close();
            } catch (IOException e) {
            }
        }


        return filePath;
    }

    /**
     * Saves bmp as a timestamped PNG in the Mydesigns folder and returns its absolute path, or
     * null on an exception.
     */
    public static String saveBitmapObject(Activity context, Bitmap bmp) {

        File takenPhotoFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Thumbnail Maker Stickers" + "/" + "Mydesigns");

        takenPhotoFolder.mkdirs();
        File newFile = new File(takenPhotoFolder, "thumb-" + System.currentTimeMillis() + ".png");

        if (newFile.exists()) {
            newFile.delete();
        }
        FileOutputStream ostream = null;
        try {
            ostream = new FileOutputStream(newFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, ostream);

            // The finally block closes the stream before this return reaches the caller, so the
            // file is complete when the path is used.
            return newFile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("MAINACTIVITY", "Exception" + e.getMessage());
            return null;
        } finally {
            try {
                if (ostream != null)
                    ostream.close();
            } catch (IOException e) {
            }
        }


    }


    /**
     * Encodes the bitmap to PNG bytes in memory; the array holds the whole compressed image.
     */
    public static byte[] getBytesFromBitmap(Bitmap bitmap) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }


    public static Bitmap guidelines_bitmap(Activity context, int width, int height) {


        Bitmap bitmap1 = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap1);
        Paint paintt = new Paint();
        paintt.setColor(Color.WHITE);

        paintt.setStrokeWidth(ImageUtils.dpToPx(context, 2));
        // Dashes alternate 5 px drawn and 5 px gap, starting 1 px into the pattern.
        paintt.setPathEffect(new DashPathEffect(new float[]{5, 5}, 1));
        paintt.setStyle(Paint.Style.STROKE);


        Paint paintBlack = new Paint();
        paintBlack.setColor(Color.BLACK);
        paintBlack.setStrokeWidth(ImageUtils.dpToPx(context, 2));
        paintBlack.setPathEffect(new DashPathEffect(new float[]{5, 5}, 1));
        paintBlack.setStyle(Paint.Style.STROKE);


        // Positions use integer division, so odd sizes round each quarter down.
        canvas.drawLine(width / 4, 0, width / 4, height, paintt);
        canvas.drawLine(width / 2, 0, width / 2, height, paintt);
        canvas.drawLine(width * 3 / 4, 0, width * 3 / 4, height, paintt);

        canvas.drawLine(0, height / 4, width, height / 4, paintt);
        canvas.drawLine(0, height / 2, width, height / 2, paintt);
        canvas.drawLine(0, height * 3 / 4, width, height * 3 / 4, paintt);

        canvas.drawLine(2 + width / 4, 0, 2 + width / 4, height, paintBlack);
        canvas.drawLine(2 + width / 2, 0, 2 + width / 2, height, paintBlack);
        canvas.drawLine(2 + width * 3 / 4, 0, 2 + width * 3 / 4, height, paintBlack);

        canvas.drawLine(0, 2 + height / 4, width, 2 + height / 4, paintBlack);
        canvas.drawLine(0, 2 + height / 2, width, 2 + height / 2, paintBlack);
        canvas.drawLine(0, 2 + height * 3 / 4, width, 2 + height * 3 / 4, paintBlack);

        return bitmap1;
    }


    /**
     * Inflates the hint tooltip, gives its text the app font, and shows it above the given anchor
     * view with a white background, a transparent surround and slide-and-fade animations.
     */
    public static void showHindDialog(View view, Activity context) {
        LayoutInflater inflater = context.getLayoutInflater();
        View w = inflater.inflate(R.layout.tooltip_hint_more_option, null);
        TextView txthint = w.findViewById(R.id.txthint);

        txthint.setTypeface(Constants.getTextTypeface(context));

        EasyDialog dialog = new EasyDialog(context)
                .setLayout(w)
                .setBackgroundColor(context.getResources().getColor(R.color.white))
                .setLocationByAttachedView(view)
                .setGravity(EasyDialog.GRAVITY_TOP)
                .setAnimationTranslationShow(0, 1000, -600f, 100f, -50f, 50f, 0f)
                .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                .setAnimationTranslationDismiss(0, 500, -50f, 800f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(context.getResources().getColor(R.color.transparent));
        dialog.show();
    }


    /**
     * Same tooltip setup as showHindDialog, but with the layer-scroll layout, placed to the right
     * of the anchor view.
     */
    public static void showScrollLayerDialog(View view, Activity context) {
        LayoutInflater inflater = context.getLayoutInflater();
        View w = inflater.inflate(R.layout.tooltip_hint_layerscroll, null);
        TextView txthint = w.findViewById(R.id.txthint);

        txthint.setTypeface(Constants.getTextTypeface(context));
        new EasyDialog(context).setLayout(w)
                .setBackgroundColor(context.getResources().getColor(R.color.white))
                .setLocationByAttachedView(view)
                .setGravity(EasyDialog.GRAVITY_RIGHT)
                .setAnimationTranslationShow(0, 1000, -600f, 100f, -50f, 50f, 0f)
                .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                .setAnimationTranslationDismiss(0, 500, -50f, 800f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(context.getResources().getColor(R.color.transparent)).show();

    }


    public static void showRecentHindDialog(View view, Activity context) {
    }

    /**
     * Maps an x coordinate laid out on the designer screen to the current screen by the ratio of
     * the fitted widths. For example, with 1:1 on a 720x1280 screen the fits are 1080 and 720, so
     * an oldX of 300 becomes 200.
     */
    public static float getNewX(float oldX) {

        float[] oldn = getOptimumSize(aspectRatioWidth * multiplier, aspectRatioHeight * multiplier, DesignerScreenWidth, DesignerScreenHeight);
        float[] newn = getOptimumSize(aspectRatioWidth * multiplier, aspectRatioHeight * multiplier, currentScreenWidth, currentScreenHeight);
        float x = (newn[0] / oldn[0]) * oldX;
        return x;
    }


    /**
     * Takes an "x,y" string and returns the rescaled pair in the same format, with x scaled by the
     * width ratio and y by the height ratio, each truncated to an int. With 1:1 on a 720x1280
     * screen, "300,150" becomes "200,100". Input without a comma, or with non-integer parts,
     * throws.
     */
    public static String getMargin(String stringMargin) {
        String x = stringMargin.split(",")[0];
        String y = stringMargin.split(",")[1];
        String finalmargin;
        int xx = Integer.parseInt(x);
        int yy = Integer.parseInt(y);
        float[] oldn = getOptimumSize(aspectRatioWidth * multiplier, aspectRatioHeight * multiplier, DesignerScreenWidth, DesignerScreenHeight);
        float[] newn = getOptimumSize(aspectRatioWidth * multiplier, aspectRatioHeight * multiplier, currentScreenWidth, currentScreenHeight);

        finalmargin = String.valueOf((int) ((newn[0] / oldn[0]) * xx)) + "," + String.valueOf((int) ((newn[1] / oldn[1]) * yy));
        return finalmargin;

    }

    /**
     * Maps a y coordinate by the ratio of the fitted heights, the same way getNewX maps x by the
     * widths.
     */
    public static float getNewY(float oldY) {

        float y;


        float[] oldn = getOptimumSize(aspectRatioWidth * multiplier, aspectRatioHeight * multiplier, DesignerScreenWidth, DesignerScreenHeight);
        float[] newn = getOptimumSize(aspectRatioWidth * multiplier, aspectRatioHeight * multiplier, currentScreenWidth, currentScreenHeight);

        y = (newn[1] / oldn[1]) * oldY;

        return y;
    }

    /**
     * Scales by the height ratio newn[1]/oldn[1] and truncates to int.
     */
    public static int getNewWidth(float oldX) {

        int x;

        float[] oldn = getOptimumSize(aspectRatioWidth * multiplier, aspectRatioHeight * multiplier, DesignerScreenWidth, DesignerScreenHeight);
        float[] newn = getOptimumSize(aspectRatioWidth * multiplier, aspectRatioHeight * multiplier, currentScreenWidth, currentScreenHeight);

        x = (int) ((newn[1] / oldn[1]) * oldX);

        return x;
    }

    /**
     * Uses the same height ratio as getNewY, truncated to int.
     */
    public static int getNewHeight(float oldY) {

        int y;
        float[] oldn = getOptimumSize(aspectRatioWidth * multiplier, aspectRatioHeight * multiplier, DesignerScreenWidth, DesignerScreenHeight);
        float[] newn = getOptimumSize(aspectRatioWidth * multiplier, aspectRatioHeight * multiplier, currentScreenWidth, currentScreenHeight);

        y = (int) ((newn[1] / oldn[1]) * oldY);

        return y;
    }

    /**
     * Scales a font size by display density divided by 3, so it is unchanged at density 3.0; at
     * density 2.0, a size of 30 becomes 20.
     */
    public static float getNewSize(Context context, float oldFontSize) {
        float newFontSize;
        float scale = context.getResources()
                .getDisplayMetrics().density;
        newFontSize = scale / 3f * oldFontSize;

        return newFontSize;
    }

    // Fits a wrp x hrp aspect into a rectW x rectH area and returns the resulting width and height.
    public static float[] getOptimumSize(int wrp, int hrp, int rectW, int rectH) {
        // Same fitting rules as resizeBitmap, but returns the {width, height} pair without
        // touching a bitmap. With 1:1 scaled to 10000x10000 against 1080x1519, the first branch
        // gives {1080, 1080}; 16:9 gives {1080, 607.5}.
        float wr = rectW;
        float hr = rectH;

        float wd = wrp;
        float he = hrp;
        float rat1 = wd / he;
        float rat2 = he / wd;
        Log.i("testings", wr + "  " + hr + "  and  " + wd + "  " + he);
        // Shape wider than the area: fit the width, then refit to the height if the derived height
        // overflows; this branch returns immediately.
        if (wd > wr) {
            float newHe = rat2 * wr;
            Log.i("testings", "if (wd > wr) " + wr + "  " + newHe);
            if (newHe > hr) {
                float newWd = rat1 * hr;
                Log.i("testings", "  if (he > hr) " + newWd + "  " + hr);
                return new float[]{newWd, hr};
            } else {
                Log.i("testings", " in else " + wr + "  " + newHe);
                return new float[]{wr, newHe};
            }
        } else if (he > hr) {
            float newWd = rat1 * hr;
            Log.i("testings", "  if (he > hr) " + newWd + "  " + hr);
            if (newWd > wr) {
                hr = wr * rat2;
            } else {
                Log.i("testings", " in else " + newWd + "  " + hr);
                wr = newWd;
            }
        } else if (rat1 > .75f) {
            hr = wr * rat2;
            Log.i("testings", " if (rat1 > .75f) ");
        } else if (rat2 > 1.5f) {
            wr = hr * rat1;
            Log.i("testings", " if (rat2 > 1.5f) ");
        } else {
            float newHe = rat2 * wr;
            Log.i("testings", " in else ");
            if (newHe > hr) {
                wr = hr * rat1;
                Log.i("testings", "  if (he > hr) " + wr + "  " + hr);
            } else {
                Log.i("testings", " in else " + wr + "  " + newHe);
            }

        }
        float dd[] = new float[2];
        dd[0] = wr;
        dd[1] = hr;
        return dd;
    }

    /**
     * Same tiling as the int-size overload, but the tile edge comes from
     * ThumbnailActivity.seek_tailys progress plus 10, so tiles are always at least 10 px.
     */
    public static Bitmap getTiledBitmap(final Activity context, int resId, Bitmap bmpMain, SeekBar size) {

        // Create a rectangle that represents the size of the tiled bitmap.
        final Rect rect = new Rect(0, 0, bmpMain.getWidth(), bmpMain.getHeight());

        // Create a Paint object for later use.
        final Paint paint = new Paint();

        // Load the bitmap that you'd like to you use as a tile.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        final Bitmap bitmap;
        int sx = ThumbnailActivity.seek_tailys.getProgress() + 10;
        bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), resId, options), sx, sx, true);

        // Set the Paint object's shader
        paint.setShader(
                new BitmapShader(bitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT));
        // Create a Bitmap object of the same size as bmpMain.
        final Bitmap tiledBitmap = Bitmap.createBitmap(bmpMain.getWidth(), bmpMain.getHeight(), Bitmap.Config.ARGB_8888);
        // Create a Canvas object that you can use to draw the rectangle using the Paint object you've just created.
        final Canvas canvas = new Canvas(tiledBitmap);
        canvas.drawRect(rect, paint);

        return tiledBitmap;
    }

    /**
     * Tiles the drawable at its decoded size across a new width x height bitmap. Here the default
     * options leave density scaling on, so the tile size follows the screen density.
     */
    public static Bitmap getTiledBitmap(final Context context, int resId, final int width, int height) {


        // Create a rectangle that represents the size of the tiled bitmap.
        final Rect rect = new Rect(0, 0, width, height);

        // Create a Paint object for later use.
        final Paint paint = new Paint();

        // Load the bitmap that you'd like to you use as a tile.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        final Bitmap bitmap;
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        // Set the Paint object's shader
        paint.setShader(
                new BitmapShader(bitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT));
        // Create a Bitmap object of the given width and height.
        final Bitmap tiledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Create a Canvas object that you can use to draw the rectangle using the Paint object you've just created.
        final Canvas canvas = new Canvas(tiledBitmap);
        canvas.drawRect(rect, paint);

        return tiledBitmap;
    }


}
