/*
 * Callback interface that reports a chosen filter by its list position, id and name.
 */
package galmevex.autocam.editor.Utils;

public interface GetSnapListener {
    void onSnapFilter(int position, int filterId, String name);
}
