package galmevex.autocam.editor.PastePhoto;

import static galmevex.autocam.editor.PastePhoto.CutPasteKit.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.DrawView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class CutPasteRun {

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void dshot(Dialog d, String name) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View v = d.getWindow().getDecorView();
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        shot(v, name);
    }

    static void log(String s) {
        System.out.println("RUN: " + s);
    }

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = photo(app, 400, 300);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        galmevex.autocam.editor.MainActivity home = Robolectric.buildActivity(galmevex.autocam.editor.MainActivity.class).setup().get();
        home.findViewById(R.id.btnCutPaste).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        log("Cut Paste -> " + pick);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent intent = shadowOf(home).getNextStartedActivity();
        log("picked -> " + intent);

        // ---- tutorial
        final EditEraserActivity tut = Robolectric.buildActivity(EditEraserActivity.class, intent).setup().get();
        settle(() -> field(tut, "dv") != null);
        DrawView dv = (DrawView) field(tut, "dv");
        View root = tut.getWindow().getDecorView();
        log("tutorial dv " + dv.getWidth() + "x" + dv.getHeight());
        shot(root, "01_tutorial");
        tut.findViewById(R.id.auto_btn_rel).performClick();
        int w = dv.getWidth(), h = dv.getHeight();
        drag(dv, w / 2f, h / 2f + 75, w / 2f + 5, h / 2f + 75);
        settle(() -> tut.findViewById(R.id.lasso_btn).isEnabled());
        shot(root, "02_tutorial_auto");
        tut.findViewById(R.id.lasso_btn).performClick();
        drag(dv, 60, 60 + 75, w - 60, 60 + 75, w - 60, h - 60 + 75, 60, h - 60 + 75, 60, 70 + 75);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shot(root, "03_tutorial_lasso");
        tut.findViewById(R.id.inside_cut_lay).performClick();
        settle(() -> tut.findViewById(R.id.erase_btn).isEnabled());
        tut.findViewById(R.id.erase_btn).performClick();
        drag(dv, 20, h / 2f, w - 20, h / 2f);
        settle(() -> tut.findViewById(R.id.restore_btn).isEnabled());
        tut.findViewById(R.id.restore_btn).performClick();
        drag(dv, w / 2f, 20, w / 2f, h - 20);
        settle(() -> tut.findViewById(R.id.zoom_btn).isEnabled());
        shot(root, "04_tutorial_restore");
        tut.findViewById(R.id.zoom_btn).performClick();
        View mainRel = tut.findViewById(R.id.main_rel);
        pinch(mainRel, w / 2f, h / 2f, 100, 160, 10, 10);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        log("after zoom scale " + mainRel.getScaleX() + " dialog " + (d != null && d.isShowing()));
        shot(root, "05_tutorial_zoom");
        dshot(d, "06_tutorial_dialog");
        d.findViewById(R.id.ok).performClick();
        log("needForTut " + app.getSharedPreferences("MyPrefs", 0).getBoolean("needForTut", true) + " finishing " + tut.isFinishing());

        // ---- the photo
        final EditEraserActivity ee = Robolectric.buildActivity(EditEraserActivity.class, intent).setup().get();
        settle(() -> field(ee, "dv") != null);
        dv = (DrawView) field(ee, "dv");
        root = ee.getWindow().getDecorView();
        w = dv.getWidth();
        h = dv.getHeight();
        log("photo dv " + w + "x" + h);
        shot(root, "10_photo");
        ee.findViewById(R.id.auto_btn).performClick();
        drag(dv, 70, 70 + 75, 72, 72 + 75);
        final DrawView fdv = dv;
        settle(() -> fdv.pd != null && !fdv.pd.isShowing());
        shot(root, "11_auto");
        ee.findViewById(R.id.lasso_btn).performClick();
        drag(dv, 100, 60 + 75, w - 100, 60 + 75, w - 100, h - 60 + 75, 100, h - 60 + 75, 100, 70 + 75);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ee.findViewById(R.id.inside_cut_lay).performClick();
        settle(() -> !fdv.pd.isShowing());
        shot(root, "12_lasso_inside");
        SeekBar th = ee.findViewById(R.id.threshold_seekbar);
        th.setProgress(90);
        shadowOf(th).getOnSeekBarChangeListener().onStopTrackingTouch(th);
        settle(() -> !fdv.pd.isShowing());
        log("after threshold 100: centre alpha " + android.graphics.Color.alpha(dv.getFinalBitmap().getPixel(w / 2, h / 2)) + " corner " + android.graphics.Color.alpha(dv.getFinalBitmap().getPixel(70, 70)));
        ee.findViewById(R.id.erase_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        {
            long t = android.os.SystemClock.uptimeMillis();
            float[] p0 = toWindow(dv, w / 2f - 60, h / 2f + 75), p1 = toWindow(dv, w / 2f, h / 2f + 75);
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, p0[0], p0[1], 0));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 5, 2, p1[0], p1[1], 0));
            shot(root, "13a_erase_magnifier");
            Bitmap bc = EditEraserActivity.bgCircleBit;
            log("bgCircleBit " + bc.getWidth() + " px(10,75)=" + Integer.toHexString(bc.getPixel(10, 75)) + " px(20,75)=" + Integer.toHexString(bc.getPixel(20, 75)) + " px(0,0)=" + Integer.toHexString(bc.getPixel(0, 0)));
            p1 = toWindow(dv, w / 2f + 60, h / 2f + 75);
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 9, 2, p1[0], p1[1], 0));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, 1, p1[0], p1[1], 0));
        }
        shot(root, "13_erase");
        ee.findViewById(R.id.restore_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        drag(dv, w / 2f - 60, h / 2f + 75, w / 2f + 60, h / 2f + 75);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shot(root, "14_restore");
        ee.findViewById(R.id.btn_undo).performClick();
        settle(() -> true);
        Thread.sleep(700);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shot(root, "15_undo");
        ee.findViewById(R.id.btn_redo).performClick();
        Thread.sleep(700);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        log("undo/redo counts " + ((android.widget.TextView) ee.findViewById(R.id.txt_undo)).getText() + "/" + ((android.widget.TextView) ee.findViewById(R.id.txt_redo)).getText());
        ee.findViewById(R.id.zoom_btn).performClick();
        View mr = ee.findViewById(R.id.main_rel);
        pinch(mr, w / 2f, h / 2f, 100, 130, -20, 0);
        log("zoom scale " + mr.getScaleX() + " tx " + mr.getTranslationX());
        ee.findViewById(R.id.btn_brush).performClick();
        ee.findViewById(R.id.btn_bg).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shot(root, "16_zoom_bg");
        ee.findViewById(R.id.save_image_btn).performClick();
        Intent toFeather = shadowOf(ee).getNextStartedActivity();
        log("save -> " + toFeather.getComponent().getShortClassName() + " cut-out " + EditEraserActivity.bitmap.getWidth() + "x" + EditEraserActivity.bitmap.getHeight());

        // ---- feather
        final BorderFeatherActivity bf = Robolectric.buildActivity(BorderFeatherActivity.class, toFeather).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        root = bf.getWindow().getDecorView();
        shot(root, "20_feather0");
        SeekBar sb = bf.findViewById(R.id.seekbar);
        sb.setProgress(12);
        shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
        settle(() -> BorderFeatherActivity.bitmap != EditEraserActivity.bitmap);
        shot(root, "21_feather12");
        pinch(bf.findViewById(R.id.main_img), 270, 300, 100, 140, 30, 40);
        shot(root, "22_feather_moved");
        bf.findViewById(R.id.save_image_btn).performClick();
        Dialog opt = ShadowDialog.getLatestDialog();
        dshot(opt, "23_save_options");
        opt.findViewById(R.id.btn_no).performClick();
        Dialog size = ShadowDialog.getLatestDialog();
        dshot(size, "24_size_options");
        size.findViewById(R.id.btn_yes).performClick();
        settle(() -> shadowOf(bf).peekNextStartedActivity() != null);
        Intent share = shadowOf(bf).getNextStartedActivity();
        log("share intent " + share);
        String png = share.getStringExtra(galmevex.autocam.editor.Utils.Config.URI_BURFER);
        log("transparent save -> " + share.getComponent().getShortClassName() + " " + png);
        java.nio.file.Files.copy(new File(png).toPath(), new File("target/cutpaste/30_saved_transparent.png").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        bf.findViewById(R.id.save_image_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        settle(() -> shadowOf(bf).peekNextStartedActivity() != null);
        Intent toList = shadowOf(bf).getNextStartedActivity();
        log("paste save -> " + toList.getComponent().getShortClassName());

        // ---- backgrounds
        final ListBGActivity list = Robolectric.buildActivity(ListBGActivity.class, toList).setup().get();
        settle(() -> true);
        Thread.sleep(500);
        settle(() -> true);
        root = list.getWindow().getDecorView();
        shot(root, "31_backgrounds");
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.recycler_view);
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.thumbnail_image).performClick();
        Intent toEditor = shadowOf(list).getNextStartedActivity();
        log("background -> " + toEditor.getComponent().getShortClassName());

        // ---- editor
        final galmevex.autocam.editor.Editor.EditorActivity ed = Robolectric.buildActivity(galmevex.autocam.editor.Editor.EditorActivity.class, toEditor).setup().get();
        root = ed.getWindow().getDecorView();
        shot(root, "32_editor");
        View cut = ed.findViewById(R.id.editor_cutout);
        drag(cut, 270, 300, 240, 280, 200, 250);
        pinch(cut, 200, 250, 200, 140, 0, 0);
        log("cut-out at " + cut.getTranslationX() + "," + cut.getTranslationY() + " scale " + cut.getScaleX() + " rot " + cut.getRotation());
        shot(root, "33_editor_moved");
        ed.findViewById(R.id.editor_next).performClick();
        Intent toFilter = shadowOf(ed).getNextStartedActivity();
        Bitmap main = galmevex.autocam.editor.Utils.Constants.bitmapMain;
        log("next -> " + toFilter.getComponent().getShortClassName() + " composed " + main.getWidth() + "x" + main.getHeight());

        // ---- adjustments
        final ApplyFilterActivity af = Robolectric.buildActivity(ApplyFilterActivity.class, toFilter).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        root = af.getWindow().getDecorView();
        shot(root, "40_filter");
        SeekBar fs = af.findViewById(R.id.seekbar_filter);
        int[][] steps = {{R.id.ll_brightness, 56}, {R.id.ll_contrast, 30}, {R.id.ll_saturation, 70}, {R.id.ll_sharpness, 70}, {R.id.ll_vignette, 40}};
        int k = 41;
        for (int[] st : steps) {
            af.findViewById(st[0]).performClick();
            fs.setProgress(st[1]);
            shadowOf(fs).getOnSeekBarChangeListener().onStopTrackingTouch(fs);
            af.findViewById(R.id.ll_reset).performClick();
            shot(root, "" + (k++) + "_filter");
        }
        af.findViewById(R.id.btn_done).performClick();
        settle(() -> shadowOf(af).peekNextStartedActivity() != null);
        Intent toPreview = shadowOf(af).getNextStartedActivity();
        String jpg = toPreview.getStringExtra(galmevex.autocam.editor.Utils.Config.URI_BURFER);
        log("done -> " + toPreview.getComponent().getShortClassName() + " " + jpg + " way " + toPreview.getStringExtra("way"));
        java.nio.file.Files.copy(new File(jpg).toPath(), new File("target/cutpaste/50_saved_final.png").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Activity pv = Robolectric.buildActivity(galmevex.autocam.editor.PreviewActivity.class, toPreview).setup().get();
        settle(() -> true);
        shot(pv.getWindow().getDecorView(), "51_preview");
    }
}
