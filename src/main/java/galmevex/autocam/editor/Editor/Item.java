package galmevex.autocam.editor.Editor;

/**
 * A name string and an image id; MyAdapter parses the name as a colour.
 */
public class Item {

    String birdListName;
    int birdListImage;

    public Item(String s, int i) {
        this.birdListImage = i;
        this.birdListName = s;

    }

    public String getbirdName() {
        return birdListName;

    }

    public int getbirdImage() {
        return birdListImage;
    }

}
