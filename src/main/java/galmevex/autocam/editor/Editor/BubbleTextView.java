package galmevex.autocam.editor.Editor;

/**
 * The text size (sp) last chosen on a text dialog's size bar; text stickers draw at it.
 */
public class BubbleTextView {
    public static float previewsize;
}
