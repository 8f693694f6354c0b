/*
 * Robolectric tests for the photo frame editor, reached from the home screen through the category
 * list. open sets RecyclerViewActivity.catPos and starts FrameView with a frame drawable id, as
 * the list does. The tests then click strips and buttons, send touches to the photo and stickers,
 * and check the frame bitmap, the photo's image matrix, the sticker slots, the drawn canvas and
 * the saved PNG. The Gallery provider stands in for the picker's result by returning one file
 * path. tap, pixels, draw and idle are shared helpers that advance the main looper and inspect
 * what the views render.
 */
package galmevex.autocam.editor.PhotoFrame;

import static galmevex.autocam.editor.PastePhoto.CutPasteKit.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import galmevex.autocam.editor.Admob.Admob_Key;
import galmevex.autocam.editor.MainActivity;
import galmevex.autocam.editor.PreviewActivity;
import galmevex.autocam.editor.R;

/**
 * The qualifiers fix the screen at 360 by 760 dp, so the widths computed below do not vary between
 * machines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FrameViewTest {

    /** The gallery's part: a picked image's uri whose DATA column names a file. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query returns it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing, which is all the picker result needs.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Registers Picasso's provider under the app's authority so that code loading images with
        // Picasso can run under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class, "galmevex.autocam.editor.com.squareup.picasso");
        // The save and pick paths use external storage, which must report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The splash test shows that an empty AD_FLAG opens the next screen at once, so no ad load
        // holds up these flows.
        Admob_Key.AD_FLAG = "";
    }

    public static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the frame editor as the category list does. */
    public static FrameView open(int catPos, int frameId) {
        // FrameView reads this static rather than an extra, so it must be set before the activity
        // is built.
        RecyclerViewActivity.catPos = catPos;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameView.class).putExtra("id", frameId);
        FrameView frame = Robolectric.buildActivity(FrameView.class, intent).setup().get();
        // Gives delayed posts from setup 200 ms of looper time to run before the test touches the
        // views.
        idle(200);
        return frame;
    }

    /** Taps the canvas: the touch goes to the topmost sticker that takes it, else to the photo. */
    public static void tap(View canvas, float x, float y) {
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        // The pause lets any work posted by the touch run before the test checks the result.
        idle(50);
    }

    /** Pixels of exactly this colour in the view as drawn. */
    public static int pixels(Bitmap bitmap, int color) {
        // Only exact ARGB matches count, so blended edge pixels are left out.
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    public static Bitmap draw(View view) {
        // The view must already be laid out: createBitmap throws for a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void clickItem(RecyclerView strip, int position, int viewId) {
        // findViewHolderForAdapterPosition gives null for an unbound position, so only items
        // already laid out in the strip can be clicked.
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        idle(50);
    }

    @Test
    public void homeFramesListsTheFourCategoriesAndEachOpensItsFrames() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnFrames).performClick();
        Intent toCategories = shadowOf(home).getNextStartedActivity();
        RecyclerViewActivity categories = Robolectric.buildActivity(RecyclerViewActivity.class, toCategories).setup().get();
        idle(50);
        RecyclerView list = categories.findViewById(R.id.recycler_categories);
        // Both arrays are indexed by category position: the frame each category opens first and
        // how many frames its strip lists.
        int[] firstFrames = {R.drawable.lv1, R.drawable.fl1, R.drawable.bd1, R.drawable.a1};
        int[] counts = {21, 15, 12, 12};
        for (int c = 0; c < 4; c++) {
            list.findViewHolderForAdapterPosition(c).itemView.performClick();
            Intent toFrame = shadowOf(categories).getNextStartedActivity();
            assertEquals(FrameView.class.getName(), toFrame.getComponent().getClassName());
            assertEquals(firstFrames[c], toFrame.getIntExtra("id", 0));
            // The category click itself leaves catPos at its position, which open imitates.
            assertEquals(c, RecyclerViewActivity.catPos);
            FrameView frame = Robolectric.buildActivity(FrameView.class, toFrame).setup().get();
            assertEquals(counts[c], ((RecyclerView) frame.findViewById(R.id.recycler_frame)).getAdapter().getItemCount());
        }
    }

    @Test
    public void frameSitsOverThePhotoAtScreenWidthAndTheStripChangesIt() {
        FrameView frame = open(0, R.drawable.lv1);
        // For example, at 360 dp and a density of 1 the display is 360 pixels wide, so the frame
        // must be 359.
        int width = frame.getResources().getDisplayMetrics().widthPixels - 1;
        Bitmap shown = ((BitmapDrawable) ((ImageView) frame.findViewById(R.id.image)).getDrawable()).getBitmap();
        Bitmap lv1 = BitmapFactory.decodeResource(frame.getResources(), R.drawable.lv1);
        assertEquals(width, shown.getWidth());
        // The height keeps the drawable's aspect ratio: a 600 by 900 drawable scaled to 359 wide
        // gives (int)(900 × 359 / 600) = 538.
        assertEquals((int) (lv1.getHeight() * ((float) width / lv1.getWidth())), shown.getHeight());
        assertEquals(width, frame.findViewById(R.id.vg_canvas).getWidth());
        assertNotNull(((ImageView) frame.findViewById(R.id.mainImage)).getDrawable());

        frame.findViewById(R.id.btnFrame).performClick();
        idle(200);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.rlFrame).getVisibility());
        // Strip position 2 is the third frame, so the shown bitmap must now match lv3.
        clickItem((RecyclerView) frame.findViewById(R.id.recycler_frame), 2, R.id.frameview);
        Bitmap now = ((BitmapDrawable) ((ImageView) frame.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertTrue(now.sameAs(BitmapFactory.decodeResource(frame.getResources(), R.drawable.lv3)));

        frame.findViewById(R.id.btnbackMain).performClick();
        assertTrue(frame.isFinishing());
    }

    @Test
    public void pickedPhotoMovesPinchesAndTurnsAboutItsOwnCentre() throws Exception {
        FrameView frame = open(1, R.drawable.fl1);
        frame.findViewById(R.id.btnPhoto).performClick();
        Intent pick = shadowOf(frame).getNextStartedActivity();
        // The photo button asks for a pick from external images; the test answers it below.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/mine.png");
        file.getParentFile().mkdirs();
        Bitmap mine = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        mine.eraseColor(Color.rgb(250, 200, 60));
        try (FileOutputStream out = new FileOutputStream(file)) {
            mine.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The content uri's authority "gallery" matches the provider registered here, whose cursor
        // points at the PNG just written.
        Gallery.path = file.getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // receiveResult hands the picked uri to the activity as a successful result for the pick
        // intent.
        shadowOf(frame).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        ImageView photo = frame.findViewById(R.id.mainImage);
        assertEquals(400, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        // The photo stays under the finger: a touch leaves its centre at (100,75), a drag moves it along.
        float[] centre = {200, 150};
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.getImageMatrix().mapPoints(centre);
        assertEquals(100, centre[0], 0.5);
        assertEquals(75, centre[1], 0.5);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 90));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 90));
        // The drag runs from (10,10) to (130,90), a move of (120,80), so the centre goes from
        // (100,75) to (220,155).
        centre = new float[] {200, 150};
        photo.getImageMatrix().mapPoints(centre);
        assertEquals(220, centre[0], 0.5);
        assertEquals(155, centre[1], 0.5);

        // Two fingers spread and turn clockwise: the photo grows and turns the same way.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 200));
        // The pointer index in the action's high bits marks the second finger going down; the two
        // fingers start 300 apart around (170,200).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 200, 320, 200));
        // At step k the fingers lie 6k degrees from horizontal and 2 × (150 + 12k) apart, so at k
        // = 5 they are at 30 degrees and 420 apart, against 0 degrees and 300 at the start.
        for (int k = 1; k <= 5; k++) {
            double a = Math.toRadians(6 * k);
            float r = 150 + 12 * k;
            photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 170 - (float) (r * Math.cos(a)), 200 - (float) (r * Math.sin(a)),
                    170 + (float) (r * Math.cos(a)), 200 + (float) (r * Math.sin(a))));
        }
        // The second finger lifts before the first, the order a real gesture gives.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 200, 320, 200));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20, 200));
        float[] v = new float[9];
        photo.getImageMatrix().getValues(v);
        // For a matrix that only scales s and rotates θ, MSCALE_X is s·cos θ and MSKEW_Y is s·sin
        // θ, so hypot gives s and atan2 gives θ.
        double scale = Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
        double degrees = Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
        assertTrue("scale " + scale, scale > 0.6);
        assertEquals(30, degrees, 3);
        // It turned about its own centre, which stays where the drag left it.
        centre = new float[] {200, 150};
        photo.getImageMatrix().mapPoints(centre);
        assertEquals(220, centre[0], 2);
        assertEquals(155, centre[1], 2);
    }

    @Test
    public void emojiStickersTakeFiveSlotsAndTheirDeleteButtonFreesOne() {
        FrameView frame = open(2, R.drawable.bd1);
        ViewGroup canvas = frame.findViewById(R.id.vg_canvas);
        int before = canvas.getChildCount();
        RecyclerView strip = frame.findViewById(R.id.horizontal_recycler_view_emoji);
        // Six picks are made but only five stickers are added: a sixth pick with every slot taken
        // adds no child.
        for (int i = 0; i < 6; i++) {
            frame.findViewById(R.id.btnEmoji).performClick();
            idle(50);
            assertEquals(View.VISIBLE, frame.findViewById(R.id.rl_emoji).getVisibility());
            clickItem(strip, i, R.id.emojiview);
        }
        assertEquals(before + 5, canvas.getChildCount());
        for (int i = 0; i < 5; i++) assertNotNull(frame.iv_sticker[i]);

        // The sticker in slot 2 is dragged aside, tapped for its controls, then deleted.
        StickerImageView sticker = frame.iv_sticker[2];
        // Slot 2 came from strip position 2; the drawable's width sets where the delete tap lands,
        // half a sticker up and to the left of its centre.
        int size = frame.getResources().getDrawable(R.drawable.emoji3).getIntrinsicWidth();
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;
        // bringToFront makes this sticker the topmost child, so the canvas gives the later taps to
        // it first.
        sticker.bringToFront();
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx, cy));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx + 100, cy + 100));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx + 100, cy + 100));
        // The first tap selects the moved sticker to show its controls; the second hits the delete
        // control, which empties slot 2 and removes the view.
        tap(canvas, cx + 100, cy + 100);
        tap(canvas, cx + 100 - size / 2f, cy + 100 - size / 2f);
        assertNull(frame.iv_sticker[2]);
        assertEquals(before + 4, canvas.getChildCount());

        frame.findViewById(R.id.btnEmoji).performClick();
        clickItem(strip, 0, R.id.emojiview);
        // The next pick fills the freed slot 2 again.
        assertNotNull(frame.iv_sticker[2]);
    }

    @Test
    public void inlineTextTakesTheTypedTextThePickedColourAndFont() {
        FrameView frame = open(3, R.drawable.a1);
        ViewGroup canvas = frame.findViewById(R.id.vg_canvas);
        EditText text = frame.findViewById(R.id.edit_text);
        text.setText("Hi there");
        View palette = ((ViewGroup) frame.findViewById(R.id.Selficolorpicker)).getChildAt(0);
        // A touch a third of the way along the palette, 5 pixels down, must set the text to pure
        // green.
        palette.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, palette.getWidth() / 3f, 5));
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        frame.findViewById(R.id.Chewy).performClick();
        assertNotNull(text.getTypeface());
        // Entering the text adds it as tv_sticker[0] on the canvas, hides the text panel and
        // clears the edit field.
        frame.findViewById(R.id.textEnter).performClick();
        idle(50);

        assertTrue(frame.tv_sticker[0].getParent() == canvas);
        assertEquals(View.GONE, frame.findViewById(R.id.rl_text).getVisibility());
        assertEquals("", text.getText().toString());
        // More than 100 pure green pixels on the drawn canvas show that the sticker renders in the
        // picked colour.
        assertTrue(pixels(draw(canvas), Color.GREEN) > 100);
    }

    @Test
    public void saveWritesTheCanvasWithItsStickersButNoHandlesAndOpensThePreview() {
        FrameView frame = open(0, R.drawable.lv2);
        ViewGroup canvas = frame.findViewById(R.id.vg_canvas);
        frame.findViewById(R.id.btnEmoji).performClick();
        idle(50);
        clickItem((RecyclerView) frame.findViewById(R.id.horizontal_recycler_view_emoji), 4, R.id.emojiview);
        tap(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        frame.findViewById(R.id.btnText).performClick();
        // btnText opens a dialog; its et_bubble_input text becomes a sticker once done is clicked.
        idle(150);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_bubble_input)).setText("Saved");
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        idle(50);
        // The blue pixels counted here are the selected stickers' handles, which must be present
        // before the save.
        int handles = pixels(draw(canvas), Color.BLUE);
        assertTrue(handles > 0);
        // A tap on the photo ends text editing: the text sticker's handles go.
        tap(canvas, 5, 5);
        assertTrue(pixels(draw(canvas), Color.BLUE) < handles);

        frame.findViewById(R.id.btnSaveImage).performClick();
        idle(50);
        Intent preview = shadowOf(frame).getNextStartedActivity();
        // Other activities may be started before the preview, so the queue is drained until the
        // PreviewActivity intent is reached.
        while (preview != null && !preview.getComponent().getClassName().equals(PreviewActivity.class.getName())) {
            preview = shadowOf(frame).getNextStartedActivity();
        }
        File saved = new File(preview.getStringExtra("uri_main"));
        // The saved file lies in the Editors folder of external storage and is as wide as the
        // canvas.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Editors"), saved.getParentFile());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(canvas.getWidth(), png.getWidth());
        // No blue pixels in the file means the handles were left out of the save, while more than
        // 100 pixels of 0xFFBA55D3 must still be there.
        assertEquals(0, pixels(png, Color.BLUE));
        assertTrue(pixels(png, 0xFFBA55D3) > 100);
    }
}
