package galmevex.autocam.editor.PhotoFrame;

import android.graphics.Typeface;

/**
 * An inline text sticker of the frame editor, kept in slot tv_sticker[slot]; its delete button
 * frees the slot.
 */
public class StickerTextView extends galmevex.autocam.editor.Editor.StickerTextView {

    private final FrameView mFrameView;
    private final int mSlot;

    public StickerTextView(FrameView frameView, int slot) {
        super(frameView);
        mFrameView = frameView;
        mSlot = slot;
    }

    public void setTextColor(int color) {
        setColor(color);
    }

    /** A null typeface draws in the default font. */
    public void Typeface(Typeface typeface) {
        setTextFont(typeface);
    }

    @Override
    protected void onDelete() {
        super.onDelete();
        mFrameView.tv_sticker[mSlot] = null;
    }
}
