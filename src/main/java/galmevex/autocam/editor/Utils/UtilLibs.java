package galmevex.autocam.editor.Utils;

import android.graphics.Bitmap;

import java.io.File;

/**
 * File and bitmap helpers shared by the album and the collage stickers.
 */
public class UtilLibs {

    /**
     * Deletes the file at path. Returns true when it was deleted.
     */
    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Scales src down so that its longer side is at most maxSize, keeping the aspect ratio. A
     * smaller image comes back as it is, and null gives null.
     */
    public static Bitmap resampleImage(Bitmap src, int maxSize) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        int max = Math.max(width, height);
        if (max <= maxSize) {
            return src;
        }
        float scale = (float) maxSize / max;
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }
}
