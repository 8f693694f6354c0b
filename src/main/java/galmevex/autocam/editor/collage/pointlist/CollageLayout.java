package galmevex.autocam.editor.collage.pointlist;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One arrangement of the photos: an outline per photo in pixels of the drawing area, the masks
 * given to photos, and the photo drawn over the others with them cleared beneath it (-1: none).
 */
public class CollageLayout {
    public List<PointF[]> shapeList = new ArrayList<>();
    public List<MaskPair> maskPairList = new ArrayList<>();
    List<int[]> exceptionIndexList = new ArrayList<>();
    int clearIndex = -1;

    /**
     * The edges of photo shapeIdx's outline, by their first vertex, that lie on the border of the
     * drawing area.
     */
    public int[] getexceptionIndex(int shapeIdx) {
        return exceptionIndexList.get(shapeIdx);
    }

    public int getClearIndex() {
        return clearIndex;
    }
}
