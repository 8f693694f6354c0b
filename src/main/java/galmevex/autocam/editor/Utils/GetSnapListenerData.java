/*
 * Callback interface with two onSnapFilter overloads: one takes a BackgroundImage list and a
 * position, the other a filter's position, id and name.
 */
package galmevex.autocam.editor.Utils;

import galmevex.autocam.editor.Model.BackgroundImage;

import java.util.ArrayList;

public interface GetSnapListenerData {
    void onSnapFilter(ArrayList<BackgroundImage> data, int postion);
    void onSnapFilter(int position, int filterId, String name);

}
