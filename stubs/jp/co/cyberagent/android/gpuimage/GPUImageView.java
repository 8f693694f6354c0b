/*
 * Stand-in for GPUImageView of jp.co.cyberagent.android:gpuimage 1.x (not served; a GL renderer that
 * can't run here): it shows the image it is given, and capture() returns that image.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {
    private Bitmap image;

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        setImageBitmap(bitmap);
    }

    public Bitmap capture() throws InterruptedException {
        return image;
    }
}
