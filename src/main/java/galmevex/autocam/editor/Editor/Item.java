package galmevex.autocam.editor.Editor;

/**
 * A colour string and an image id; MyAdapter parses the colour string.
 */
public class Item {

    String colorName;
    int colorImage;

    public Item(String s, int i) {
        this.colorImage = i;
        this.colorName = s;

    }

    public String getColorName() {
        return colorName;

    }

    public int getColorImage() {
        return colorImage;
    }

}
