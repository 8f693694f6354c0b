/*
 * Declares a background job's work, completion and two cancellation callbacks.
 */
package galmevex.autocam.editor;

public interface IAsyncLoaderCallBack {
    void workToDo();

    void onComplete();

    void onCancelled();

    void onCancelled(boolean cancel);
}
