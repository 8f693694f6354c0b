package galmevex.autocam.editor.Editor;

/**
 * Its single abstract method lets it be implemented with a lambda.
 */
public interface OnTopReachedListener {

    /**
     * Callback fired when the top has been reached.
     *
     * @param position
     *          item position.
     */
    void onTopReached(int position);
 

}
