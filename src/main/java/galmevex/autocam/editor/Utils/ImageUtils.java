package galmevex.autocam.editor.Utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.provider.MediaStore;

import galmevex.autocam.editor.PastePhoto.BorderFeatherActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers of the eraser screens. Resizing, tiling and the sample size are in Constants.
 */
public class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The magnifier's background: the resource tiled over a 150dp square and cut to the circle
     * that fills it.
     */
    public static Bitmap getBgCircleBit(Context context, int resId) {
        int size = dpToPx(context, 150);
        Bitmap tiled = Constants.getTiledBitmap(context, resId, size, size);
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(tiled, 0, 0, paint);
        tiled.recycle();
        return circle;
    }

    /**
     * Decodes the image with its EXIF rotation applied. Its longest side is at most
     * BorderFeatherActivity.dimension; 0 there means full size.
     */
    public static Bitmap getResampleImageBitmap(Uri uri, Context context) throws IOException {
        int max = BorderFeatherActivity.dimension;
        if (max <= 0) {
            BitmapFactory.Options dims = getBitmapDims(uri, context);
            max = Math.max(dims.outWidth, dims.outHeight);
        }
        return Constants.getBitmapFromUri(context, uri, max, max);
    }

    /** Reads only the image's size, into outWidth and outHeight. */
    public static BitmapFactory.Options getBitmapDims(Uri uri, Context context) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        return options;
    }

    /** The colours of original with the alpha of mask (same size). */
    public static Bitmap bitmapmasking(Bitmap original, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(original, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        return result;
    }

    /** The size, in outWidth and outHeight, that fits width x height into max keeping the aspect. */
    public static BitmapFactory.Options getResampling(int width, int height, int max) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width >= height) {
            options.outWidth = max;
            options.outHeight = Math.round((float) height * max / width);
        } else {
            options.outHeight = max;
            options.outWidth = Math.round((float) width * max / height);
        }
        return options;
    }

    /** The file path behind the uri, or null when the provider does not tell it. */
    public static String getRealPathFromURI(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
