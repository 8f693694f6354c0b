/*
 * Runs ImageFilter.applyFilter under Robolectric on small generated bitmaps. One test passes every
 * filter and option set through the call and checks that each result is a new bitmap of the same
 * size that differs from the source, while the source keeps its drawn pixels. The other tests
 * check that grey output has equal channels and keeps transparency, that pixelation fills 5-pixel
 * blocks with one colour, and that the blurs mix the red and blue edge, with motion blur only
 * along its own axis.
 */
package net.alhazmy13.imagefilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The filters EffectActivity2 uses, with the options it passes. */
@RunWith(RobolectricTestRunner.class)
public class ImageFilterTest {

    /** Left half red, right half blue, with a transparent corner. */
    private static Bitmap twoColours() {
        // At 120 by 80 the colour edge falls at x 60, which gives every filter a vertical boundary
        // to work on.
        Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 120; x++) {
                b.setPixel(x, y, x < 60 ? Color.rgb(200, 40, 30) : Color.rgb(20, 60, 220));
            }
        }
        // The one transparent pixel lets the grey test confirm that alpha passes through
        // unchanged.
        b.setPixel(0, 0, Color.TRANSPARENT);
        return b;
    }

    @Test
    public void everyFilterMakesANewChangedImageAndLeavesTheSource() {
        Bitmap src = twoColours();
        Object[][] calls = {{ImageFilter.Filter.HDR}, {ImageFilter.Filter.SOFT_GLOW}, {ImageFilter.Filter.LOMO},
                {ImageFilter.Filter.LIGHT}, {ImageFilter.Filter.TV}, {ImageFilter.Filter.GRAY}, {ImageFilter.Filter.OLD},
                {ImageFilter.Filter.BLOCK}, {ImageFilter.Filter.PIXELATE, 5}, {ImageFilter.Filter.AVERAGE_BLUR, 50},
                {ImageFilter.Filter.GOTHAM}, {ImageFilter.Filter.MOTION_BLUR, 3, 0}, {ImageFilter.Filter.MOTION_BLUR, 0, 3},
                {ImageFilter.Filter.AVERAGE_BLUR, 60}};
        for (Object[] call : calls) {
            // The first element is the filter and the rest are its options, so {MOTION_BLUR, 3, 0}
            // gives opts {3, 0}.
            Object[] opts = new Object[call.length - 1];
            System.arraycopy(call, 1, opts, 0, opts.length);
            Bitmap out = ImageFilter.applyFilter(src, (ImageFilter.Filter) call[0], opts);
            assertNotSame(src, out);
            assertEquals(120, out.getWidth());
            assertEquals(80, out.getHeight());
            // sameAs compares size, config and every pixel, so this fails only for a filter that
            // leaves all pixels as they were.
            assertFalse(call[0] + " changed nothing", out.sameAs(src));
            // Re-reading a source pixel after each call catches a filter that writes into its
            // input instead of a new bitmap.
            assertEquals(Color.rgb(200, 40, 30), src.getPixel(10, 10));
        }
    }

    @Test
    public void grayHasEqualChannelsAndKeepsAlpha() {
        Bitmap out = ImageFilter.applyFilter(twoColours(), ImageFilter.Filter.GRAY);
        int c = out.getPixel(30, 30), d = out.getPixel(90, 30);
        assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        assertTrue(Color.red(d) == Color.green(d) && Color.green(d) == Color.blue(d));
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
    }

    @Test
    public void pixelateFillsEachBlockWithOneColour() {
        Bitmap src = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 20; x++) {
                // The channels step by 12 per pixel, so neighbouring pixels always differ and any
                // run of one colour must come from pixelation.
                src.setPixel(x, y, Color.rgb(x * 12, y * 12, 100));
            }
        }
        Bitmap out = ImageFilter.applyFilter(src, ImageFilter.Filter.PIXELATE, 5);
        // The test expects blocks aligned to multiples of 5, so rows 5 to 9 and columns 10 to 14
        // form one block whose pixels all equal its corner (10,5).
        for (int y = 5; y < 10; y++) {
            for (int x = 10; x < 15; x++) {
                assertEquals(out.getPixel(10, 5), out.getPixel(x, y));
            }
        }
        // (15,5) starts the next block to the right and its source red is higher, so an equal
        // colour would mean blocks wider than 5.
        assertFalse(out.getPixel(10, 5) == out.getPixel(15, 5));
    }

    @Test
    public void blursSmoothTheEdgeAlongTheirDirection() {
        Bitmap src = twoColours();
        for (int size : new int[]{50, 60}) {
            Bitmap out = ImageFilter.applyFilter(src, ImageFilter.Filter.AVERAGE_BLUR, size);
            // (60,40) is the first blue pixel, whose red is 20, and the red side has 200; blurring
            // pulls red across the edge, so its red must fall strictly between.
            int mid = out.getPixel(60, 40);
            assertTrue(Color.red(mid) < 200 && Color.red(mid) > 20);
        }
        // (58,40) is two pixels left of the edge, so the horizontal pass (3,0) mixes in blue and
        // lowers its red, while the vertical pass (0,3) averages only identical red pixels above
        // and below and leaves it unchanged.
        Bitmap horizontal = ImageFilter.applyFilter(src, ImageFilter.Filter.MOTION_BLUR, 3, 0);
        Bitmap vertical = ImageFilter.applyFilter(src, ImageFilter.Filter.MOTION_BLUR, 0, 3);
        assertTrue(Color.red(horizontal.getPixel(58, 40)) < 200);
        assertEquals(src.getPixel(58, 40), vertical.getPixel(58, 40));
    }
}
