package galmevex.autocam.editor.Editor;

import static galmevex.autocam.editor.PastePhoto.CutPasteKit.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.squareup.picasso.PicassoProvider;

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
import java.lang.reflect.Field;

import galmevex.autocam.editor.Admob.Admob_Key;
import galmevex.autocam.editor.MainActivity;
import galmevex.autocam.editor.PastePhoto.ApplyFilterActivity;
import galmevex.autocam.editor.PastePhoto.BorderFeatherActivity;
import galmevex.autocam.editor.PastePhoto.EditEraserActivity;
import galmevex.autocam.editor.PastePhoto.ListBGActivity;
import galmevex.autocam.editor.PreviewActivity;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.DrawView;

/**
 * Run driver (not part of the suite; -Dtest=EditorToolsRun): Home, Cut Paste on a made photo, to
 * the editor; then the eraser, three effects, another background, a text sticker, Next, Done and
 * the share screen. Screenshots in target/editortools/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class EditorToolsRun {

    static void log(String s) {
        System.out.println("RUN: " + s);
    }

    static void snap(Activity a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(d.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(d.getHeight(), View.MeasureSpec.EXACTLY));
        d.layout(0, 0, d.getWidth(), d.getHeight());
        shot(d, "../editortools/" + name);
    }

    static void save(Bitmap b, String name) throws Exception {
        try (FileOutputStream o = new FileOutputStream("target/editortools/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void run() throws Exception {
        new File("target/editortools").mkdirs();
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "galmevex.autocam.editor.com.squareup.picasso");
        Admob_Key.AD_FLAG = "";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("MyPrefs", 0).edit().putBoolean("needForTut", false).commit();
        File photo = photo(app, 400, 300);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnCutPaste).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent intent = shadowOf(home).getNextStartedActivity();

        final EditEraserActivity ee = Robolectric.buildActivity(EditEraserActivity.class, intent).setup().get();
        Field f = EditEraserActivity.class.getDeclaredField("dv");
        f.setAccessible(true);
        settle(() -> f.get(ee) != null);
        final DrawView dv = (DrawView) f.get(ee);
        int w = dv.getWidth(), h = dv.getHeight();
        ee.findViewById(R.id.auto_btn).performClick();
        drag(dv, 70, 70 + 75, 72, 72 + 75);
        settle(() -> dv.pd != null && !dv.pd.isShowing());
        ee.findViewById(R.id.lasso_btn).performClick();
        drag(dv, 100, 60 + 75, w - 100, 60 + 75, w - 100, h - 60 + 75, 100, h - 60 + 75, 100, 70 + 75);
        shadowOf(Looper.getMainLooper()).idle();
        ee.findViewById(R.id.inside_cut_lay).performClick();
        settle(() -> !dv.pd.isShowing());
        ee.findViewById(R.id.save_image_btn).performClick();
        BorderFeatherActivity bf = Robolectric.buildActivity(BorderFeatherActivity.class, shadowOf(ee).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        bf.findViewById(R.id.save_image_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        settle(() -> shadowOf(bf).peekNextStartedActivity() != null);
        ListBGActivity list = Robolectric.buildActivity(ListBGActivity.class, shadowOf(bf).getNextStartedActivity()).setup().get();
        settle(() -> true);
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.recycler_view);
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.thumbnail_image).performClick();
        Intent toEditor = shadowOf(list).getNextStartedActivity();

        // ---- the editor
        EditorActivity ed = Robolectric.buildActivity(EditorActivity.class, toEditor).setup().get();
        snap(ed, "10_editor");
        log("editor: cut-out " + Const.bmp_view.getWidth() + "x" + Const.bmp_view.getHeight());

        // ---- eraser
        ed.findViewById(R.id.editor_tab_eraser).performClick();
        EraseActivity.mHoverView1 = null;
        EraseActivity er = Robolectric.buildActivity(EraseActivity.class, shadowOf(ed).getNextStartedActivity()).setup().get();
        settle(() -> EraseActivity.mHoverView1 != null && EraseActivity.mHoverView1.isLaidOut());
        HoverView1 hv = EraseActivity.mHoverView1;
        snap(er, "20_eraser_open");
        er.findViewById(R.id.erase).performClick();
        int hw = hv.getWidth(), hh = hv.getHeight();
        drag(hv, hw * 0.25f, hh * 0.55f, hw * 0.5f, hh * 0.45f, hw * 0.75f, hh * 0.55f);
        snap(er, "21_eraser_stroke");
        log("eraser: undo enabled " + EraseActivity.txtUndo.isEnabled());
        er.findViewById(R.id.magic).performClick();
        // The disc's red, tapped in its middle.
        drag(hv, hw * 0.5f, hh * 0.5f + 20, hw * 0.5f, hh * 0.5f + 20);
        snap(er, "22_eraser_magic");
        EraseActivity.txtUndo.performClick();
        snap(er, "23_eraser_undo");
        EraseActivity.txtRedo.performClick();
        snap(er, "24_eraser_redo");
        er.findViewById(R.id.done).performClick();
        log("eraser done -> " + shadowOf(er).getNextStartedActivity().getComponent().getShortClassName());
        save(Const.bmp_view, "25_eraser_result");
        snap(ed, "26_editor_after_eraser");

        // ---- three effects, one after the other
        int[][] effects = {{R.id.effect2, 2}, {R.id.effect4, 4}, {R.id.effect9, 9}};
        for (int[] e : effects) {
            ed.findViewById(R.id.editor_tab_effects).performClick();
            EffectActivity2 fx = Robolectric.buildActivity(EffectActivity2.class, shadowOf(ed).getNextStartedActivity()).setup().get();
            View strip = fx.findViewById(R.id.effect);
            settle(() -> strip.getVisibility() == View.VISIBLE);
            fx.findViewById(e[0]).performClick();
            snap(fx, "3" + e[1] + "_effect" + e[1]);
            fx.findViewById(R.id.eDone).performClick();
            log("effect " + e[1] + " done, finishing " + fx.isFinishing());
        }
        log("Pictures: " + java.util.Arrays.toString(new File(Environment.getExternalStorageDirectory(), "Pictures").list()));
        snap(ed, "39_editor_after_effects");

        // ---- another background
        ed.findViewById(R.id.editor_tab_backgrounds).performClick();
        ListBackgroundActivity lb = Robolectric.buildActivity(ListBackgroundActivity.class, shadowOf(ed).getNextStartedActivity()).setup().get();
        settle(() -> true);
        snap(lb, "40_backgrounds");
        androidx.recyclerview.widget.RecyclerView grid = lb.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.thumbnail_image).performClick();
        log("background -> " + shadowOf(lb).getNextStartedActivity().getComponent().getShortClassName());
        snap(ed, "41_editor_new_background");

        // ---- text
        ed.findViewById(R.id.editor_tab_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_bubble_input)).setText("Hello");
        dialog.findViewById(R.id.colorpane).performClick();
        ((GridView) dialog.findViewById(R.id.simpleGridView)).performItemClick(null, 2, 2);
        shot(dialog.getWindow().getDecorView(), "../editortools/50_text_dialog");
        dialog.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        log("text OK -> " + shadowOf(ed).getNextStartedActivity().getComponent().getShortClassName());
        snap(ed, "51_editor_text");

        // ---- Next, Done, share screen
        ed.findViewById(R.id.editor_next).performClick();
        save(galmevex.autocam.editor.Utils.Constants.bitmapMain, "60_composed");
        ApplyFilterActivity af = Robolectric.buildActivity(ApplyFilterActivity.class, shadowOf(ed).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        snap(af, "61_adjust");
        af.findViewById(R.id.btn_done).performClick();
        settle(() -> shadowOf(af).peekNextStartedActivity() != null);
        Intent toPreview = shadowOf(af).getNextStartedActivity();
        String jpg = toPreview.getStringExtra(galmevex.autocam.editor.Utils.Config.URI_BURFER);
        log("saved " + jpg);
        java.nio.file.Files.copy(new File(jpg).toPath(), new File("target/editortools/62_saved.jpg").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Activity pv = Robolectric.buildActivity(PreviewActivity.class, toPreview).setup().get();
        settle(() -> true);
        snap(pv, "63_share");
    }
}
