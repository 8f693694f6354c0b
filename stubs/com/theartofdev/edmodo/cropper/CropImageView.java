// Stand-in for com.theartofdev.edmodo:android-image-cropper (not served): the crop view that
// AutoCutActivity declares in its layout and fills with setImageBitmap. It only shows the image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
