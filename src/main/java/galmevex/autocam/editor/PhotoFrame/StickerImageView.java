package galmevex.autocam.editor.PhotoFrame;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import galmevex.autocam.editor.Editor.StickerView;

/**
 * An emoji sticker of the frame editor, kept in slot iv_sticker[slot]; its delete button frees the
 * slot. A tap shows or hides its controls.
 */
public class StickerImageView extends StickerView {

    private final FrameView mFrameView;
    private final int mSlot;
    private Drawable mDrawable;

    public StickerImageView(FrameView frameView, int slot) {
        super(frameView);
        mFrameView = frameView;
        mSlot = slot;
    }

    /** Drops the image the sticker shows. */
    public void removeEmoji() {
        mDrawable = null;
        invalidate();
    }

    public void setImageResource(int resId) {
        mDrawable = getResources().getDrawable(resId);
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        placeContent();
        invalidate();
    }

    @Override
    protected float contentWidth() {
        return mDrawable == null ? 0 : mDrawable.getIntrinsicWidth();
    }

    @Override
    protected float contentHeight() {
        return mDrawable == null ? 0 : mDrawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (mDrawable != null) mDrawable.draw(canvas);
    }

    @Override
    protected void onDelete() {
        super.onDelete();
        mFrameView.iv_sticker[mSlot] = null;
    }
}
