/*
 * Tests the collage and scrapbook editor under Robolectric with photos served by the content
 * resolver. Each photo is a solid colour registered under MediaStore ids 7 and up, so a cell's
 * colour shows which photo it holds. Helpers open CollagesActivity with those ids and run the main
 * looper until loading finishes. They reach the CollageView and its shapes, sample pixels by
 * drawing the view into a bitmap, and send synthetic touches, tab selections and dialog button
 * presses. The tests cover launching from Home, the layout, pattern, colour, spacing and ratio
 * tabs, a picked background, cell tools, scrapbook cards, saving, and exiting.
 */
package galmevex.autocam.editor.collage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static galmevex.autocam.editor.PhotoFrame.FrameViewTest.pixels;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.SeekBar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;

import galmevex.autocam.editor.Editor.BubbleInputDialog2;
import galmevex.autocam.editor.Editor.StickerTextView;
import galmevex.autocam.editor.PastePhoto.CutPasteKit;
import galmevex.autocam.editor.MainActivity;
import galmevex.autocam.editor.PreviewActivity;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.Config;
import galmevex.autocam.editor.colorpick.LineColorPicker;

@RunWith(RobolectricTestRunner.class)
public class CollagesActivityTest {
    /**
     * Photo i gets COLORS[i]; with nine entries, photos(n) for n above 9 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN,
            0xFFFF8800, Color.DKGRAY, 0xFF884400};

    /** The gallery's part for a picked background: the photo's own pixels (Robolectric's answer is blank). */
    @Implements(MediaStore.Images.Media.class)
    public static class PickedBackground {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Decodes whatever the resolver serves for the uri, which in these tests is the PNG
            // registered by photos().
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Save writes into this folder, as asserted later; one test deletes the folder to make
        // saving fail.
        new File(Environment.getExternalStorageDirectory(), "Editors").mkdirs();
    }

    /** MediaStore uris of n photos in the test colours, as the gallery would answer them. */
    private static Uri[] photos(int n) {
        Uri[] uris = new Uri[n];
        for (int i = 0; i < n; i++) {
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            photo.eraseColor(COLORS[i]);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, png);
            // Photo i gets id 7 + i, so three photos are ids 7, 8 and 9, as asserted in the Home
            // test.
            uris[i] = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7 + i);
            // The supplier builds a fresh stream on every open, so the same photo can be read any
            // number of times. Calling photos() again registers the same uris with the same bytes.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(uris[i], () -> new ByteArrayInputStream(png.toByteArray()));
        }
        return uris;
    }

    private static void idle(long ms) {
        // Advances Robolectric's clock by ms and runs the main-looper tasks that fall due in that
        // time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the background work (photo loading, saving) has come back. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        boolean finished = false;
        // At most 300 rounds. Each sleeps 10 ms of real time so background threads can progress,
        // then 20 ms of looper time so their posted results run. That is about 3 s of real time
        // before the assert fails.
        for (int i = 0; i < 300 && !finished; i++) {
            Thread.sleep(10);
            idle(20);
            finished = done.getAsBoolean();
        }
        assertTrue(finished);
    }

    private static CollagesActivity open(int n, boolean scrapBook) throws InterruptedException {
        long[] ids = new long[n];
        for (int i = 0; i < n; i++) {
            // Only the ids are passed; the activity reads the pixels back through the content
            // resolver. The orientations below are all 0.
            ids[i] = ContentUris.parseId(photos(n)[i]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollagesActivity.class)
                .putExtra("photo_id_list", ids).putExtra("photo_orientation_list", new int[n]).putExtra("is_scrap_book", scrapBook);
        CollagesActivity activity = Robolectric.buildActivity(CollagesActivity.class, intent).setup().get();
        ViewGroup mirror = activity.findViewById(R.id.rlMainMirror);
        // Waits for the first child of the mirror container, which view() reads as the
        // CollageView. A further 100 ms lets layout settle.
        waitFor(() -> mirror.getChildCount() > 0);
        idle(100);
        return activity;
    }

    private static CollagesActivity.CollageView view(Activity activity) {
        return (CollagesActivity.CollageView) ((ViewGroup) activity.findViewById(R.id.rlMainMirror)).getChildAt(0);
    }

    private static Shape shape(Activity activity, int i) {
        CollagesActivity.CollageView view = view(activity);
        // Cell i of the layout currently shown.
        return view.shapeLayoutList.get(view.currentCollageIndex).shapeArr[i];
    }

    private static int colorAt(Activity activity, float x, float y) {
        View view = view(activity);
        // Draws the collage view alone at its laid-out size, so stickers in other containers never
        // show up. Coordinates are truncated to whole pixels.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        // The view leaves its layer for the parent to close.
        int layers = canvas.save();
        view.draw(canvas);
        canvas.restoreToCount(layers);
        return shot.getPixel((int) x, (int) y);
    }

    private static int colorOfCell(Activity activity, int i) {
        return colorAt(activity, shape(activity, i).bounds.centerX(), shape(activity, i).bounds.centerY());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with no meta state, dispatched straight to the view.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        // Down, a move to the midpoint, a move to the end, then up. tap() passes a zero offset, so
        // both moves stay on the down point.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(100);
    }

    private static void tap(View view, float x, float y) {
        drag(view, x, y, 0, 0);
    }

    private static void tapCell(Activity activity, int i) {
        tap(view(activity), shape(activity, i).bounds.centerX(), shape(activity, i).bounds.centerY());
    }

    private static void tab(Activity activity, int tabs, int position) {
        ((TabLayout) activity.findViewById(tabs)).getTabAt(position).select();
        idle(100);
    }

    private static void press(Dialog dialog, String word) {
        View found = find(dialog.getWindow().getDecorView(), word);
        assertNotNull(word, found);
        found.performClick();
        idle(100);
    }

    private static View find(View root, String word) {
        // Depth-first; returns the first Button whose text equals word exactly. contentEquals
        // compares the String with the button's CharSequence text.
        if (root instanceof Button && word.contentEquals(((Button) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), word);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void homeEntriesOpenTheEditorWithTheGalleryPhotos() {
        Uri[] picked = photos(3);
        // Each Home button gets a fresh MainActivity, so one run's started intents cannot leak
        // into the other's.
        for (int button : new int[]{R.id.btnCollage, R.id.btnScrapbook}) {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            home.findViewById(button).performClick();
            Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            ClipData clip = ClipData.newRawUri("photos", picked[0]);
            clip.addItem(new ClipData.Item(picked[1]));
            clip.addItem(new ClipData.Item(picked[2]));
            Intent answer = new Intent();
            answer.setClipData(clip);
            // Answers the pick with a ClipData of three uris, as a multi-select gallery would.
            shadowOf(home).receiveResult(pick, Activity.RESULT_OK, answer);
            Intent started;
            // Skips started intents that have no component, until the explicit intent for the
            // editor appears.
            do {
                started = shadowOf(home).getNextStartedActivity();
            } while (started.getComponent() == null);
            assertEquals(CollagesActivity.class.getName(), started.getComponent().getClassName());
            assertArrayEquals(new long[]{7, 8, 9}, started.getLongArrayExtra("photo_id_list"));
            assertArrayEquals(new int[3], started.getIntArrayExtra("photo_orientation_list"));
            // The scrapbook flag is true only for the scrapbook button.
            assertEquals(button == R.id.btnScrapbook, started.getBooleanExtra("is_scrap_book", false));
        }
    }

    @Test
    public void collageTabsChangeLayoutPatternColourSpacingAndRatio() throws Exception {
        CollagesActivity activity = open(4, false);
        CollagesActivity.CollageView view = view(activity);
        assertEquals(Color.RED, colorOfCell(activity, 0));
        // Cells 0 and 3 show photos 0 and 3 in order: red and yellow.
        assertEquals(Color.YELLOW, colorOfCell(activity, 3));
        float side = shape(activity, 0).bounds.width();

        tab(activity, R.id.tabsStyle, 1);
        assertEquals(1, view.currentCollageIndex);
        // The second style halves the cell width, within 1 px.
        assertEquals(side / 2, shape(activity, 0).bounds.width(), 1);

        tab(activity, R.id.tabs, 1);
        Dialog patterns = ShadowDialog.getLatestDialog();
        ((GridView) patterns.findViewById(R.id.gridPageFragment)).performItemClick(null, 2, 0);
        assertNotNull(view.patternPaint.getShader());
        assertFalse(patterns.isShowing());

        tab(activity, R.id.tabs, 2);
        LineColorPicker picker = activity.findViewById(R.id.lineColorPick);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lineColorPickLL).getVisibility());
        int[] palette = activity.getResources().getIntArray(R.array.color_items);
        // Touches the middle of swatch 2. For example, with a 1000 px bar and 10 colours, x = 250
        // falls in 200..300. A plain colour also clears the pattern shader.
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() * 2.5f / palette.length, 5);
        assertNull(view.patternPaint.getShader());
        assertEquals(palette[2], view.patternPaint.getColor());

        // Spacing opens a gap of the background colour between the cells (drawn at the size set).
        tab(activity, R.id.tabs, 3);
        // The left edge of cell 1 at its mid-height, mapped through sizeMatrix into view
        // coordinates. Two pixels either side then lie in cell 0 (red) and cell 1 (green).
        float[] border = {shape(activity, 1).bounds.left, shape(activity, 1).bounds.centerY()};
        view.sizeMatrix.mapPoints(border);
        assertEquals(Color.RED, colorAt(activity, border[0] - 2, border[1]));
        assertEquals(Color.GREEN, colorAt(activity, border[0] + 2, border[1]));
        ((SeekBar) activity.findViewById(R.id.sb_padding)).setProgress(20);
        // The colour is chosen before padding is applied, so the opened gap must show palette[2]
        // on both sides of the edge.
        assertEquals(palette[2], colorAt(activity, border[0] - 2, border[1]));
        assertEquals(palette[2], colorAt(activity, border[0] + 2, border[1]));

        tab(activity, R.id.tabs, 4);
        tab(activity, R.id.tabsRatio, 1);
        // Ratio 1 makes the collage half as tall as it is wide, so cell 0 here is width / 2 tall.
        assertEquals(0.5f, view.yscale, 0.001);
        assertEquals(view.getWidth() / 2f, shape(activity, 0).bounds.height(), 1);
    }

    @Test
    @org.robolectric.annotation.Config(shadows = PickedBackground.class)
    public void pickedBackgroundShowsBlurredBetweenTheCells() throws Exception {
        CollagesActivity activity = open(2, false);
        tab(activity, R.id.tabs, 3);
        ((SeekBar) activity.findViewById(R.id.sb_padding)).setProgress(20);
        // The gap point is taken before the background changes, while the padding of 20 keeps a
        // gap there.
        float[] gap = {shape(activity, 1).bounds.left, shape(activity, 1).bounds.centerY()};
        view(activity).sizeMatrix.mapPoints(gap);
        // Request code 200 with photo 2, which is plain blue. Blurring a single colour leaves it
        // unchanged, so the gap can be compared exactly.
        activity.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(photos(3)[2]));
        idle(100);
        assertEquals(CollagesActivity.CollageView.BACKGROUND_BLUR, view(activity).backgroundMode);
        assertEquals(Color.BLUE, colorAt(activity, gap[0] - 2, gap[1]));
    }

    @Test
    public void tappedCellGetsToolsSwapAndDrag() throws Exception {
        CollagesActivity activity = open(2, false);
        View tools = activity.findViewById(R.id.itemTabsTools);
        // Tools stay GONE until a cell is tapped.
        assertEquals(View.GONE, tools.getVisibility());
        tapCell(activity, 0);
        assertEquals(View.VISIBLE, tools.getVisibility());

        // Two photos swap at once.
        tab(activity, R.id.itemTabsTools, 0);
        assertEquals(Color.GREEN, colorOfCell(activity, 0));
        assertEquals(Color.RED, colorOfCell(activity, 1));
        // After a swap the tools become INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, tools.getVisibility());

        // Dragging moves the photo inside its cell; tapping it again puts the tools away.
        Shape cell = shape(activity, 1);
        float[] before = new float[9], after = new float[9];
        cell.bitmapMatrixgGetValues(before);
        drag(view(activity), cell.bounds.centerX(), cell.bounds.centerY(), 30, 20);
        cell.bitmapMatrixgGetValues(after);
        // Matrix values 2 and 5 are the x and y translation, and they must move by exactly the
        // drag offset (30, 20).
        assertEquals(before[2] + 30, after[2], 0.01);
        assertEquals(before[5] + 20, after[5], 0.01);
        assertEquals(View.VISIBLE, tools.getVisibility());
        tapCell(activity, 1);
        assertEquals(View.INVISIBLE, tools.getVisibility());
    }

    @Test
    public void swapWorksWithMorePhotosThanLayouts() throws Exception {
        CollagesActivity activity = open(9, false);
        // Nine photos are spread over three layouts, so the shape indices used below reach past
        // the first layout.
        assertEquals(3, view(activity).shapeLayoutList.size());
        tapCell(activity, 4);
        tab(activity, R.id.itemTabsTools, 0);
        // With more than two photos, Swap only shows a toast and waits for the second cell to be
        // tapped.
        assertEquals(activity.getString(R.string.strSWAP), ShadowToast.getTextOfLatestToast());
        tapCell(activity, 8);
        // Cells 4 and 8 trade photos, as their colours COLORS[8] and COLORS[4] show.
        assertEquals(COLORS[8], colorOfCell(activity, 4));
        assertEquals(COLORS[4], colorOfCell(activity, 8));
    }

    @Test
    public void singlePhotoAtATallRatioCanStillBeSelected() throws Exception {
        CollagesActivity activity = open(1, false);
        tab(activity, R.id.tabs, 4);
        // Ratio 10 makes the cell 0.5625 times as wide as it is tall. Its hit region must still
        // contain the centre, so the tap still selects it.
        tab(activity, R.id.tabsRatio, 10);
        Shape photo = shape(activity, 0);
        assertEquals(0.5625f * photo.bounds.height(), photo.bounds.width(), 1);
        assertTrue(photo.region.contains((int) photo.bounds.centerX(), (int) photo.bounds.centerY()));
        tapCell(activity, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itemTabsTools).getVisibility());
    }

    @Test
    public void scrapbookCardsMoveTurnAndDeleteDownToTheLast() throws Exception {
        CollagesActivity activity = open(3, true);
        CollagesActivity.CollageView view = view(activity);
        // The tapped card comes to the top of the stack.
        float[] c = shape(activity, 0).getMappedCenter();
        // Tapping card 0 raises it to the top of the stack, which is the last index, 2. Its bitmap
        // at (20, 15) is still red, photo 0.
        tap(view, c[0], c[1]);
        Shape card = shape(activity, 2);
        assertEquals(Color.RED, card.getBitmap().getPixel(20, 15));
        drag(view, c[0], c[1], -20, 25);
        assertArrayEquals(new float[]{c[0] - 20, c[1] + 25}, card.getMappedCenter(), 0.01f);
        // The corner handle turns and scales the card about its centre.
        float scale = card.getScale();
        float[] corner = {card.getBitmap().getWidth(), card.getBitmap().getHeight()};
        card.bitmapMatrix.mapPoints(corner);
        c = card.getMappedCenter();
        // Drags the mapped bottom-right corner outward along the line from the centre, by the full
        // centre-to-corner vector. That doubles its distance from the centre without turning it,
        // so the scale doubles.
        drag(view, corner[0], corner[1], corner[0] - c[0], corner[1] - c[1]);
        assertEquals(2 * scale, card.getScale(), 0.01);

        // Each round taps the delete cross at the card's mapped (0, 0) and confirms with OK. It
        // then raises shape 0, which becomes index left - 1. With two cards left, then one, the
        // count falls to match. At the last card, the tap only shows the can't-delete toast.
        for (int left = 2; left >= 0; left--) {
            float[] cross = {0, 0};
            card.bitmapMatrix.mapPoints(cross);
            tap(view, cross[0], cross[1]);
            if (left == 0) {
                assertEquals(activity.getString(R.string.strCanNotDel), ShadowToast.getTextOfLatestToast());
                break;
            }
            press(ShadowDialog.getLatestDialog(), activity.getString(R.string.ok));
            assertEquals(left, view.shapeLayoutList.get(0).shapeArr.length);
            c = shape(activity, 0).getMappedCenter();
            tap(view, c[0], c[1]);
            card = shape(activity, left - 1);
        }
        assertEquals(1, view.shapeLayoutList.get(0).shapeArr.length);

        // Two fingers down, the first lifted, then a cancel: the finger left is pointer 1, a real one.
        c = shape(activity, 0).getMappedCenter();
        // Puts pointer index 1 into the action bits of the pointer-down event.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(CutPasteKit.touch(MotionEvent.ACTION_DOWN, c[0], c[1]));
        view.dispatchTouchEvent(CutPasteKit.touch(MotionEvent.ACTION_POINTER_DOWN | second, c[0], c[1], c[0] + 40, c[1]));
        // No index bits here, so this lifts pointer index 0.
        view.dispatchTouchEvent(CutPasteKit.touch(MotionEvent.ACTION_POINTER_UP, c[0], c[1], c[0] + 40, c[1]));
        // The id mask 1 << 1 keeps only pointer id 1. The cancel built from it must still be
        // consumed.
        MotionEvent left = CutPasteKit.touch(MotionEvent.ACTION_POINTER_UP, c[0], c[1], c[0] + 40, c[1]).split(1 << 1);
        left.setAction(MotionEvent.ACTION_CANCEL);
        assertTrue(view.dispatchTouchEvent(left));
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNoPreview() throws Exception {
        CollagesActivity activity = open(2, false);
        // File.delete() removes only an empty folder, so the assert also checks that no earlier
        // save wrote into it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Editors").delete());
        activity.findViewById(R.id.btnSaveMain).performClick();
        // Polls the latest toast until the save-failure text appears.
        waitFor(() -> activity.getString(R.string.strSaveFail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void textThenSaveWritesThePngWithoutTheStickersFrameAndBackAsks() throws Exception {
        CollagesActivity activity = open(2, false);
        // TEXT: a gradient picked in a dialog that is then cancelled; the next dialog's swatch still colours.
        tab(activity, R.id.tabs, 5);
        // The first TEXT press opens the gradient dialog; the idle lets it show.
        idle(150);
        Dialog gradient = ShadowDialog.getLatestDialog();
        gradient.findViewById(R.id.gradientpane).performClick();
        idle(50);
        ((ListView) gradient.findViewById(R.id.gradListView)).performItemClick(null, 1, 1);
        gradient.findViewById(R.id.close).performClick();
        // The text dialog, then a cyan sticker over the collage; OK comes back to this screen.
        tab(activity, R.id.tabs, 5);
        idle(150);
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.et_bubble_input)).setText("Hi");
        text.findViewById(R.id.colorpane).performClick();
        ((GridView) text.findViewById(R.id.simpleGridView)).performItemClick(null, 7, 7);
        text.findViewById(R.id.done).performClick();
        idle(100);
        ViewGroup stickers = activity.findViewById(R.id.rlMainSticker);
        assertEquals("Hi", BubbleInputDialog2.getText());
        assertTrue(stickers.getChildAt(0) instanceof StickerTextView);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollagesActivity.class.getName(), back.getComponent().getClassName());
        // The relaunch targets a single-top activity, so when this screen is on top the intent
        // reaches it rather than a new instance.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, activity.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);

        activity.findViewById(R.id.btnSaveMain).performClick();
        Intent[] preview = new Intent[1];
        // Stores the started intent while polling, because getNextStartedActivity consumes what it
        // returns.
        waitFor(() -> (preview[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PreviewActivity.class.getName(), preview[0].getComponent().getClassName());
        File saved = new File(preview[0].getStringExtra(Config.URI_BURFER));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Editors"), saved.getParentFile());
        assertTrue(saved.getName().matches("MY_COLLAGE\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(saved));
        int onScreen = activity.getResources().getDisplayMetrics().widthPixels;
        // The saved width is a whole multiple of the screen width and larger than it, as in a
        // render at twice the screen width.
        assertEquals(0, png.getWidth() % onScreen);
        assertTrue(png.getWidth() > onScreen);
        // The left and right quarters at mid-height fall in the two cells: red and green.
        assertEquals(Color.RED, png.getPixel(png.getWidth() / 4, png.getHeight() / 2));
        assertEquals(Color.GREEN, png.getPixel(png.getWidth() * 3 / 4, png.getHeight() / 2));
        // More than 100 pixels of the sticker colour must appear, and no pure blue pixel.
        assertTrue(pixels(png, 0xFF00BCD4) > 100);
        assertEquals(0, pixels(png, Color.BLUE));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back asks to exit (no Save offered); Cancel stays, Exit goes Home and saves nothing more.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_warning), ((TextView) exit.findViewById(R.id.txtTittle)).getText().toString());
        // The exit dialog hides its No button, so only Cancel and Exit are offered.
        assertEquals(View.GONE, exit.findViewById(R.id.btnNo).getVisibility());
        press(exit, activity.getString(R.string.cancel));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btnbackMain).performClick();
        press(ShadowDialog.getLatestDialog(), activity.getString(R.string.strExit));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Exiting writes nothing, so the folder still holds only the one saved PNG.
        assertEquals(1, saved.getParentFile().list().length);
    }
}
