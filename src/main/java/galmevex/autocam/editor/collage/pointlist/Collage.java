package galmevex.autocam.editor.collage.pointlist;

import android.graphics.PointF;

import galmevex.autocam.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage layouts for 1 to 9 photos. Each layout is written as a short code: "r2,3" is a row
 * of 2 cells above a row of 3, "c1,2" a column of 1 cell beside a column of 2, "d" two cells split
 * by a slanted line, "x" four quarters with a diamond over their middle. One-photo layouts after
 * the first give the photo a mask.
 */
public class Collage {
    private static final int[] MASKS = {R.mipmap.ahihi_mask_butterfly, R.mipmap.ahihi_mask_cloud,
            R.mipmap.ahihi_mask_clover, R.mipmap.ahihi_mask_leaf, R.mipmap.ahihi_mask_left_foot,
            R.mipmap.ahihi_mask_diamond, R.mipmap.ahihi_mask_santa, R.mipmap.ahihi_mask_snowman,
            R.mipmap.ahihi_mask_paw, R.mipmap.ahihi_mask_egg, R.mipmap.ahihi_mask_twitter,
            R.mipmap.ahihi_mask_circle, R.mipmap.ahihi_mask_hexagon, R.mipmap.ahihi_mask_heart};

    private static final String[][] LAYOUTS = {
            {"r1"},
            {"r2", "c2", "d"},
            {"r3", "c3", "c1,2", "r1,2"},
            {"r2,2", "r4", "c1,3", "r1,3"},
            {"r2,3", "r3,2", "c2,3", "x"},
            {"r3,3", "r2,2,2", "r1,2,3"},
            {"r3,4", "r4,3", "r2,3,2", "c3,4"},
            {"r4,4", "r2,2,2,2", "r3,2,3"},
            {"r3,3,3", "r2,3,4", "r4,1,4"}
    };

    private static final int[] LAYOUT_ICONS = {R.mipmap.collage_layout1, R.mipmap.collage_layout2,
            R.mipmap.collage_layout3, R.mipmap.collage_layout4};

    /**
     * Style tab icons per photo count minus one, one per layout: the tab position is the layout
     * index. The masked one-photo layouts show their mask.
     */
    public static int[][] collageIconArray = new int[LAYOUTS.length][];

    static {
        collageIconArray[0] = new int[1 + MASKS.length];
        collageIconArray[0][0] = LAYOUT_ICONS[0];
        System.arraycopy(MASKS, 0, collageIconArray[0], 1, MASKS.length);
        for (int i = 1; i < LAYOUTS.length; i++) {
            collageIconArray[i] = new int[LAYOUTS[i].length];
            System.arraycopy(LAYOUT_ICONS, 0, collageIconArray[i], 0, LAYOUTS[i].length);
        }
    }

    public List<CollageLayout> collageLayoutList = new ArrayList<>();

    /**
     * Builds the layouts for numImages photos in an area of width by height pixels; a scrapbook
     * gets one, a grid whose cells are where the cards start. Returns null for other counts.
     */
    public static Collage CreateCollage(int numImages, int width, int height, boolean isScrapBook) {
        if (numImages < 1 || numImages > LAYOUTS.length) {
            return null;
        }
        Collage collage = new Collage();
        int count = isScrapBook ? 1 : collageIconArray[numImages - 1].length;
        for (int i = 0; i < count; i++) {
            CollageLayout layout = new CollageLayout();
            String code = numImages == 1 ? "r1" : isScrapBook ? scrapBookGrid(numImages) : LAYOUTS[numImages - 1][i];
            if (numImages == 1 && i > 0) {
                layout.maskPairList.add(new MaskPair(0, MASKS[i - 1]));
            }
            for (float[] cell : cells(code)) {
                PointF[] outline = new PointF[cell.length / 2];
                List<Integer> onBorder = new ArrayList<>();
                for (int p = 0; p < outline.length; p++) {
                    outline[p] = new PointF(cell[2 * p] * width, cell[2 * p + 1] * height);
                    int q = (2 * p + 2) % cell.length;
                    if ((cell[2 * p] == cell[q] && cell[q] % 1 == 0) || (cell[2 * p + 1] == cell[q + 1] && cell[q + 1] % 1 == 0)) {
                        onBorder.add(p);
                    }
                }
                int[] exception = new int[onBorder.size()];
                for (int p = 0; p < exception.length; p++) {
                    exception[p] = onBorder.get(p);
                }
                layout.shapeList.add(outline);
                layout.exceptionIndexList.add(exception);
            }
            if (code.equals("x")) {
                layout.clearIndex = 4;
            }
            collage.collageLayoutList.add(layout);
        }
        return collage;
    }

    /**
     * Where scrapbook cards start: rows of as many cells as the square root of the count, rounded
     * up, the last row holding the rest.
     */
    private static String scrapBookGrid(int numImages) {
        int perRow = (int) Math.ceil(Math.sqrt(numImages));
        StringBuilder code = new StringBuilder("r");
        for (int left = numImages; left > 0; left -= perRow) {
            code.append(code.length() > 1 ? "," : "").append(Math.min(perRow, left));
        }
        return code.toString();
    }

    /**
     * The cells of a layout code as polygons in fractions of the area, clockwise on screen.
     */
    private static List<float[]> cells(String code) {
        List<float[]> cells = new ArrayList<>();
        if (code.equals("d")) {
            cells.add(new float[]{0, 0, 0.6f, 0, 0.4f, 1, 0, 1});
            cells.add(new float[]{0.6f, 0, 1, 0, 1, 1, 0.4f, 1});
            return cells;
        }
        if (code.equals("x")) {
            cells.addAll(cells("r2,2"));
            cells.add(new float[]{0.5f, 0.2f, 0.8f, 0.5f, 0.5f, 0.8f, 0.2f, 0.5f});
            return cells;
        }
        boolean rows = code.charAt(0) == 'r';
        String[] lines = code.substring(1).split(",");
        for (int l = 0; l < lines.length; l++) {
            int n = Integer.parseInt(lines[l]);
            float a0 = (float) l / lines.length, a1 = (float) (l + 1) / lines.length;
            for (int k = 0; k < n; k++) {
                float b0 = (float) k / n, b1 = (float) (k + 1) / n;
                cells.add(rows ? new float[]{b0, a0, b1, a0, b1, a1, b0, a1}
                        : new float[]{a0, b0, a1, b0, a1, b1, a0, b1});
            }
        }
        return cells;
    }
}
