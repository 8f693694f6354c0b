/*
 * Image view that, once updateShaderView enables it, draws a magnifier-style preview in one top
 * corner of the screen. Each frame it paints EditEraserActivity.bgCircleBit, then a disc filled
 * with the caller's paint, then a brush outline, and finally the ring bitmap, so the ring frames
 * everything below it. onLeft picks the top-left or top-right corner, placed using the screen
 * width read at construction. The view's Context must be an Activity, because initVariables casts
 * it to read the display metrics.
 */
package galmevex.autocam.editor.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

import galmevex.autocam.editor.PastePhoto.EditEraserActivity;
import galmevex.autocam.editor.R;

public class ShaderView extends AppCompatImageView {

    Paint p = new Paint();

    private Bitmap ringBitmap;
    private Paint shaderPaint = null, bPaint = null;
    private boolean isRectEnable = false;
    private boolean needToDraw = false;
    private boolean onLeft = false;
    private int brushSize;
    private Context context;

    /**
     * bitmappx is the ring's side in pixels, taken from 150dp, and canvaspx comes from 75dp, so
     * the disc centre (canvaspx, canvaspx) sits inside the ring. If dpToPx gives 300 and 150, the
     * ring covers 0 to 300 and the disc is centred at (150,150).
     */
    int canvaspx, bitmappx;

    public ShaderView(Context context) {
        super(context);
        initVariables(context);
    }

    public ShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVariables(context);
    }

    public ShaderView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        initVariables(context);
    }

    private int screenWidth;

    public void initVariables(Context context) {
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        bitmappx = ImageUtils.dpToPx(context, 150);
        canvaspx = ImageUtils.dpToPx(context, 75);

        p.setColor(Color.RED);
        // The 1.5 factor makes the crosshair stroke one and a half times the pixel value returned
        // for 1dp.
        p.setStrokeWidth((float) (ImageUtils.dpToPx(getContext(), 1) * 1.5));

        bPaint = new Paint();
        bPaint.setAntiAlias(true);
        bPaint.setColor(Color.RED);
        bPaint.setAntiAlias(true);
        bPaint.setStyle(Paint.Style.STROKE);
        bPaint.setStrokeJoin(Paint.Join.MITER);
        bPaint.setStrokeWidth((float) (ImageUtils.dpToPx(getContext(), 2) * 1.5));

        // The drawable is scaled to bitmappx square so it matches the disc drawn with radius
        // canvaspx.
        ringBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle1);
        ringBitmap = Bitmap.createScaledBitmap(ringBitmap, bitmappx, bitmappx, true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn over the image until updateShaderView passes flag true together with a
        // non-null paint.
        if (needToDraw && shaderPaint != null) {
            if (onLeft) {
                // bgCircleBit is read on every draw, so EditEraserActivity must have filled it
                // before drawing is enabled.
                canvas.drawBitmap(EditEraserActivity.bgCircleBit, 0, 0, null);

                canvas.drawCircle(canvaspx, canvaspx, canvaspx, shaderPaint);

                // modes 2 and 3 show a crosshair inside the brush circle
                if (DrawView.MODE == 2 || DrawView.MODE == 3) {
                    canvas.drawCircle(canvaspx, canvaspx, brushSize, bPaint);
                    canvas.drawLine(canvaspx - brushSize, canvaspx, canvaspx + brushSize, canvaspx, p);
                    canvas.drawLine(canvaspx, canvaspx - brushSize, canvaspx, canvaspx + brushSize, p);
                } else {
                    if (isRectEnable) {
                        canvas.drawRect(canvaspx - brushSize, canvaspx - brushSize,
                                canvaspx + brushSize, canvaspx + brushSize, bPaint);
                    } else {
                        canvas.drawCircle(canvaspx, canvaspx, brushSize, bPaint);
                    }
                }
                canvas.drawBitmap(ringBitmap, 0, 0, null);

            } else {
                // This branch mirrors the left one by offsetting each x by screenWidth; with
                // screenWidth 1080 and bitmappx 300, the ring starts at x 780 and the disc centre
                // is at x 930.
                canvas.drawBitmap(EditEraserActivity.bgCircleBit, screenWidth - bitmappx, 0, null);

                canvas.drawCircle(screenWidth - canvaspx, canvaspx, canvaspx, shaderPaint);
                if (DrawView.MODE == 2 || DrawView.MODE == 3) {
                    canvas.drawCircle(screenWidth - canvaspx, canvaspx, brushSize, bPaint);
                    canvas.drawLine(screenWidth - canvaspx - brushSize, canvaspx, screenWidth - canvaspx + brushSize, canvaspx, p);
                    canvas.drawLine(screenWidth - canvaspx, canvaspx - brushSize, screenWidth - canvaspx, canvaspx + brushSize, p);
                } else {
                    if (isRectEnable) {
                        canvas.drawRect(screenWidth - canvaspx - brushSize, canvaspx - brushSize,
                                screenWidth - canvaspx + brushSize, canvaspx + brushSize, bPaint);
                    } else {
                        canvas.drawCircle(screenWidth - canvaspx, canvaspx, brushSize, bPaint);
                    }
                }
                canvas.drawBitmap(ringBitmap, screenWidth - bitmappx, 0, null);

            }
        }
    }

    /**
     * Stores all the drawing state and calls invalidate so onDraw runs again; passing flag false
     * hides the preview and keeps the other values.
     */
    public void updateShaderView(Paint mPaint, int size, boolean flag, boolean left, boolean rect) {
        this.needToDraw = flag;
        this.onLeft = left;
        this.isRectEnable = rect;
        this.shaderPaint = mPaint;
        this.brushSize = size;
        this.invalidate();
    }

}
