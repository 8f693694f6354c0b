package galmevex.autocam.editor.Editor;

import android.content.Context;

/**
 * A text sticker: a StickerView that tells its host when it is tapped (onEdit, so the host makes
 * it the one in edit) and when its delete button removed it.
 */
public class StickerViewText extends StickerView {

    public interface OperationListener {
        void onTop(StickerViewText stickerViewText);

        void onEdit(StickerViewText stickerViewText);

        void onDeleteClick();
    }

    /** The text of the sticker set last; "" while the newest sticker has none yet. */
    protected static String mStr = "";
    private OperationListener mListener;

    public StickerViewText(Context context) {
        super(context);
        mStr = "";
    }

    public static String getmStr() {
        return mStr;
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    /** Hides the frame as well as the controls, e.g. before the picture is taken. */
    public void setControlItemsHidden(boolean hidden) {
        setInEdit(!hidden);
    }

    @Override
    protected void onTapped() {
        if (mListener == null) {
            super.onTapped();
            return;
        }
        bringToFront();
        mListener.onTop(this);
        mListener.onEdit(this);
    }

    @Override
    protected void onDelete() {
        super.onDelete();
        if (mListener != null) mListener.onDeleteClick();
    }
}
