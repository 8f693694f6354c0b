/*
 * Callback through which finished bitmap work hands its result back.
 */
package galmevex.autocam.editor.resource;

import android.graphics.Bitmap;

public interface ItfBitmap {

    void onCompleted(Bitmap bitmap);
}
