package galmevex.autocam.editor.collage;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Decoding sizes and helpers for the collage screen. Scrapbook photos are shown as cards of about
 * half a cell, so they are decoded at half the size.
 */
public class UtilityBitmap {
    private static final String TAG = "UtilityBitmap";

    /**
     * The largest side to decode each of count photos at: twice the screen's longer side shared
     * out by the square root of the count, at most upper.
     */
    public static int maxSizeForDimension(Context context, int count, float upper) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float size = 2f * Math.max(dm.widthPixels, dm.heightPixels) / (float) Math.sqrt(count);
        return (int) Math.min(upper, size);
    }

    /**
     * The largest side of a saved collage: upper, but never less than the screen's longer side,
     * since the save is a whole multiple of the collage on screen.
     */
    public static int maxSizeForSave(Context context, float upper) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) Math.max(upper, Math.max(dm.widthPixels, dm.heightPixels));
    }

    /**
     * The MediaStore image with that id, turned by orientation degrees and no larger than maxSize
     * on its longer side; null when it can't be read.
     */
    public static Bitmap getScaledBitmapFromId(Context context, long id, int orientation, int maxSize, boolean isScrapBook) {
        final Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        return decode(() -> context.getContentResolver().openInputStream(uri), orientation, maxSize, isScrapBook);
    }

    public static Bitmap decodeFile(String path, int maxSize, boolean isScrapBook) {
        return decode(() -> new FileInputStream(path), 0, maxSize, isScrapBook);
    }

    private static Bitmap decode(Callable<InputStream> source, int orientation, int maxSize, boolean isScrapBook) {
        if (isScrapBook) {
            maxSize /= 2;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = source.call()) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int longer = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (longer / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = source.call()) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            matrix.postScale(scale, scale);
            matrix.postRotate(orientation);
            if (matrix.isIdentity()) {
                return bitmap;
            }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            Log.e(TAG, "can't decode photo: " + e);
            return null;
        }
    }

    /**
     * The direction, in degrees, from (cx, cy) to (x, y); clockwise on screen is positive.
     */
    public static float pointToAngle(float x, float y, float cx, float cy) {
        return (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
    }
}
