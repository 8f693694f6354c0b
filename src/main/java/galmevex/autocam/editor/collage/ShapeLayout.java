package galmevex.autocam.editor.collage;

/**
 * The shapes of one collage layout, one per photo, and the index of the shape that is cleared
 * out of the shapes below it before it is drawn (-1 for none).
 */
public class ShapeLayout {
    public Shape[] shapeArr;
    private int clearIndex = -1;

    public ShapeLayout(Shape[] shapeArr) {
        this.shapeArr = shapeArr;
    }

    public void setClearIndex(int clearIndex) {
        this.clearIndex = clearIndex;
    }

    public int getClearIndex() {
        return clearIndex;
    }
}
