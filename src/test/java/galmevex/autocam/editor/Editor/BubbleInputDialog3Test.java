/*
 * Drives the frame editor's text dialog under Robolectric on a 360x760 dp screen and checks what
 * each control leaves behind. Every test opens a fresh FrameView and presses its Text button
 * through openDialog. It then works the dialog's views directly and reads the results back from
 * BubbleInputDialog3's static getters, from the shared sticker in FrameView.tCurrentTextView, or
 * from pixels drawn off the canvas. Those statics outlive a dialog, and the later-dialog tests
 * rely on that: the text size set in one dialog is checked in the next, and a gradient from one
 * dialog is checked not to reach the next.
 */
package galmevex.autocam.editor.Editor;

import static galmevex.autocam.editor.PhotoFrame.FrameViewTest.draw;
import static galmevex.autocam.editor.PhotoFrame.FrameViewTest.idle;
import static galmevex.autocam.editor.PhotoFrame.FrameViewTest.pixels;
import static galmevex.autocam.editor.PhotoFrame.FrameViewTest.tap;
import static galmevex.autocam.editor.PastePhoto.CutPasteKit.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import galmevex.autocam.editor.Admob.Admob_Key;
import galmevex.autocam.editor.PhotoFrame.FrameView;
import galmevex.autocam.editor.PhotoFrame.FrameViewTest;
import galmevex.autocam.editor.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class BubbleInputDialog3Test {

    /**
     * A new frame editor for each test, built in setUp; openDialog and the assertions find their
     * views in it.
     */
    private FrameView frame;

    @Before
    public void setUp() {
        // Registers Picasso's content provider under the authority given here, so Picasso can find
        // an application context while the screens run.
        Robolectric.setupContentProvider(PicassoProvider.class, "galmevex.autocam.editor.com.squareup.picasso");
        // The ad keys are static fields, so both are set again before every test rather than left
        // as an earlier test set them.
        Admob_Key.AD_FLAG = "";
        Admob_Key.AM_REWARD_ID = "";
        frame = FrameViewTest.open(0, R.drawable.lv1);
    }

    /** The Text button of the frame editor: the dialog, wired to its new sticker 100 ms later. */
    private Dialog openDialog(String text) {
        frame.findViewById(R.id.btnText).performClick();
        // The 150 ms idle covers the 100 ms delay before the dialog is tied to its sticker. The
        // dialog is then taken as the most recently shown one, so nothing else may open a dialog
        // in between.
        idle(150);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_bubble_input)).setText(text);
        return dialog;
    }

    /**
     * One pass through every tab: a font from an ad-gated row, size 60, swatch 7, a shadow colour
     * from the bar's left end with two shadow bars set, then OK.
     */
    @Test
    public void textDialogStylesTheStickerAndOkReturnsToTheSameFrameView() throws Exception {
        ViewGroup canvas = frame.findViewById(R.id.vg_canvas);
        Dialog dialog = openDialog("Two\nlines");
        // Kept so that assertNotSame can prove the row click replaced the font.
        Typeface before = BubbleInputDialog3.getTextfont();
        // Odd rows come through a rewarded ad: no fill, and the font is applied all the same.
        ((ListView) dialog.findViewById(R.id.fontlist)).performItemClick(null, 1, 1);
        // The row click shows a loading dialog. It must be fetched before idling, since the 100 ms
        // idle is expected to close it.
        Dialog loader = ShadowDialog.getLatestDialog();
        idle(100);
        assertFalse(loader.isShowing());
        Typeface font = BubbleInputDialog3.getTextfont();
        assertNotSame(before, font);
        ((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(60);
        dialog.findViewById(R.id.colorpane).performClick();
        ((GridView) dialog.findViewById(R.id.simpleGridView)).performItemClick(null, 7, 7);
        dialog.findViewById(R.id.shadowpane).performClick();
        idle(50);
        // x = 0 touches the shadow colour bar at its leftmost point.
        dialog.findViewById(R.id.colorSlider2).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 10));
        ((SeekBar) dialog.findViewById(R.id.seekBar3)).setProgress(1);
        ((SeekBar) dialog.findViewById(R.id.seekBar4)).setProgress(6);
        dialog.findViewById(R.id.done).performClick();
        idle(50);

        assertFalse(dialog.isShowing());
        // OK starts FrameView again instead of only closing the dialog.
        Intent next = shadowOf(frame).getNextStartedActivity();
        assertEquals(FrameView.class.getName(), next.getComponent().getClassName());
        ActivityInfo info = frame.getPackageManager().getActivityInfo(next.getComponent(), 0);
        // The manifest must keep singleTop for FrameView. With it, that start reaches the frame
        // already on top rather than stacking a second one, which is why the sticker is still
        // found in this frame's canvas.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);

        // The static current-sticker field points at the sticker the dialog just styled.
        StickerTextView sticker = (StickerTextView) FrameView.tCurrentTextView;
        assertTrue(sticker.getParent() == canvas);
        TextPaint paint = new TextPaint();
        paint.setTypeface(font);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 60, frame.getResources().getDisplayMetrics()));
        // Expected height for "Two\nlines": two lines, each one font spacing of the chosen
        // typeface at 60 sp (seek bar progress 60), so 2 x spacing, within half a pixel.
        assertEquals(2 * paint.getFontSpacing(), sticker.contentHeight(), 0.5);
        Bitmap drawn = draw(canvas);
        // At least 100 pixels in the fill colour expected from swatch 7 and 100 in black, plus
        // some blue from the sticker's frame and handles while it is still selected.
        assertTrue(pixels(drawn, 0xFF00BCD4) > 100);
        assertTrue(pixels(drawn, Color.BLACK) > 100);
        assertTrue(pixels(drawn, Color.BLUE) > 0);

        // A tap on the photo leaves sticker editing: the handles go.
        tap(canvas, 5, canvas.getHeight() - 5);
        // The tap lands 5 px inside the bottom-left corner, away from the sticker; afterwards no
        // blue is drawn at all.
        assertEquals(0, pixels(draw(canvas), Color.BLUE));
    }

    /**
     * The shadow tab must show rightmenu3 and hide rightmenu5. A touch on the bar must set the
     * static shadow colour at once, without pressing OK.
     */
    @Test
    public void shadowTabShowsTheShadowControlsAndDrawsThePickedColourAtOnce() {
        Dialog dialog = openDialog("Shadow");
        dialog.findViewById(R.id.shadowpane).performClick();
        idle(50);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rightmenu3).getVisibility());
        assertTrue(dialog.findViewById(R.id.rightmenu5).getVisibility() != View.VISIBLE);
        ColorSeekBar bar = dialog.findViewById(R.id.colorSlider2);
        // Half the bar's width picks a colour from its middle rather than from either end.
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 10));
        assertEquals(bar.getColor(), BubbleInputDialog3.getTextShadow());
    }

    @Test
    public void textSizeFollowsTheBarInALaterDialog() {
        Dialog first = openDialog("First");
        ((SeekBar) first.findViewById(R.id.seekBar1)).setProgress(70);
        // OK closes the first dialog with its bar at 70. The second dialog's bar, set to 52, must
        // then show in both statics, so the earlier 70 does not stick.
        first.findViewById(R.id.done).performClick();
        Dialog second = openDialog("Second");
        ((SeekBar) second.findViewById(R.id.seekBar1)).setProgress(52);
        // Progress maps one to one onto the returned size here: 52 gives 52.
        assertEquals(52, BubbleInputDialog3.getTextSize(), 0);
        assertEquals(52, BubbleTextView.previewsize, 0);
    }

    @Test
    public void swatchesPatternsAndGradientsAreListedAndFillThePreview() {
        Dialog dialog = openDialog("Fill");
        dialog.findViewById(R.id.colorpane).performClick();
        GridView swatches = dialog.findViewById(R.id.simpleGridView);
        // One swatch per entry of the text_colors array; swatch 2 is expected to give #F44336.
        assertEquals(frame.getResources().getStringArray(R.array.text_colors).length, swatches.getAdapter().getCount());
        swatches.performItemClick(null, 2, 2);
        assertEquals(Color.parseColor("#F44336"), BubbleInputDialog3.getTextColor());

        // The shader tab, cell 5, replaces the fill with a bitmap shader.
        dialog.findViewById(R.id.shaderpane).performClick();
        ((GridView) dialog.findViewById(R.id.shaderGridView)).performItemClick(null, 5, 5);
        assertTrue(BubbleInputDialog3.getTextShader() instanceof BitmapShader);

        // The gradient tab is idled for 50 ms before its list is read.
        dialog.findViewById(R.id.gradientpane).performClick();
        idle(50);
        ListView gradients = dialog.findViewById(R.id.gradListView);
        assertEquals(frame.getResources().getStringArray(R.array.gradient_colors1).length, gradients.getAdapter().getCount());
        gradients.performItemClick(null, 1, 1);
        assertTrue(BubbleInputDialog3.getTextShader() instanceof LinearGradient);
        // Picking a gradient also raises the static gradientSelected flag.
        assertTrue(BubbleInputDialog3.gradientSelected);

        // The next dialog starts without a gradient: a swatch there, before its gradient tab, colours.
        dialog.findViewById(R.id.done).performClick();
        Dialog next = openDialog("Next");
        next.findViewById(R.id.colorpane).performClick();
        ((GridView) next.findViewById(R.id.simpleGridView)).performItemClick(null, 2, 2);
        assertEquals(Color.parseColor("#F44336"), BubbleInputDialog3.getTextColor());
        // With no gradient carried into this dialog, the swatch leaves no shader, so the plain
        // colour is what draws.
        assertNull(BubbleInputDialog3.getTextShader());
    }
}

