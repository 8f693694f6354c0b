package galmevex.autocam.editor.Model;

/**
 * One background or sticker image of a Snap section: the path or address it is loaded from.
 */
public class BackgroundImage {

    private String image;

    public BackgroundImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
