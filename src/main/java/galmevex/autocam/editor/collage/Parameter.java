package galmevex.autocam.editor.collage;

/**
 * Per-photo settings slot, kept parallel to the photos: selection and swaps reorder it with them.
 */
public class Parameter {
}
