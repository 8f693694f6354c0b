/*
 * Runs Collage.CreateCollage under Robolectric for photo counts 1 to 9 on a 300 by 200 canvas.
 * Each count must give one layout per icon in collageIconArray, at least two, each with one shape
 * per photo inside the canvas, and the shapes other than the cleared one must tile the canvas. It
 * also checks that the true flag gives a single layout, that one-photo layouts after the first
 * carry the icon ids as masks, and that counts 0 and 10 give null.
 */
package galmevex.autocam.editor.collage.pointlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    /**
     * Shoelace formula over the vertices in order, wrapping the last to the first; abs makes
     * either winding positive, so (0,0),(300,0),(300,200),(0,200) sums to 120000 and gives 60000.
     */
    private static float area(PointF[] p) {
        float a = 0;
        for (int i = 0; i < p.length; i++) {
            PointF q = p[(i + 1) % p.length];
            a += p[i].x * q.y - q.x * p[i].y;
        }
        return Math.abs(a) / 2;
    }

    @Test
    public void everyCountHasLayoutsMatchingItsIconsThatCoverTheArea() {
        for (int n = 1; n <= 9; n++) {
            Collage collage = Collage.CreateCollage(n, 300, 200, false);
            assertEquals(Collage.collageIconArray[n - 1].length, collage.collageLayoutList.size());
            assertTrue(collage.collageLayoutList.size() >= 2);
            for (CollageLayout layout : collage.collageLayoutList) {
                assertEquals(n, layout.shapeList.size());
                float covered = 0;
                for (int i = 0; i < n; i++) {
                    for (PointF p : layout.shapeList.get(i)) {
                        assertTrue(p.x >= 0 && p.x <= 300 && p.y >= 0 && p.y <= 200);
                    }
                    // The cleared shape lies over the others.
                    if (i != layout.getClearIndex()) covered += area(layout.shapeList.get(i));
                }
                // A tolerance of 1 absorbs float rounding in the summed shape areas.
                assertEquals("count " + n, 300 * 200, covered, 1);
            }
            assertEquals(1, Collage.CreateCollage(n, 300, 200, true).collageLayoutList.size());
        }
        // One photo: a plain layout, then one per mask.
        Collage one = Collage.CreateCollage(1, 300, 300, false);
        assertTrue(one.collageLayoutList.get(0).maskPairList.isEmpty());
        for (int i = 1; i < one.collageLayoutList.size(); i++) {
            assertEquals(Collage.collageIconArray[0][i], one.collageLayoutList.get(i).maskPairList.get(0).id);
        }
        assertNull(Collage.CreateCollage(0, 300, 300, false));
        assertNull(Collage.CreateCollage(10, 300, 300, false));
    }
}
