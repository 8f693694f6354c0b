/*
 * Paints a hue gradient across the bar's width and, on every touch event, sends the listener the
 * fully saturated, full-brightness colour at the finger's x position. The shader is rebuilt
 * whenever the size changes, so the gradient always spans the current width.
 */
package galmevex.autocam.editor.PhotoFrame.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of all hues; touching it reports the hue under the finger at full saturation and value.
 */
public class PaletteBar extends View {

    public interface PaletteBarListener {
        void onColorSelected(int color);
    }

    /**
     * Seven evenly spaced stops, with red at both ends, so the hue at x follows x / width * 360.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint mPaint = new Paint();
    private PaletteBarListener mListener;

    public PaletteBar(Context context) {
        super(context);
        // 32 dp tall at minimum, e.g. 64 px at density 2.
        setMinimumHeight((int) (32 * getResources().getDisplayMetrics().density));
    }

    public void setListener(PaletteBarListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is whatever the parent offers; the height is always the minimum, whatever the
        // parent allows.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), getSuggestedMinimumHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Until the first size arrives there is no shader, so nothing is painted before layout.
        mPaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamped to 0 to 1, so dragging past either end reports red. On a 1080 px bar, x = 270
        // gives 0.25, which is hue 90.
        float at = Math.max(0, Math.min(1, event.getX() / getWidth()));
        if (mListener != null) mListener.onColorSelected(Color.HSVToColor(new float[]{at * 360, 1, 1}));
        // Claiming the down is what lets move and up events keep reporting colours.
        return true;
    }
}
