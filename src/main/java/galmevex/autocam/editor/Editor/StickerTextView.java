/*
 * setText splits the text into lines and sets the paint size. measureText then takes the widest
 * line and the line count times the font spacing, and hands both to the base class through
 * placeContent, which contentWidth and contentHeight report. A font change measures again, because
 * glyph widths change. Colour, shader and shadow changes only redraw, since they leave the size as
 * it is.
 */
package galmevex.autocam.editor.Editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A text sticker drawing its lines with the colour, font, fill shader and shadow the text dialog
 * chose, at the dialog's text size (BubbleTextView.previewsize, or the dialog's 50 sp before its
 * size bar has moved).
 */
public class StickerTextView extends StickerViewText {

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String[] mLines = new String[0];
    private float mWidth, mHeight;

    public StickerTextView(Context context) {
        super(context);
        mPaint.setColor(Color.BLACK);
    }

    public void setText(String text) {
        mStr = text;
        // The limit -1 keeps trailing empty strings, so "a\n" gives two lines and the empty last
        // line still adds to the height.
        mLines = text.split("\n", -1);
        float sp = BubbleTextView.previewsize > 0 ? BubbleTextView.previewsize : 50;
        // Sp is converted to pixels with the display metrics, so the size follows the user's font
        // scale.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        measureText();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setTextFont(Typeface typeface) {
        mPaint.setTypeface(typeface);
        measureText();
    }

    public void setShader(Shader shader) {
        mPaint.setShader(shader);
        invalidate();
    }

    public void setShadow(int color, float dx, float dy, float radius) {
        mPaint.setShadowLayer(radius, dx, dy, color);
        invalidate();
    }

    private void measureText() {
        mWidth = 0;
        for (String line : mLines) mWidth = Math.max(mWidth, mPaint.measureText(line));
        // Three lines at a font spacing of 60 px give a height of 180 px.
        mHeight = mLines.length * mPaint.getFontSpacing();
        placeContent();
        invalidate();
    }

    @Override
    protected float contentWidth() {
        return mWidth;
    }

    @Override
    protected float contentHeight() {
        return mHeight;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The first baseline is at minus the ascent, so the top of the first line sits at y 0.
        float y = -mPaint.ascent();
        for (String line : mLines) {
            canvas.drawText(line, 0, y, mPaint);
            y += mPaint.getFontSpacing();
        }
    }
}
