/*
 * Draws the colors array as equal slices across the full width and picks by finger position.
 * setColors and setSelectedColor only store their value and redraw. A lifted touch maps its x to a
 * slice, stores that colour as selected and passes it to the listener. Selection is by colour
 * value, so repeated colours in the array are all framed together.
 */
package galmevex.autocam.editor.colorpick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal strip of equal colour swatches. A tap selects the swatch under the finger, which is
 * drawn with a white frame, and reports its colour.
 */
public class LineColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[0];
    private int selectedColor;
    private OnColorChangedListener onColorChangedListener;

    public LineColorPicker(Context context) {
        super(context);
    }

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        onColorChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        // Each swatch is the width divided by the count; with 5 colours on a 500-pixel view each
        // is 100 pixels wide.
        float cell = (float) getWidth() / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), paint);
            if (colors[i] == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.WHITE);
                // The frame is inset by half of its 4-pixel stroke so the stroke's outer edge
                // stays inside the swatch.
                canvas.drawRect(i * cell + 2, 2, (i + 1) * cell - 2, getHeight() - 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no colours or no width there is nothing to pick and the division below would fail;
        // otherwise every event is consumed so the later ACTION_UP arrives here.
        if (colors.length == 0 || getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // x times count over width gives the slice: x = 250 on a 500-pixel view with 5 colours
            // is index 2. The clamp keeps a lift outside the view, such as x = -200 or x = 500, on
            // the first or last swatch.
            int index = (int) (event.getX() * colors.length / getWidth());
            setSelectedColor(colors[Math.max(0, Math.min(colors.length - 1, index))]);
            if (onColorChangedListener != null) {
                onColorChangedListener.onColorChanged(selectedColor);
            }
        }
        return true;
    }
}
