package galmevex.autocam.editor.Editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import galmevex.autocam.editor.R;
import galmevex.autocam.editor.listener.MultiTouchListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EraseActivity extends AppCompatActivity {

    /**
     * Public static handles to the done button and the reset icon and label. Each onCreate
     * reassigns them, so they point at the views of the most recently created instance.
     */
    public static LinearLayout done;
    public static ImageView eResetIv;
    public static TextView eResetTv;
    /**
     * magic, repair and zoom are looked up after the erase listener is attached. This works
     * because the listeners read these fields only when a view is clicked, which happens after
     * onCreate has finished.
     */
    private LinearLayout erase, magic, repair, zoom, ireset, imgback, undolayout, redolayout;
    private ImageView eEraseIv, eZoomIv, eRepairIv, eUndoIv, eRedoIv, eMagicIv, eDoneIv;
    private TextView eraseTv, eZoomTv, eRepairTv, eUndoTv, eRedoTv, eDoneTv, eMagicTv, eCloseTv;
    private ImageView eCloseIv;
    private ImageView seekid;
    public ImageView eHelpIv;
    private TextView eHelpTv;
    private Button mbtnErase;

    /**
     * main1 is shown for the erase and repair tabs and main2 for the magic tab. l1 is the bar
     * group that seekid collapses. main1 and main2 are assigned near the end of onCreate, after
     * initImageErase is scheduled, which is safe only because the layout callback that uses them
     * runs after onCreate returns.
     */
    private LinearLayout main1,l1,main2,help;
    /**
     * The single erase canvas. Because it is static, every instance shares it. It stays null until
     * the runnable posted in setBitmapHeightAndWidth creates it. Tab handlers guard on
     * Const.bmp_view, which also gates that creation, but the seek bar listeners call it with no
     * check.
     */
    static HoverView1 mHoverView1;

    /**
     * These are the same views as redolayout, undolayout and ireset, looked up by the same ids.
     * They are held statically so updateUndoButton and updateRedoButton can drive their enabled
     * state and alpha.
     */
    public static LinearLayout txtRedo, txtUndo, txtReset;

    /**
     * offset feeds setCircleSpace, erase size feeds setEraseOffset, shade size feeds
     * setEraseSmooth, and the auto-erase portion feeds setMagicThreshold.
     */
    private SeekBar sbOffset, sbEraseSize, sbShadeSize, sbAutoErasePortion;
    private LinearLayout arrwlay;
    private RelativeLayout mainLayout;
    /**
     * The working image takes three values in turn: first Const.bmp_view, then the PNG decoded in
     * initImageErase, then the scaled copy handed to HoverView1.
     */
    Bitmap bitmap;

    /**
     * Pixels per dp, from the display metrics.
     */
    double mDensity;
    /**
     * image_height is mainLayout's measured height, captured in the layout callback. final_width
     * is the scaled bitmap width derived from Const.HEIGHT. Both stay 0 until setup has run.
     */
    int actionBarHeight, bottombarHeight, viewWidth, viewHeight, final_width = 0, image_height = 0;

    /**
     * Only the back button reads this. While it is false, leaving through imgback first asks
     * whether to save.
     */
    boolean imagesaved = false;

    private String interstiaid;

    /**
     * Wires every control, but builds the erase view only when Const.bmp_view is non-null. Without
     * it, the tab, back and done handlers skip all HoverView1 work and only repaint icons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase2);


        arrwlay = findViewById(R.id.arrwlay);
        done = findViewById(R.id.done);
        erase = findViewById(R.id.erase);
        undolayout = findViewById(R.id.undolayout);
        redolayout = findViewById(R.id.redolayout);
        ireset = findViewById(R.id.ireset);
        imgback = findViewById(R.id.imgback);
        seekid = findViewById(R.id.seekid);

        eraseTv = findViewById(R.id.eraseTV);
        eZoomTv = findViewById(R.id.eraseZoomTV);
        eRepairTv = findViewById(R.id.eraseRepairTV);
        eResetTv = findViewById(R.id.eraseResetTV);
        eUndoTv = findViewById(R.id.eraseUndoTV);
        eRedoTv = findViewById(R.id.eraseRedoTV);
        eDoneTv = findViewById(R.id.eraseDoneTV);
        eCloseTv = findViewById(R.id.eraseCloseTV);
        eMagicTv = findViewById(R.id.eraseMagicTV);

        eEraseIv = findViewById(R.id.eraseIV);
        eZoomIv = findViewById(R.id.eraseZoomIV);
        eRepairIv = findViewById(R.id.eraseRepairIV);
        eMagicIv = findViewById(R.id.eraseMagicIV);
        eCloseIv = findViewById(R.id.eraseCloseIV);
        eRedoIv = findViewById(R.id.eraseRedoIV);
        eUndoIv = findViewById(R.id.eraseUndoIV);

        eResetIv = findViewById(R.id.eraseResetIV);
        eDoneIv = findViewById(R.id.eraseDoneIV);

        // Marks the eraser tool on the editor screen through EditorActivity's static views, so
        // those fields must already be set when this screen opens.
        EditorActivity.sEraserIv.setImageDrawable(getResources().getDrawable(R.drawable.earse));
        EditorActivity.sEraserTv.setTextColor(getResources().getColor(R.color.white));

        // Each tab handler repaints every icon to its normal drawable and every label to white,
        // then moves the bgstickers highlight onto itself. The tabs differ only in the mode
        // number, the HoverView1 mode and the panel shown.
        erase.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v2) {
                // Const.eMode numbers the tabs: 0 erase, 1 repair, 2 magic, 3 zoom. The undo and
                // redo handlers read it to color the active tab's label blue.
                Const.eMode = 0;
                eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoom));
                eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.earse));
                eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
                eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magic));
                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.ok));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.close));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undo));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redo));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.reset));
                eraseTv.setTextColor(getResources().getColor(R.color.white));
                eZoomTv.setTextColor(getResources().getColor(R.color.white));
                eRepairTv.setTextColor(getResources().getColor(R.color.white));
                eResetTv.setTextColor(getResources().getColor(R.color.white));
                eUndoTv.setTextColor(getResources().getColor(R.color.white));
                eRedoTv.setTextColor(getResources().getColor(R.color.white));
                eDoneTv.setTextColor(getResources().getColor(R.color.white));
                eCloseTv.setTextColor(getResources().getColor(R.color.white));
                eMagicTv.setTextColor(getResources().getColor(R.color.white));
                erase.setBackgroundResource(R.drawable.bgstickers);
                magic.setBackgroundResource(0);
                repair.setBackgroundResource(0);
                zoom.setBackgroundResource(0);
                // The arrow bar is shown for every tab except zoom, which hides it.
                arrwlay.setVisibility(View.VISIBLE);

                // Clearing the touch listener removes the MultiTouchListener the zoom tab
                // attaches. Mode 0 is the value the offset seek bar accepts as erase mode.
                if (Const.bmp_view != null) {
                    mHoverView1.setOnTouchListener(null);
                    mHoverView1.switchMode(0);
                    main1.setVisibility(View.VISIBLE);
                    l1.setVisibility(View.VISIBLE);
                    main2.setVisibility(View.GONE);
                }
            }


        });

        magic = findViewById(R.id.magic);
        magic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v2) {
                // The magic tab shows main2 instead of main1.
                Const.eMode = 2;
                eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoom));
                eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.earse));
                eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
                eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magic));
                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.ok));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.close));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undo));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redo));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.reset));
                eMagicTv.setTextColor(getResources().getColor(R.color.white));
                eZoomTv.setTextColor(getResources().getColor(R.color.white));
                eRepairTv.setTextColor(getResources().getColor(R.color.white));
                eResetTv.setTextColor(getResources().getColor(R.color.white));
                eUndoTv.setTextColor(getResources().getColor(R.color.white));
                eRedoTv.setTextColor(getResources().getColor(R.color.white));
                eDoneTv.setTextColor(getResources().getColor(R.color.white));
                eCloseTv.setTextColor(getResources().getColor(R.color.white));
                eraseTv.setTextColor(getResources().getColor(R.color.white));
                magic.setBackgroundResource(R.drawable.bgstickers);
                erase.setBackgroundResource(0);
                repair.setBackgroundResource(0);
                zoom.setBackgroundResource(0);
                arrwlay.setVisibility(View.VISIBLE);
                if (Const.bmp_view != null) {
                    mHoverView1.setOnTouchListener(null);
                    mHoverView1.switchMode(HoverView1.MAGIC_MODE);
                    main2.setVisibility(View.VISIBLE);
                    l1.setVisibility(View.VISIBLE);
                    main1.setVisibility(View.GONE);
                    // Undo and redo are greyed out on entering magic mode whatever the history
                    // holds. They stay disabled until updateUndoButton or updateRedoButton runs
                    // again.
                    txtUndo.setEnabled(false);
                    txtUndo.setAlpha(0.5f);
                    txtRedo.setEnabled(false);
                    txtRedo.setAlpha(0.5f);
                }
            }


        });

        repair = findViewById(R.id.repair);
        repair.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v2) {

                // The repair tab uses UNERASE_MODE, the second mode in which sbOffset changes are
                // forwarded.
                Const.eMode = 1;
                repair.setBackgroundResource(R.drawable.bgstickers);
                erase.setBackgroundResource(0);
                magic.setBackgroundResource(0);
                zoom.setBackgroundResource(0);
                arrwlay.setVisibility(View.VISIBLE);
                eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoom));
                eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
                eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.earse));
                eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magic));
                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.ok));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.close));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undo));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redo));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.reset));
                eRepairTv.setTextColor(getResources().getColor(R.color.white));
                eZoomTv.setTextColor(getResources().getColor(R.color.white));
                eMagicTv.setTextColor(getResources().getColor(R.color.white));
                eResetTv.setTextColor(getResources().getColor(R.color.white));
                eUndoTv.setTextColor(getResources().getColor(R.color.white));
                eRedoTv.setTextColor(getResources().getColor(R.color.white));
                eDoneTv.setTextColor(getResources().getColor(R.color.white));
                eCloseTv.setTextColor(getResources().getColor(R.color.white));
                eraseTv.setTextColor(getResources().getColor(R.color.white));
                if (Const.bmp_view != null) {
                    mHoverView1.setOnTouchListener(null);
                    mHoverView1.switchMode(HoverView1.UNERASE_MODE);
                    main1.setVisibility(View.VISIBLE);
                    l1.setVisibility(View.VISIBLE);
                    main2.setVisibility(View.GONE);
                }
            }
        });

        zoom = findViewById(R.id.zoom);
        zoom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v2) {

                // The zoom tab performs the same switch initTabLayout does at startup. Unlike the
                // brush tabs, it leaves l1 in whatever visibility it had.
                Const.eMode = 3;
                zoom.setBackgroundResource(R.drawable.bgstickers);
                erase.setBackgroundResource(0);
                magic.setBackgroundResource(0);
                repair.setBackgroundResource(0);
                arrwlay.setVisibility(View.GONE);
                eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoom));
                eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.earse));
                eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
                eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magic));
                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.ok));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.close));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undo));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redo));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.reset));
                eZoomTv.setTextColor(getResources().getColor(R.color.white));
                eraseTv.setTextColor(getResources().getColor(R.color.white));
                eRepairTv.setTextColor(getResources().getColor(R.color.white));
                eResetTv.setTextColor(getResources().getColor(R.color.white));
                eUndoTv.setTextColor(getResources().getColor(R.color.white));
                eRedoTv.setTextColor(getResources().getColor(R.color.white));
                eDoneTv.setTextColor(getResources().getColor(R.color.white));
                eCloseTv.setTextColor(getResources().getColor(R.color.white));
                eMagicTv.setTextColor(getResources().getColor(R.color.white));
                if (Const.bmp_view != null) {
                    mHoverView1.switchMode(HoverView1.MOVING_MODE);
                    HoverView1.screencapt1 = HoverView1.MOVING_MODE;
                    main1.setVisibility(View.GONE);
                    main2.setVisibility(View.GONE);
                    mHoverView1.setOnTouchListener(new MultiTouchListener());


                    // Each time zoom is chosen, Const.bmp_view is replaced with what save()
                    // returns. This happens before done or the back dialog is used.
                    Const.bmp_view = mHoverView1.save();
                    Const.viewstop = false;
                    Const.stop = false;
                }
            }
        });

        mainLayout = findViewById(R.id.mainLayout);



        eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
        // Installs a VM policy built from a builder with no detections set, replacing any VM
        // policy already in force.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }




        // Undo and redo start disabled. Throughout this class, alpha 0.5 means disabled and 1.0
        // means enabled.
        txtRedo = findViewById(R.id.redolayout);
        txtUndo = findViewById(R.id.undolayout);
        txtReset = findViewById(R.id.ireset);
        txtUndo.setEnabled(false);
        txtUndo.setAlpha(0.5f);
        txtRedo.setEnabled(false);
        txtRedo.setAlpha(0.5f);


        sbOffset =  findViewById(R.id.sb_Offset);
        sbEraseSize =  findViewById(R.id.sbEraseSize);
        sbShadeSize =  findViewById(R.id.sb_Smooth);
        sbAutoErasePortion =  findViewById(R.id.sb_AutoErasePortion);
        l1 =  findViewById(R.id.bars);



        // Redo operation on erased part
        txtRedo.setOnClickListener(new View.OnClickListener() {
            // Colors the label of the tab named by Const.eMode blue and moves the highlight onto
            // redo. Labels of the other tabs keep their current color. It then asks the view to
            // redo and sets both buttons from the view's state after the call.
            public void onClick(View view) {

                // These branches only re-set the active tab's icon to its normal drawable. The
                // visible change is the blue label. An eMode outside 0 to 3 colors no label.
                if (Const.eMode==0){

                    eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.earse));
                    eraseTv.setTextColor(getResources().getColor(R.color.blue));

                } else if (Const.eMode== 1){

                    eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
                    eRepairTv.setTextColor(getResources().getColor(R.color.blue));

                }else if (Const.eMode== 2){
                    eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magic));
                    eMagicTv.setTextColor(getResources().getColor(R.color.blue));

                }else if (Const.eMode== 3){

                    eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoom));
                    eZoomTv.setTextColor(getResources().getColor(R.color.blue));

                }
                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.ok));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.close));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undo));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redo));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.reset));

                eResetTv.setTextColor(getResources().getColor(R.color.white));
                eUndoTv.setTextColor(getResources().getColor(R.color.white));
                txtRedo.setBackgroundResource(R.drawable.bgstickers);
                txtUndo.setBackgroundResource(0);
                txtReset.setBackgroundResource(0);
                done.setBackgroundResource(0);

                eRedoTv.setTextColor(getResources().getColor(R.color.white));
                eDoneTv.setTextColor(getResources().getColor(R.color.white));
                eCloseTv.setTextColor(getResources().getColor(R.color.white));



                Log.e("TAG", "onClickRedo");

                // Both buttons are refreshed, not just redo, because each reflects the view's
                // history after the call.
                mHoverView1.redo();

                updateUndoButton();
                updateRedoButton();
            }
        });
        // Undo operation on erased part
        txtUndo.setOnClickListener(new View.OnClickListener() {
            // Mirrors the redo handler, with the highlight on undo and a call to the view's
            // undo().
            public void onClick(View v) {

                if (Const.eMode==0){

                    eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.earse));
                    eraseTv.setTextColor(getResources().getColor(R.color.blue));

                } else if (Const.eMode== 1){

                    eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
                    eRepairTv.setTextColor(getResources().getColor(R.color.blue));

                }else if (Const.eMode== 2){
                    eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magic));
                    eMagicTv.setTextColor(getResources().getColor(R.color.blue));

                }else if (Const.eMode== 3){

                    eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoom));
                    eZoomTv.setTextColor(getResources().getColor(R.color.blue));

                }

                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.ok));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.close));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undo));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redo));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.reset));

                eResetTv.setTextColor(getResources().getColor(R.color.white));
                txtUndo.setBackgroundResource(R.drawable.bgstickers);
                txtRedo.setBackgroundResource(0);
                txtReset.setBackgroundResource(0);
                done.setBackgroundResource(0);

                eUndoTv.setTextColor(getResources().getColor(R.color.white));
                eRedoTv.setTextColor(getResources().getColor(R.color.white));

                eDoneTv.setTextColor(getResources().getColor(R.color.white));
                eCloseTv.setTextColor(getResources().getColor(R.color.white));
                Log.e("TAG", "onClickUndo");

                mHoverView1.undo();

                // This check does the same thing as updateUndoButton on the next lines, so the
                // final undo state is whatever updateUndoButton sets.
                if (mHoverView1.checkUndoEnable()) {
                    Log.e("TAG", "if");
                    txtUndo.setEnabled(true);
                    txtUndo.setAlpha(1.0f);
                } else {
                    Log.e("TAG", "else");
                    txtUndo.setEnabled(false);
                    txtUndo.setAlpha(0.5f);
                }
                updateUndoButton();
                updateRedoButton();
            }
        });
        // Resetting the image
        txtReset.setOnClickListener(new View.OnClickListener() {
            // Repaints the tools, moves the highlight onto reset, and restores the view and
            // sliders to their starting values.
            public void onClick(View v) {

                eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoom));
                eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.earse));
                eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
                eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magic));
                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.ok));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.close));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undo));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redo));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.reset));

                eraseTv.setTextColor(getResources().getColor(R.color.white));
                eZoomTv.setTextColor(getResources().getColor(R.color.white));
                eRepairTv.setTextColor(getResources().getColor(R.color.white));
                txtReset.setBackgroundResource(R.drawable.bgstickers);
                txtRedo.setBackgroundResource(0);
                txtUndo.setBackgroundResource(0);
                done.setBackgroundResource(0);

                eResetTv.setTextColor(getResources().getColor(R.color.white));
                eUndoTv.setTextColor(getResources().getColor(R.color.white));
                eRedoTv.setTextColor(getResources().getColor(R.color.white));
                eDoneTv.setTextColor(getResources().getColor(R.color.white));
                eCloseTv.setTextColor(getResources().getColor(R.color.white));
                eMagicTv.setTextColor(getResources().getColor(R.color.white));

                Log.e("TAG", "onClickRedo");

                // Reset hides both slider panels, puts the view back into MAGIC_MODE and calls
                // reset(). Const.eMode and the tab highlight are left unchanged.
                if (Const.bmp_view != null) {
                    main1.setVisibility(View.GONE);
                    main2.setVisibility(View.GONE);
                    mHoverView1.switchMode(HoverView1.MAGIC_MODE);
                    mHoverView1.reset();
                    txtUndo.setEnabled(false);
                    txtUndo.setAlpha(0.5f);
                    txtRedo.setEnabled(false);
                    txtRedo.setAlpha(0.5f);
                    // setProgress fires the listeners below whenever a value actually changes, so
                    // these defaults also reach the view. For example, if the auto-erase bar was
                    // at 40, moving it to 0 calls setMagicThreshold(0) and, since the mode is now
                    // MAGIC_MODE, magicEraseBitmap(). Moving sbOffset to 0 is not forwarded,
                    // because its listener skips MAGIC_MODE.
                    sbAutoErasePortion.setProgress(0);
                    sbEraseSize.setProgress(30);
                    sbOffset.setProgress(0);
                    sbShadeSize.setProgress(0);
                }
            }
        });


        // initImageErase only schedules work for after layout. bitmap is assigned from
        // Const.bmp_view on the next line before that work runs, so it is the fallback if the PNG
        // cannot be opened.
        if (Const.bmp_view != null) {
            initImageErase();
        }
        bitmap = Const.bmp_view;

        // Back: ask whether to save the image before leaving

        imgback.setOnClickListener(new View.OnClickListener() {
            // Repaints every tool, including the editor's eraser marker, and highlights imgback.
            // With no image, nothing else happens and the activity stays open.
            public void onClick(View v) {

                EditorActivity.sEraserIv.setImageDrawable(getResources().getDrawable(R.drawable.earse));
                EditorActivity.sEraserTv.setTextColor(getResources().getColor(R.color.white));
                eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoom));
                eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.earse));
                eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
                eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magic));
                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.ok));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.close));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undo));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redo));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.reset));
                eraseTv.setTextColor(getResources().getColor(R.color.white));
                eZoomTv.setTextColor(getResources().getColor(R.color.white));
                eRepairTv.setTextColor(getResources().getColor(R.color.white));
                eResetTv.setTextColor(getResources().getColor(R.color.white));
                eUndoTv.setTextColor(getResources().getColor(R.color.white));
                eRedoTv.setTextColor(getResources().getColor(R.color.white));
                eDoneTv.setTextColor(getResources().getColor(R.color.white));
                eCloseTv.setTextColor(getResources().getColor(R.color.white));
                imgback.setBackgroundResource(R.drawable.bgstickers);
                eMagicTv.setTextColor(getResources().getColor(R.color.white));

                if (Const.bmp_view != null) {
                    if (!imagesaved) {
                        // A three-button dialog: button saves and finishes, button1 discards and
                        // finishes, button2 dismisses and stays. Tapping outside cancels it, since
                        // it is cancelable.
                        final Dialog dialog = new Dialog(EraseActivity.this);

                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.exit);
                        TextView textView = dialog.findViewById(R.id.textView);
                        textView.setText("Do you want to save this image ?");
                        textView.setGravity(Gravity.CENTER);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(true);
                        Button btn = dialog.findViewById(R.id.button);
                        btn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {

                                // Save Image Code Here
                                Const.tabsts = 0;
                                Const.okval = 1;
                                Bitmap image = mHoverView1.save();
                                // Const.bmp_view receives a bitmap created from the full bounds of
                                // save()'s result. EditorActivity.mVoolImg1 shows it before this
                                // activity finishes.
                                Const.bmp_view = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight());
                                EditorActivity.mVoolImg1.setImageBitmap(Const.bmp_view);
                                dialog.cancel();
                                EraseActivity.this.finish();

                            }
                        });
                        btn = dialog.findViewById(R.id.button1);
                        btn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {

                                // Discard leaves Const.bmp_view alone, so it still holds the last
                                // snapshot taken by initTabLayout or the zoom tab, not the unsaved
                                // strokes made since.
                                imagesaved = false;
                                dialog.cancel();
                                EraseActivity.this.finish();

                            }
                        });
                        btn = dialog.findViewById(R.id.button2);
                        btn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                // Cancel repaints the tools and closes only the dialog. The
                                // bgstickers highlight placed on imgback above stays.
                                eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoom));
                                eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.earse));
                                eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
                                eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magic));
                                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.ok));
                                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.close));
                                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undo));
                                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redo));
                                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.reset));

                                eraseTv.setTextColor(getResources().getColor(R.color.white));
                                eZoomTv.setTextColor(getResources().getColor(R.color.white));
                                eRepairTv.setTextColor(getResources().getColor(R.color.white));
                                eResetTv.setTextColor(getResources().getColor(R.color.white));
                                eUndoTv.setTextColor(getResources().getColor(R.color.white));
                                eRedoTv.setTextColor(getResources().getColor(R.color.white));
                                eDoneTv.setTextColor(getResources().getColor(R.color.white));
                                eCloseTv.setTextColor(getResources().getColor(R.color.white));
                                eMagicTv.setTextColor(getResources().getColor(R.color.white));

                                dialog.cancel();

                            }
                        });


                        dialog.show();
                    }
                }
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            // Unlike the dialog's save, done starts a new EditorActivity and does not finish this
            // one. mVoolImg1 is set right after startActivity returns, before the new activity has
            // been created, so the image goes to whatever view that static field held at click
            // time.
            public void onClick(View v) {

                EditorActivity.sEraserIv.setImageDrawable(getResources().getDrawable(R.drawable.earse));
                EditorActivity.sEraserTv.setTextColor(getResources().getColor(R.color.white));

                if (Const.bmp_view != null) {

                    Const.tabsts = 0;
                    Const.okval = 1;

                    Bitmap image1 = mHoverView1.save();
                    Const.bmp_view = Bitmap.createBitmap(image1, 0, 0, image1.getWidth(), image1.getHeight());

                    Intent intent = new Intent(EraseActivity.this, EditorActivity.class);
                    startActivity(intent);
                    EditorActivity.mVoolImg1.setImageBitmap(Const.bmp_view);
                }
            }
        });


        // Toggles the l1 bars and flips the arrow icon: up when hidden, down when shown. Does
        // nothing when there is no image.
        seekid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Const.bmp_view == null) {
                    return;
                }
                if (l1.getVisibility() == View.VISIBLE){

                    l1.setVisibility(View.GONE);
                    seekid.setImageResource(R.drawable.up);
                }
                else {

                    seekid.setImageResource(R.drawable.down);
                    l1.setVisibility(View.VISIBLE);
                }
            }
        });


        // These must be set before any tab click or the posted initTabLayout runs. Both happen
        // only after onCreate returns.
        main1 = findViewById(R.id.main1);
        main2 = findViewById(R.id.main2);


        sbOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Offset applies only in mode 0 (erase) and UNERASE_MODE. In magic or moving mode
                // the bar moves but the view is not told, so that position takes effect only after
                // the bar is moved again in a brush mode.
                if (mHoverView1.getMode() == 0 || HoverView1.UNERASE_MODE == mHoverView1.getMode()) {
                    mHoverView1.setCircleSpace(progress);
                    Log.e("OFFSET", "" + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbEraseSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Forwarded in every mode, with no null check on mHoverView1, so the view must
                // exist before the bar can move.
                mHoverView1.setEraseOffset(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbShadeSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Like erase size, forwarded in every mode to the view's smoothing setting.
                mHoverView1.setEraseSmooth(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        sbAutoErasePortion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // seekBar.getProgress() equals progress here. The threshold is always stored. The
                // pass is then re-run for the current direction: MAGIC_MODE erases,
                // MAGIC_MODE_RESTORE restores, and any other mode only keeps the new threshold.
                // invalidateView is called in every case.
                mHoverView1.setMagicThreshold(seekBar.getProgress());
                if (mHoverView1.getMode() == HoverView1.MAGIC_MODE) {
                    mHoverView1.magicEraseBitmap();
                } else if (mHoverView1.getMode() == HoverView1.MAGIC_MODE_RESTORE) {
                    mHoverView1.magicRestoreBitmap();
                }
                mHoverView1.invalidateView();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * Both orientations take the same path: the activity is recreated and rebuilt through
     * onCreate. The log line only records which orientation arrived. This runs only for
     * configuration changes the activity declares it handles itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recreate();
            Log.e("On Config Change", "LANDSCAPE");
        } else {
            recreate();
            Log.e("On Config Change", "PORTRAIT");
        }
    }


    /**
     * Select image from gallery.
     */
    public Intent getPickImageChooserIntentgallery() {
        Uri lOutputFileUri = getCaptureImageOutputUri();

        // Builds one explicit intent per gallery handler, each pinned to that handler's package
        // and activity class.
        ArrayList<Intent> lIntents = new ArrayList<Intent>();

        PackageManager lPackageManager = getPackageManager();
        Intent lGalleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        lGalleryIntent.setType("image/*");
        List<ResolveInfo> lListGallery = lPackageManager.queryIntentActivities(lGalleryIntent, 0);
        for (ResolveInfo res : lListGallery) {
            Intent intent = new Intent(lGalleryIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            lIntents.add(intent);
        }

        // At least one handler must match. With none, size() - 1 is -1 and get throws
        // IndexOutOfBoundsException. The last handler is the primary target unless
        // DocumentsActivity is present. For example, handlers [A, Docs, B] give Docs as primary
        // and [A, B] as initial intents, while [A, B] gives B as primary and [A].
        Intent mainIntent = lIntents.get(lIntents.size() - 1);
        for (Intent intent : lIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        // The primary intent is removed from the list so it is not also passed among the initial
        // intents of its own chooser.
        lIntents.remove(mainIntent);
        mainIntent = Intent.createChooser(mainIntent, "Select Source");
        mainIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, lIntents.toArray(new Parcelable[lIntents.size()]));
        return mainIntent;
    }

    /**
     * Select image from camera.
     */
    public Intent getPickImageChooserIntent() {
        Uri lOutputFileUri = getCaptureImageOutputUri();

        ArrayList<Intent> lIntents = new ArrayList<Intent>();

        PackageManager lPackageManager = getPackageManager();
        // Camera handlers. When the cache file is available, each gets EXTRA_OUTPUT pointing at
        // it, which asks the camera app to write the full image to that URI.
        Intent lCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> lListCam = lPackageManager.queryIntentActivities(lCaptureIntent, 0);
        for (ResolveInfo res : lListCam) {
            Intent intent = new Intent(lCaptureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            if (lOutputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, lOutputFileUri);
            }
            lIntents.add(intent);
        }

        // Uses the same primary selection and the same non-empty precondition as the gallery
        // chooser.
        Intent mainIntent = lIntents.get(lIntents.size() - 1);
        for (Intent intent : lIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        lIntents.remove(mainIntent);
        mainIntent = Intent.createChooser(mainIntent, "Select Source");
        mainIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, lIntents.toArray(new Parcelable[lIntents.size()]));
        return mainIntent;
    }

    /**
     * Get URI to image received from capture by camera.
     */
    private Uri getCaptureImageOutputUri() {
        Uri lOutputFileUri = null;
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            lOutputFileUri = Uri.fromFile(new File(cacheDir.getPath(), " img.jpg"));
        }
        return lOutputFileUri;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is ignored: any RESULT_OK records the URI and sets Const.imgsts to 4.
        // Cancelled and other results are dropped without changing Const.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Uri imagePath = getPickImageResultUri(data);
                Const.imgsts = 4;
                Const.imguri = imagePath;

                break;
        }
    }

    /**
     * Get the URI of the selected image from {@link getPickImageChooserIntent()}.<br>
     * Will return the correct URI for camera and gallery image.
     *
     * @param data the returned data of the activity result
     */
    public Uri getPickImageResultUri(Intent data) {
        // A result counts as a camera capture unless it carries a data URI with a non-capture
        // action. Traces: null data gives the cache URI; a content URI with a null action gives
        // that URI; action ACTION_IMAGE_CAPTURE gives the cache URI even when a data URI is
        // present.
        boolean isCamera = true;
        if (data != null && (data.getData() != null)) {
            String action = data.getAction();
            isCamera = (action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE));
        }
        // data.getData() is reached only when isCamera is false, which requires data to be
        // non-null, so this branch cannot dereference null data.
        return isCamera ? getCaptureImageOutputUri() : data.getData();

    }


    private void initImageErase() {
        // Loading is deferred until mainLayout has been measured, because image_height comes from
        // getMeasuredHeight, which is 0 before the first measure.
        ViewTreeObserver vto = mainLayout.getViewTreeObserver();

        if(vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // Below API 16 the whole body is skipped, so the listener stays registered and
                    // no image is loaded.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Removed first so the callback runs once. Otherwise every later layout
                        // pass would reload the file and add another HoverView1.
                        mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        image_height = mainLayout.getMeasuredHeight();
                        Log.e("TAG", "relative height view tree:==>" + image_height);
                        Log.e("TAG", "isAlive baaar");

                        // A cropfile extra names a directory that holds profile.png. Without it,
                        // the image comes from the app-private imageDir/profile.png.
                        // try-with-resources closes the stream on both paths.
                        if (getIntent().hasExtra("cropfile")) {
                            try (FileInputStream in = new FileInputStream(new File(getIntent().getStringExtra("cropfile"), "profile.png"))) {
                                bitmap = BitmapFactory.decodeStream(in);
                            } catch (IOException e) {
                                // On failure only the trace is printed, and bitmap keeps its
                                // earlier value, Const.bmp_view.
                                e.printStackTrace();
                            }

                            Log.e("TAG", "bitmap height:===>" + bitmap.getHeight());
                            Log.e("TAG", "bitmap width:===>" + bitmap.getWidth());

                            setBitmapHeightAndWidth();

                        } else {
                            try (FileInputStream in = new FileInputStream(new File(new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE), "profile.png"))) {


                                bitmap = BitmapFactory.decodeStream(in);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            setBitmapHeightAndWidth();
                        }
                    }
                }
            });
        }
    }

    private void setBitmapHeightAndWidth() {

        mDensity = this.getResources().getDisplayMetrics().density;

        // Bar heights are 110 dp and 60 dp in pixels, truncated. For example, density 2.75 gives
        // 302 and 165.
        actionBarHeight = (int) (110 * mDensity);

        bottombarHeight = (int) (60 * mDensity);

        // Scale the image to fit the screen width and the layout height
        mainLayout.post(new Runnable() {

            public void run() {

                viewWidth = getResources().getDisplayMetrics().widthPixels;
                // The view is sized to the full screen width and the measured layout height, while
                // the bitmap is scaled to fit inside that area.
                viewHeight = image_height;
                int max = image_height;
                // Integer math, multiplied before divided. Example: screen width 1080 and a
                // 2000x3000 bitmap give 1080 * 3000 / 2000 = 1620. With a layout height of 1500,
                // the else branch caps Const.HEIGHT at 1500. With a layout height of 1800, it
                // stays 1620.
                int fitHeight = (DisplayMetricsHandler.getScreenWidth() * bitmap.getHeight() / bitmap.getWidth());
                if (fitHeight <= max) {
                    System.out.println("Height n" + fitHeight);
                    Const.HEIGHT = fitHeight;
                } else {
                    System.out.println("Height m" + max);
                    Const.HEIGHT = max;
                }

                // Width follows the same aspect ratio in float and is rounded up. Example: 1500 *
                // 2000 / 3000 = 1000.0 gives 1000, and 1620 * 2000 / 3000 = 1080.0 gives 1080.
                final_width = (int) Math.ceil((float) Const.HEIGHT * bitmap.getWidth() / bitmap.getHeight());
                // filter is false, so scaling samples the nearest pixel instead of blending
                // neighbours.
                bitmap = Bitmap.createScaledBitmap(bitmap, final_width, Const.HEIGHT, false);

                // Receives the scaled bitmap and its size plus the view's own size, then is
                // centered in mainLayout with those dimensions.
                mHoverView1 = new HoverView1(EraseActivity.this, bitmap, final_width, Const.HEIGHT, viewWidth, viewHeight);
                RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                p1.addRule(RelativeLayout.CENTER_IN_PARENT);
                mHoverView1.setLayoutParams(p1);
                mainLayout.addView(mHoverView1);


                // The view starts in MAGIC_MODE with circle space 20, but initTabLayout switches
                // it to MOVING_MODE at once. The circle space stays 20 while sbOffset's position
                // is not moved to match.
                mHoverView1.switchMode(HoverView1.MAGIC_MODE);
                mHoverView1.setCircleSpace(20);

                initTabLayout();
            }
        });


    }

    /**
     * Opens the editor on the zoom tab: pinch and move gestures go to MultiTouchListener, and
     * the tool bars are hidden. Const.bmp_view is replaced with the view's saved snapshot, and the
     * Const stop flags are cleared.
     */
    private void initTabLayout() {
        // Const.eMode is not set here, so until a tab is clicked the undo and redo handlers color
        // whichever tab it already names.
        zoom.setBackgroundResource(R.drawable.bgstickers);
        mHoverView1.switchMode(HoverView1.MOVING_MODE);
        HoverView1.screencapt1 = HoverView1.MOVING_MODE;
        main1.setVisibility(View.GONE);
        main2.setVisibility(View.GONE);
        arrwlay.setVisibility(View.GONE);

        mHoverView1.setOnTouchListener(new MultiTouchListener());
        Const.bmp_view = mHoverView1.save();
        Const.viewstop = false;
        Const.stop = false;
    }

    /**
     * Enables undo at full alpha when the view reports undo history, otherwise disables it at half
     * alpha. It must be called after every change to the view's history.
     */
    public void updateUndoButton() {

        if (mHoverView1.checkUndoEnable()) {
            Log.e("TAG", "updateUndoButton if");
            txtUndo.setEnabled(true);
            txtUndo.setAlpha(1.0f);
        } else {
            Log.e("TAG", "updateUndoButton else");
            txtUndo.setEnabled(false);
            txtUndo.setAlpha(0.5f);
        }
    }

    /**
     * Same rule for redo, driven by checkRedoEnable.
     */
    public void updateRedoButton() {

        if (mHoverView1.checkRedoEnable()) {
            Log.e("TAG", "updateRedoButton if");
            txtRedo.setEnabled(true);
            txtRedo.setAlpha(1.0f);
        } else {
            Log.e("TAG", "updateRedoButton else");
            txtRedo.setEnabled(false);
            txtRedo.setAlpha(0.5f);
        }
    }


    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Clearing after super removes everything super stored, including view hierarchy state. A
        // recreated activity therefore receives an empty bundle and rebuilds from the PNG on disk.
        savedInstanceState.clear();
    }

    public void onBackPressed() {
        // System back leaves through super and does not show the save dialog that imgback offers,
        // so Const.bmp_view keeps its last snapshot.
        super.onBackPressed();
    }


}
