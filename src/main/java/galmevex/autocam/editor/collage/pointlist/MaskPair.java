package galmevex.autocam.editor.collage.pointlist;

/**
 * Gives the photo at index the mask image id (a mipmap whose alpha shapes the photo).
 */
public class MaskPair {
    public int index;
    public int id;

    public MaskPair(int index, int id) {
        this.index = index;
        this.id = id;
    }
}
