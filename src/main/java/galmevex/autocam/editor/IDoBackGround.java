/*
 * Background step told whether it was cancelled, then a completion callback.
 */
package galmevex.autocam.editor;

public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
