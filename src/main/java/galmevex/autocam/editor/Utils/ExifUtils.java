package galmevex.autocam.editor.Utils;

import android.media.ExifInterface;

import java.io.IOException;

public class ExifUtils {

    /**
     * The clockwise rotation in degrees that the file's EXIF orientation asks for; 0 when the path
     * is null, the file has no EXIF data or it cannot be read.
     */
    public static int getExifRotation(String path) {
        if (path == null) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
