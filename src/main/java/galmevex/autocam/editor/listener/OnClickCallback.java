package galmevex.autocam.editor.listener;

/**
 * Item click callback of the font and sticker adapters.
 */
public interface OnClickCallback<T1, T2, T3, T4> {
    void onClickCallBack(T1 param1, T2 param2, T3 param3, T4 param4);
}
