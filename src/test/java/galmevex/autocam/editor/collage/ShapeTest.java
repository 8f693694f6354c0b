/*
 * Tests Shape on its own, without an activity. Each shape is built from a four-corner polygon and
 * a solid-colour photo. The tests check where the tool codes put the photo, by mapping its corners
 * through bitmapMatrix. They also check the gaps that padding leaves in a real drawing, clipping
 * to an alpha mask, and the scrapbook hit tests for the card, handle and delete cross.
 */
package galmevex.autocam.editor.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeTest {

    private static PointF[] rect(float l, float t, float r, float b) {
        // Corners run clockwise from top-left.
        return new PointF[]{new PointF(l, t), new PointF(r, t), new PointF(r, b), new PointF(l, b)};
    }

    private static Bitmap photo(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Where the tools put the photo's corners: top-left then bottom-right. */
    private static float[] corners(Shape shape, int code) {
        // Applies the tool code, then maps the corners of a 100x50 photo, so it fits only the
        // first test's photo.
        shape.setScaleMatrix(code);
        float[] pts = {0, 0, 100, 50};
        shape.bitmapMatrix.mapPoints(pts);
        return pts;
    }

    @Test
    public void toolCodesFitFillTurnFlipAndZoomAboutTheCell() {
        // A 100x50 photo in a 200x200 cell at (10, 20).
        Shape shape = new Shape(rect(0, 0, 200, 200), photo(100, 50, Color.RED), new int[]{0, 1, 2, 3}, 10, 20, false, 0, false, null, 200);
        assertEquals(new RectF(10, 20, 210, 220), shape.bounds);
        assertTrue(shape.region.contains(100, 100));
        // Filled at first: 400x200, centred.
        assertArrayEquals(new float[]{-90, 20, 310, 220}, corners(shape, 1));
        // Code 0 fits: a scale of 2 gives 200x100, so y runs 70..170.
        assertArrayEquals(new float[]{10, 70, 210, 170}, corners(shape, 0));
        // Code 2 stands the 200x100 photo upright as 100x200: x 60..160, y 20..220, with the
        // top-left corner now at the top-right.
        assertArrayEquals(new float[]{160, 20, 60, 220}, corners(shape, 2));
        assertArrayEquals(new float[]{10, 70, 210, 170}, corners(shape, 3));
        // Code 4 swaps only the x values; code 5 then also swaps the y values.
        assertArrayEquals(new float[]{210, 70, 10, 170}, corners(shape, 4));
        assertArrayEquals(new float[]{210, 170, 10, 70}, corners(shape, 5));
        // Code 8 enlarges by 1.1 about (110, 120): half-sizes of 110 and 55 give 0..220 and
        // 65..175. Code 9 returns to 200x100.
        assertArrayEquals(new float[]{220, 175, 0, 65}, corners(shape, 8));
        assertArrayEquals(new float[]{210, 170, 10, 70}, corners(shape, 9));
    }

    private static void assertArrayEquals(float[] expected, float[] actual) {
        org.junit.Assert.assertArrayEquals(expected, actual, 0.01f);
    }

    @Test
    public void paddingLeavesEqualGapsAtTheBorderAndBetweenCells() {
        // Two cells side by side in a 200x100 area: 10 px of padding gives 10 px gaps everywhere.
        Bitmap out = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Shape left = new Shape(rect(0, 0, 100, 100), photo(10, 10, Color.RED), new int[]{0, 2, 3}, 0, 0, false, 0, false, null, 200);
        Shape right = new Shape(rect(100, 0, 200, 100), photo(10, 10, Color.BLUE), new int[]{0, 1, 2}, 0, 0, false, 1, false, null, 200);
        for (Shape shape : new Shape[]{left, right}) {
            // Padding 10 leaves a 10 px border at the edges and 10 px between the cells. The left
            // cell is drawn to about x = 95 and the right cell from about x = 105.
            shape.scalePath(10, 200, 200);
            shape.drawShape(canvas, 200, 100, 0, false);
        }
        assertEquals(0, out.getPixel(5, 50));
        assertEquals(Color.RED, out.getPixel(12, 50));
        assertEquals(Color.RED, out.getPixel(93, 50));
        // x = 100 lies in the shared gap, 95..105, so it stays transparent.
        assertEquals(0, out.getPixel(100, 50));
        assertEquals(Color.BLUE, out.getPixel(107, 50));
        assertEquals(0, out.getPixel(150, 5));
        assertEquals(Color.BLUE, out.getPixel(150, 12));
    }

    @Test
    public void maskShapesThePhoto() {
        Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8);
        new Canvas(mask).drawCircle(50, 50, 50, new android.graphics.Paint());
        // An ALPHA_8 mask with a circle of radius 50 centred at (50, 50). The corner (3, 3) is
        // about 66 px from the centre, outside the circle, so nothing is drawn there.
        Shape shape = new Shape(rect(0, 0, 100, 100), photo(10, 10, Color.RED), null, 0, 0, mask, false, 0, false, null, 100);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        shape.drawShape(new Canvas(out), 100, 100, 0, false);
        assertEquals(Color.RED, out.getPixel(50, 50));
        assertEquals(0, out.getPixel(3, 3));
    }

    @Test
    public void scrapbookCardIsHitByItsAreaHandleAndCross() {
        Shape card = new Shape(rect(0, 0, 200, 200), photo(100, 100, Color.GREEN), new int[0], 0, 0, true, 1, false,
                photo(8, 8, Color.BLUE), 200);
        // Must run before the checks: it sets up the card's bordered bitmap and placement.
        card.initScrapBook(null);
        // The photo gets a white border and fills 85% of the cell, untilted at index 1.
        assertEquals(Color.WHITE, card.getBitmap().getPixel(1, 1));
        float[] c = card.getMappedCenter();
        assertEquals(100, c[0], 0.01);
        assertEquals(100, c[1], 0.01);
        assertTrue(card.isScrapBookSelected(100, 100));
        assertFalse(card.isScrapBookSelected(10, 10));
        // The cross sits near the top-left corner and the turn handle near the bottom-right
        // corner.
        assertTrue(card.isOnCross(15, 15));
        assertTrue(card.isInCircle(185, 185));
        card.bitmapMatrixRotate(90);
        // After a 90-degree turn the top-left cross ends up at the top-right.
        assertTrue(card.isOnCross(185, 15));
        card.bitmapMatrixScaleScrapBook(0.5f, 0.5f);
        // The starting scale 170/108 (85% of the 200 px cell, over 108) multiplied by the 0.5
        // applied.
        assertEquals(0.5f * 170 / 108, card.getScale(), 0.001);
    }
}
