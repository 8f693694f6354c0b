package galmevex.autocam.editor.Model;

import java.util.ArrayList;

/**
 * A titled section of VerticalStickerAdapter; the gravity picks the nested list's orientation and
 * snapping.
 */
public class Snap {

    private int mGravity;
    private String mText;
    private ArrayList<BackgroundImage> mBackgroundImages;

    public Snap(int gravity, String text, ArrayList<BackgroundImage> backgroundImages) {
        mGravity = gravity;
        mText = text;
        mBackgroundImages = backgroundImages;
    }

    public int getGravity() {
        return mGravity;
    }

    public String getText() {
        return mText;
    }

    public ArrayList<BackgroundImage> getBackgroundImages() {
        return mBackgroundImages;
    }
}
