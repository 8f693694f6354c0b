/*
 * Mutable pair of a thumbnail resource ID and the image IDs it stands for.
 */
package galmevex.autocam.editor.resource;

public class PatternObject {
    public int thumbnail;
    public int[] listimages;

    public PatternObject(int thumbnail, int[] listimages) {
            this.thumbnail = thumbnail;
        this.listimages = listimages;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    /**
     * Setters return this, so calls can be chained.
     */
    public PatternObject setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public int[] getListimages() {
        return listimages;
    }

    /**
     * Stores the given array by reference and does not copy it.
     */
    public PatternObject setListimages(int[] listimages) {
        this.listimages = listimages;
        return this;
    }
}
