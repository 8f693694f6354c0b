package galmevex.autocam.editor.Editor;

/**
 * Its single abstract method lets it be implemented with a lambda.
 */
public interface OnBottomReachedListener {

	  /**
	   * Callback fired when the bottom has been reached.
	   * 
	   * @param position
	   *          item position.
	   */
	  void onBottomReached(int position);
	 

}
