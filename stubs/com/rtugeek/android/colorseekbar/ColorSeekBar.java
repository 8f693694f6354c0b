/*
 * Stand-in for com.rtugeek.android.colorseekbar.ColorSeekBar (library not served): a bar of the
 * seed colours with a thumb, and an optional alpha bar under it, reporting the colour under the
 * thumb. Only the members the app calls.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private int[] mSeeds = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private int mMax = 100, mColorPos, mAlphaPos;
    private boolean mShowAlpha, mOnAlphaBar;
    private float mBarHeight, mThumbHeight, mBarMargin;
    private OnColorChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The XML attributes in attrs (colour seeds, maximum position, alpha bar, bar and thumb sizes)
     * are not read here, unlike the library, which takes them from the layout; only these defaults
     * and the setters apply.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBarHeight(2);
        setThumbHeight(16);
        setBarMargin(5);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public void setMaxPosition(int max) {
        mMax = max;
        invalidate();
    }

    public void setColorSeeds(int arrayRes) {
        TypedArray a = getResources().obtainTypedArray(arrayRes);
        mSeeds = new int[a.length()];
        for (int i = 0; i < mSeeds.length; i++) mSeeds[i] = a.getColor(i, Color.BLACK);
        a.recycle();
        invalidate();
    }

    public void setColorBarPosition(int position) {
        mColorPos = Math.max(0, Math.min(mMax, position));
        invalidate();
    }

    /** 0 is opaque, 255 transparent. */
    public void setAlphaBarPosition(int position) {
        mAlphaPos = Math.max(0, Math.min(255, position));
        invalidate();
    }

    public void setShowAlphaBar(boolean show) {
        mShowAlpha = show;
        requestLayout();
    }

    public void setBarHeight(float dp) {
        mBarHeight = dp(dp);
        requestLayout();
    }

    public void setThumbHeight(float dp) {
        mThumbHeight = dp(dp);
        requestLayout();
    }

    public void setBarMargin(float dp) {
        mBarMargin = dp(dp);
        requestLayout();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        mListener = listener;
    }

    public int getAlphaValue() {
        return 255 - mAlphaPos;
    }

    /** The seed colour at the thumb, blended between its two neighbours, with the bar's alpha. */
    public int getColor() {
        float f = (float) mColorPos / mMax * (mSeeds.length - 1);
        int i = Math.min((int) f, mSeeds.length - 2);
        float t = f - i;
        int a = mSeeds[i], b = mSeeds[i + 1];
        return Color.argb(getAlphaValue(),
                (int) (Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                (int) (Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                (int) (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    private float rowHeight() {
        return Math.max(mBarHeight, mThumbHeight) + mBarMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (rowHeight() * (mShowAlpha ? 2 : 1) + mBarMargin);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = mThumbHeight / 2, right = getWidth() - mThumbHeight / 2;
        drawBar(canvas, 0, left, right, new LinearGradient(left, 0, right, 0, mSeeds, null, Shader.TileMode.CLAMP), (float) mColorPos / mMax);
        if (mShowAlpha) {
            int c = getColor();
            drawBar(canvas, 1, left, right, new LinearGradient(left, 0, right, 0, c | 0xff000000, c & 0x00ffffff, Shader.TileMode.CLAMP), mAlphaPos / 255f);
        }
    }

    private void drawBar(Canvas canvas, int row, float left, float right, Shader shader, float at) {
        float cy = mBarMargin + rowHeight() * row + Math.max(mBarHeight, mThumbHeight) / 2;
        mPaint.setShader(shader);
        canvas.drawRect(left, cy - mBarHeight / 2, right, cy + mBarHeight / 2, mPaint);
        mPaint.setShader(null);
        mPaint.setColor(Color.WHITE);
        float x = left + (right - left) * at;
        canvas.drawCircle(x, cy, mThumbHeight / 2, mPaint);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, cy, mThumbHeight / 3, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mOnAlphaBar = mShowAlpha && event.getY() > mBarMargin + rowHeight();
        }
        float left = mThumbHeight / 2, right = getWidth() - mThumbHeight / 2;
        float at = Math.max(0, Math.min(1, (event.getX() - left) / (right - left)));
        if (mOnAlphaBar) mAlphaPos = Math.round(at * 255);
        else mColorPos = Math.round(at * mMax);
        invalidate();
        if (mListener != null) mListener.onColorChangeListener(mColorPos, mAlphaPos, getColor());
        return true;
    }
}
