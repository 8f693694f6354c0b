package galmevex.autocam.editor.colorpick;

/**
 * Called by LineColorPicker with the colour of the swatch the user tapped.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
