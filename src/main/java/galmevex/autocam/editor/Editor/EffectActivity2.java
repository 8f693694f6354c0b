/*
 * Shows one source bitmap with sixteen selectable looks and hands the chosen result back to the
 * editor. onCreate reads the source from Const.eff_bmp_view into effbmp, wires the views and
 * queues bitMaploader, which builds one thumbnail per filter and selects the first entry. Tapping
 * thumbnail k sets effInt to k, styles row k as selected, applies filter k to effbmp and stores
 * the result in saveBitmap. Holding the compare control shows effbmp until release, when the ef
 * method chosen by effInt recomputes the look. Done writes saveBitmap to shared storage, copies it
 * into Const.bmp_view and EditorActivity.mVoolImg1, and finishes; Close finishes without either
 * step.
 */
package galmevex.autocam.editor.Editor;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import galmevex.autocam.editor.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.alhazmy13.imagefilter.ImageFilter;

/**
 * Several views and bitmaps here are static, so they belong to the class, not to one screen. Each
 * new instance overwrites them in onCreate, and onDestroy sets them back to null.
 */
public class EffectActivity2 extends AppCompatActivity {

    /**
     * Holds the activity itself so that Toast calls inside anonymous listeners, where this would
     * be the listener, still get a Context.
     */
    private Context context;
    private LinearLayout first1, btmEffects;
    private LinearLayout mDone, mClose,noneFlip,
            mEffects;
    /**
     * Result of the latest selection and the bitmap that Done saves and passes on. Every tap
     * handler and every ef method assigns it. Because bitMaploader calls ef1, it equals effbmp
     * once loading has run, so Done has a bitmap whenever the source bitmap was non-null.
     */
    Bitmap saveBitmap;
    /**
     * Horizontal, non-cancelable dialog shown while the thumbnails are built. Only the handler's
     * handleMessage dismisses it, so the user cannot close it early with Back or an outside tap.
     */
    private ProgressDialog progress;
    /**
     * Created on the main thread in onCreate, so its messages are handled there. It is used only
     * to dismiss the progress dialog after loading.
     */
    private static Handler handler;
    /**
     * effImg is the large preview. Each selection, each release of the compare control and each
     * press of it changes what it shows.
     */
    public static ImageView img, effImg;
    /**
     * eff1 to eff16 are the thumbnails, and a tap on each one selects that look. Thumbnail k pairs
     * with row linear k and label textv k by its number. noneBiv is the icon inside the compare
     * control.
     */
    private ImageView eff1, eff2, eff3, eff4, eff5, eff6, eff7, eff8, eff9, eff10,
            eff11, eff12, eff13, eff14, eff15, eff16,noneBiv;
    /**
     * Containers behind each thumbnail. The selected one gets the highlight background, and the
     * rest are set to plain white.
     */
    private LinearLayout linear1, linear2, linear3, linear4, linear5, linear6, linear7,
            linear8, linear9, linear10, linear11, linear12, linear13, linear14, linear15, linear16;
    /**
     * Labels under the thumbnails. The selected entry's label color differs from the rest, which
     * are set to black.
     */
    private TextView noneTv, textv1, textv2, textv3, textv4, textv5, textv6, textv7, textv8, textv9, textv10,
            textv11, textv12, textv13, textv14, textv15, textv16;
    /**
     * Number of the current look, from 1 to 16. It stays 0 only until bitMaploader calls ef1. The
     * release branch of the compare control reads it to decide which ef method to rerun, so each
     * tap handler and each ef method must set it to its own number.
     */
    private int effInt = 0;
    /**
     * Thumbnail bitmaps filled by bitMaploader. Slot k holds filter k applied to effbmp. There is
     * no t1 because the first thumbnail shows effbmp itself.
     */
    static Bitmap t2, t3, t4, t5, t6, t7, t8, t9, t10,
            t11, t12, t13, t14, t15, t16;
    private boolean isValid = false;
    private HorizontalScrollView efflist;
    /**
     * Unfiltered source. Every filter call passes effbmp, not the previous result, so looks never
     * stack: choosing entry 3 and then entry 4 gives LOMO on the original, not LOMO on top of soft
     * glow.
     */
    static Bitmap effbmp;
    private FrameLayout adContainerView;

    private String interstiaid;
    private TextView adtextEf3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect2);
        context = this;
        // Created before any view lookup so the handler and the loading step can both reach it.
        progress = new ProgressDialog(this);
        progress.setTitle("Effects Loading!!");
        progress.setCancelable(false);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Source image left in Const by the calling screen. It must be non-null here, because
        // loading, every filter call and Done all start from it.
        effbmp = Const.eff_bmp_view;

        mDone = findViewById(R.id.eDone);
        mClose = findViewById(R.id.eClose);

        effImg = findViewById(R.id.imgEffView);
        // Shows the unfiltered image right away, before any thumbnails exist.
        effImg.setImageBitmap(effbmp);

        noneFlip= findViewById(R.id.noneFlipLV);
        // Thumbnail strip, made visible only at the end of loading.
        btmEffects = findViewById(R.id.effect);


        // The row, thumbnail and label lookups below must keep the same index per entry: lv k,
        // effect k and tv k belong to one look, and all the selection code styles them by that
        // number.
        linear1 = findViewById(R.id.lv1);
        linear2 = findViewById(R.id.lv2);
        linear3 = findViewById(R.id.lv3);
        linear4 = findViewById(R.id.lv4);
        linear5 = findViewById(R.id.lv5);
        linear6 = findViewById(R.id.lv6);
        linear7 = findViewById(R.id.lv7);
        linear8 = findViewById(R.id.lv8);
        linear9 = findViewById(R.id.lv9);
        linear10 = findViewById(R.id.lv10);
        linear11 = findViewById(R.id.lv11);
        linear12 = findViewById(R.id.lv12);
        linear13 = findViewById(R.id.lv13);
        linear14 = findViewById(R.id.lv14);
        linear15 = findViewById(R.id.lv15);
        linear16 = findViewById(R.id.lv16);



        eff1 = findViewById(R.id.effect1);
        eff2 = findViewById(R.id.effect2);
        eff3 = findViewById(R.id.effect3);
        eff4 = findViewById(R.id.effect4);
        eff5 = findViewById(R.id.effect5);
        eff6 = findViewById(R.id.effect6);
        eff7 = findViewById(R.id.effect7);
        eff8 = findViewById(R.id.effect8);
        eff9 = findViewById(R.id.effect9);
        eff10 = findViewById(R.id.effect10);
        eff11 = findViewById(R.id.effect11);
        eff12 = findViewById(R.id.effect12);
        eff13 = findViewById(R.id.effect13);
        eff14 = findViewById(R.id.effect14);
        eff15 = findViewById(R.id.effect15);
        eff16 = findViewById(R.id.effect16);
        noneBiv= findViewById(R.id.nonebIV);

        textv1 = findViewById(R.id.tv1);
        textv2 = findViewById(R.id.tv2);
        textv3 = findViewById(R.id.tv3);
        textv4 = findViewById(R.id.tv4);
        textv5 = findViewById(R.id.tv5);
        textv6 = findViewById(R.id.tv6);
        textv7 = findViewById(R.id.tv7);
        textv8 = findViewById(R.id.tv8);
        textv9 = findViewById(R.id.tv9);
        textv10 = findViewById(R.id.tv10);
        textv11 = findViewById(R.id.tv11);
        textv12 = findViewById(R.id.tv12);
        textv13 = findViewById(R.id.tv13);
        textv14 = findViewById(R.id.tv14);
        textv15 = findViewById(R.id.tv15);
        textv16 = findViewById(R.id.tv16);

        // holding down shows the original image, releasing brings back the selected filter
        noneFlip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getAction returns the raw action value. With a single finger this equals
                // ACTION_DOWN or ACTION_UP. Only those two are handled, and any other action,
                // including a cancel, leaves the preview and rows as they are.
                int action = event.getAction();

                switch (action) {

                    case MotionEvent.ACTION_DOWN:

                        Log.i("TAG", "touched down");
                        // Both branches set the same flips drawable, so the icon looks the same
                        // while held and after release.
                        noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.flips));

                        // While held, the rows are reset: linear1 ends up with the bgstickers
                        // drawable, because setBackgroundResource replaces the color set just
                        // before it, and every other row is plain white. Every label is black.
                        // effInt is not touched, so the release branch still knows the real
                        // selection.
                        linear1.setBackgroundColor(getResources().getColor(R.color.black));
                        linear1.setBackgroundResource(R.drawable.bgstickers);
                        linear2.setBackgroundColor(Color.WHITE);
                        linear3.setBackgroundColor(Color.WHITE);
                        linear4.setBackgroundColor(Color.WHITE);
                        linear5.setBackgroundColor(Color.WHITE);
                        linear6.setBackgroundColor(Color.WHITE);
                        linear7.setBackgroundColor(Color.WHITE);
                        linear8.setBackgroundColor(Color.WHITE);
                        linear9.setBackgroundColor(Color.WHITE);
                        linear10.setBackgroundColor(Color.WHITE);
                        linear11.setBackgroundColor(Color.WHITE);
                        linear12.setBackgroundColor(Color.WHITE);
                        linear13.setBackgroundColor(Color.WHITE);
                        linear14.setBackgroundColor(Color.WHITE);
                        linear15.setBackgroundColor(Color.WHITE);
                        linear16.setBackgroundColor(Color.WHITE);
                        textv1.setTextColor(Color.BLACK);
                        textv2.setTextColor(Color.BLACK);
                        textv3.setTextColor(Color.BLACK);
                        textv4.setTextColor(Color.BLACK);
                        textv5.setTextColor(Color.BLACK);
                        textv6.setTextColor(Color.BLACK);
                        textv7.setTextColor(Color.BLACK);
                        textv8.setTextColor(Color.BLACK);
                        textv9.setTextColor(Color.BLACK);
                        textv10.setTextColor(Color.BLACK);
                        textv11.setTextColor(Color.BLACK);
                        textv12.setTextColor(Color.BLACK);
                        textv13.setTextColor(Color.BLACK);
                        textv14.setTextColor(Color.BLACK);
                        textv15.setTextColor(Color.BLACK);
                        textv16.setTextColor(Color.BLACK);
                        // Only the preview changes. saveBitmap keeps the selected result, so
                        // pressing Done while holding still saves the filtered image, not the
                        // original.
                        effImg.setImageBitmap(effbmp);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Release recomputes the look from effbmp through the matching ef method
                        // instead of reusing a stored bitmap. That method also restyles every row,
                        // so after a hold and release no row keeps the bgstickers drawable.
                        Log.i("TAG", "touched up");
                        noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.flips));

                        // reapply the filter that was selected before
                        if (effInt == 1) {
                            ef1();
                        } else if (effInt == 2) {
                            ef2();
                        } else if (effInt == 3) {
                            ef3();
                        } else if (effInt == 4) {
                            ef4();
                        } else if (effInt == 5) {
                            ef5();
                        } else if (effInt == 6) {
                            ef6();
                        } else if (effInt == 7) {
                            ef7();
                        } else if (effInt == 8) {
                            ef8();
                        } else if (effInt == 9) {
                            ef9();
                        } else if (effInt == 10) {
                            ef10();
                        } else if (effInt == 11) {
                            ef11();
                        } else if (effInt == 12) {
                            ef12();
                        } else if (effInt == 13) {
                            ef13();
                        } else if (effInt == 14) {
                            ef14();
                        } else if (effInt == 15) {
                            ef15();
                        } else if (effInt == 16) {
                            ef16();
                        }

                }
                // Returning true consumes the gesture from ACTION_DOWN on, which makes the view
                // keep receiving the events that follow, including the ACTION_UP that restores the
                // look.
                return true;
            }
        });

        // The what value of the message is ignored, and any message dismisses the dialog. The
        // handler is bound to the main thread, so dismiss runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progress.dismiss();
                super.handleMessage(msg);
            }

        };
        // Shown before loading is queued, so it is on screen while the filters run.
        progress.show();
        // The new thread only posts a Runnable through runOnUiThread. The loading itself,
        // including all fifteen filter passes, therefore runs on the main thread. Because onCreate
        // is still running when the post happens, the Runnable runs after onCreate returns, when
        // every listener and view field below has been set.
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Order matters: the thumbnails and the first selection are built first,
                        // then the strip is shown, and only then is the dismiss message sent, so
                        // the dialog closes after the strip is ready.
                        bitMaploader();
                        btmEffects.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(0);
                    }
                });

            }
        }.start();
        // Entry 1 is the "no filter" choice. It shows effbmp unchanged, and saveBitmap becomes
        // effbmp itself, so Done saves the source image.
        eff1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 1;
                noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.flips));

                // The row color is replaced at once by setBackgroundResource, so the highlight
                // that stays is the bgstickers drawable. The selected label turns white and the
                // others black. Any earlier highlighted row loses its drawable, because
                // setBackgroundColor replaces a non-color background.
                linear1.setBackgroundColor(getResources().getColor(R.color.white));
                linear1.setBackgroundResource(R.drawable.bgstickers);
                linear2.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv1.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);

                // No filter runs for entry 1, so this tap costs only the restyling.
                effImg.setImageBitmap(effbmp);
                saveBitmap = effbmp;


            }
        });
        // Selects HDR and marks row 2 with the bgstickers drawable and a white label, the same
        // styling scheme every tap handler uses for its own row.
        eff2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 2;
                noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.flips));

                linear2.setBackgroundColor(getResources().getColor(R.color.white));
                linear2.setBackgroundResource(R.drawable.bgstickers);
                linear1.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv2.setTextColor(Color.WHITE);
                textv1.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);

                // The filter is computed again from effbmp on each tap instead of reusing t2. The
                // filter and arguments must match bitMaploader and ef2 so the thumbnail, the preview
                // and the image reapplied on release agree.
                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.HDR);
                effImg.setImageBitmap(bitmap);
                // kept as the result that Done saves
                saveBitmap = bitmap;
            }
        });
        // Selects SOFT_GLOW. The filter call here, in bitMaploader for t3 and in ef3 must use the
        // same filter, so the thumbnail, the tapped preview and the look restored on release
        // agree.
        eff3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 3;
                noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.flips));

                // Setting the other fifteen rows to white and their labels to black removes the
                // previous selection's marking, whichever entry it was. The same reset list
                // appears in every handler, so a new entry has to be added to all of them.
                linear3.setBackgroundColor(getResources().getColor(R.color.white));
                linear3.setBackgroundResource(R.drawable.bgstickers);
                linear2.setBackgroundColor(Color.WHITE);
                linear1.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv3.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv1.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);

                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.SOFT_GLOW);
                effImg.setImageBitmap(bitmap);
                saveBitmap = bitmap;
            }
        });
        // Selects LOMO, number 4. It pairs with t4 and ef4, and release calls ef4 when effInt is
        // 4.
        eff4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 4;
                noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.flips));
                linear4.setBackgroundColor(getResources().getColor(R.color.white));
                linear4.setBackgroundResource(R.drawable.bgstickers);
                linear2.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear1.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv4.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv1.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);

                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.LOMO);
                effImg.setImageBitmap(bitmap);
                saveBitmap = bitmap;
            }
        });
        // Selects SOFT_GLOW again, under number 5, matching t5 and ef5. This handler and the ones
        // after it do not set the noneBiv drawable; only entries 1 to 4 do.
        eff5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 5;

                linear5.setBackgroundColor(getResources().getColor(R.color.white));
                linear5.setBackgroundResource(R.drawable.bgstickers);
                linear2.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear1.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv5.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv1.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);

                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.SOFT_GLOW);
                effImg.setImageBitmap(bitmap);
                saveBitmap = bitmap;

            }
        });
        // Selects LIGHT, number 6, paired with t6 and ef6.
        eff6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                effInt = 6;

                linear6.setBackgroundColor(getResources().getColor(R.color.white));
                linear6.setBackgroundResource(R.drawable.bgstickers);

                linear2.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear1.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv6.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv1.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);

                // A new bitmap is computed from effbmp on each tap. Tapping the same thumbnail
                // twice runs the filter twice and replaces saveBitmap with the second result.
                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.LIGHT);
                effImg.setImageBitmap(bitmap);
                saveBitmap = bitmap;


            }
        });
        // Selects TV, number 7, paired with t7 and ef7.
        eff7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 7;

                linear7.setBackgroundColor(getResources().getColor(R.color.white));
                linear7.setBackgroundResource(R.drawable.bgstickers);
                linear2.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear1.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv7.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv1.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);

                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.TV);
                effImg.setImageBitmap(bitmap);
                saveBitmap = bitmap;


            }
        });
        // Selects GRAY, number 8, paired with t8 and ef8.
        eff8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 8;

                linear8.setBackgroundColor(getResources().getColor(R.color.white));
                linear8.setBackgroundResource(R.drawable.bgstickers);

                linear2.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear1.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv8.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv1.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);


                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.GRAY);
                effImg.setImageBitmap(bitmap);
                saveBitmap = bitmap;


            }
        });
        // Selects OLD, number 9, paired with t9 and ef9.
        eff9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 9;
                linear9.setBackgroundColor(getResources().getColor(R.color.white));
                linear9.setBackgroundResource(R.drawable.bgstickers);
                linear2.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear1.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv9.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv1.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);

                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.OLD);
                effImg.setImageBitmap(bitmap);
                saveBitmap = bitmap;


            }
        });
        // Selects BLOCK, number 10, paired with t10 and ef10.
        eff10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 10;
                linear10.setBackgroundColor(getResources().getColor(R.color.white));
                linear10.setBackgroundResource(R.drawable.bgstickers);

                linear2.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear1.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv10.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv1.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);

                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.BLOCK);
                effImg.setImageBitmap(bitmap);
                saveBitmap = bitmap;


            }
        });
        // Selects PIXELATE with the argument 5, number 11. The same 5 is passed for t11 and in
        // ef11; if one of them changes, the thumbnail and the preview no longer match.
        eff11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 11;
                linear11.setBackgroundColor(getResources().getColor(R.color.white));
                linear11.setBackgroundResource(R.drawable.bgstickers);

                linear2.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear1.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv11.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv1.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);

                //pixel
                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.PIXELATE, 5);
                effImg.setImageBitmap(bitmap);
                saveBitmap = bitmap;

            }
        });
        // Selects AVERAGE_BLUR with 50, number 12. Entry 16 uses the same filter with 60, so the
        // two entries differ only in that argument, and both values must stay in step with t12,
        // t16, ef12 and ef16.
        eff12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 12;
                linear12.setBackgroundColor(getResources().getColor(R.color.white));
                linear12.setBackgroundResource(R.drawable.bgstickers);

                linear2.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear1.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv12.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv1.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);

                //blur
                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.AVERAGE_BLUR, 50);
                effImg.setImageBitmap(bitmap);
                saveBitmap = bitmap;

            }
        });
        // Selects GOTHAM, number 13, paired with t13 and ef13.
        eff13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 13;
                linear13.setBackgroundColor(getResources().getColor(R.color.white));
                linear13.setBackgroundResource(R.drawable.bgstickers);
                linear2.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear1.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv13.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv1.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);

                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.GOTHAM);
                effImg.setImageBitmap(bitmap);
                saveBitmap = bitmap;


            }
        });
        // Selects MOTION_BLUR with the arguments 3 and 0, number 14. Entry 15 passes them swapped
        // as 0 and 3, so the order of the two numbers is all that separates the two looks.
        eff14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 14;
                linear14.setBackgroundColor(getResources().getColor(R.color.white));
                linear14.setBackgroundResource(R.drawable.bgstickers);
                linear2.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear1.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv14.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv1.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);

                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.MOTION_BLUR, 3, 0);
                effImg.setImageBitmap(bitmap);
                saveBitmap = bitmap;


            }
        });
        // Selects MOTION_BLUR with 0 and 3, number 15, the swapped pair of entry 14. The same
        // order is used for t15 and in ef15.
        eff15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 15;
                linear15.setBackgroundColor(getResources().getColor(R.color.white));
                linear15.setBackgroundResource(R.drawable.bgstickers);
                linear2.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear1.setBackgroundColor(Color.WHITE);
                linear16.setBackgroundColor(Color.WHITE);
                textv15.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv1.setTextColor(Color.BLACK);
                textv16.setTextColor(Color.BLACK);

                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.MOTION_BLUR, 0, 3);
                effImg.setImageBitmap(bitmap);
                saveBitmap = bitmap;

            }
        });


        // Selects AVERAGE_BLUR with 60, number 16, the last entry. This handler resets rows 1 to
        // 15, which is why the reset list here has no linear16.
        eff16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effInt = 16;
                linear16.setBackgroundColor(getResources().getColor(R.color.white));
                linear16.setBackgroundResource(R.drawable.bgstickers);
                linear2.setBackgroundColor(Color.WHITE);
                linear3.setBackgroundColor(Color.WHITE);
                linear4.setBackgroundColor(Color.WHITE);
                linear5.setBackgroundColor(Color.WHITE);
                linear6.setBackgroundColor(Color.WHITE);
                linear7.setBackgroundColor(Color.WHITE);
                linear8.setBackgroundColor(Color.WHITE);
                linear9.setBackgroundColor(Color.WHITE);
                linear10.setBackgroundColor(Color.WHITE);
                linear11.setBackgroundColor(Color.WHITE);
                linear12.setBackgroundColor(Color.WHITE);
                linear13.setBackgroundColor(Color.WHITE);
                linear14.setBackgroundColor(Color.WHITE);
                linear15.setBackgroundColor(Color.WHITE);
                linear1.setBackgroundColor(Color.WHITE);
                textv16.setTextColor(Color.WHITE);
                textv2.setTextColor(Color.BLACK);
                textv3.setTextColor(Color.BLACK);
                textv4.setTextColor(Color.BLACK);
                textv5.setTextColor(Color.BLACK);
                textv6.setTextColor(Color.BLACK);
                textv7.setTextColor(Color.BLACK);
                textv8.setTextColor(Color.BLACK);
                textv9.setTextColor(Color.BLACK);
                textv10.setTextColor(Color.BLACK);
                textv11.setTextColor(Color.BLACK);
                textv12.setTextColor(Color.BLACK);
                textv13.setTextColor(Color.BLACK);
                textv14.setTextColor(Color.BLACK);
                textv15.setTextColor(Color.BLACK);
                textv1.setTextColor(Color.BLACK);

                Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.AVERAGE_BLUR, 60);
                effImg.setImageBitmap(bitmap);
                saveBitmap = bitmap;

            }
        });

        // Leaves without saving. Const.bmp_view and the editor's view are not touched, so the
        // editor keeps the image it had before this screen opened.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

        // Done writes the current saveBitmap to shared storage twice, once through MediaStore and
        // once as a JPEG file. It then hands the same image to the editor and closes, even if the
        // folder or the file write failed; a toast tells of that failure.
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes whatever the last tap, ef call or release stored. A press of the compare
                // control alone does not change it.
                Bitmap bitmap = saveBitmap;
                // The target is the Pictures folder under the root of primary shared storage,
                // built from the external storage path, not from an app-specific directory.
                String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                File mFolder = new File(root, Environment.DIRECTORY_PICTURES);
                // The || short-circuits: mkdirs is called only when the folder is missing. If both
                // fail, nothing is written, a toast is shown, and the flow still goes on to hand
                // the image to the editor.
                if (mFolder.exists() || mFolder.mkdirs()) {
                    // File names come from local time down to the second, so a save at 14:05:09
                    // gives a name ending in _140509.jpg. Two saves within the same second produce
                    // the same path, and FileOutputStream overwrites the older file.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String mTimeStamp = sdf.format(new Date());
                    File pictureFile = new File(mFolder.getPath() + File.separator + "IMG_" + mTimeStamp + ".jpg");
                    Log.e("PATH", pictureFile.getAbsolutePath());
                    try {
                        // The MediaStore copy is inserted first, titled with Date.toString output,
                        // which is a different format from the file name. Its returned URI is not
                        // kept.
                        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "IMG_" + Calendar.getInstance().getTime(), null);
                        // Opening the stream throws FileNotFoundException when the path cannot be
                        // created or written. The first catch handles that case.
                        FileOutputStream fos = new FileOutputStream(pictureFile);
                        try {
                            // JPEG at quality 100. The return value of compress is not checked, so
                            // a false result is not reported.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } finally {
                            // The close sits in finally, so the stream is closed even when
                            // compress or flush throws. An IOException from close itself is caught
                            // by the outer handler.
                            fos.close();
                        }
                    } catch (FileNotFoundException e) {
                        // Both catch blocks log and show the same toast, then fall through to the
                        // editor handoff below, so a failed write does not keep the user on this
                        // screen.
                        Log.e("GREC", e.getMessage(), e);
                        Toast.makeText(context, "Can't save image.", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        Log.e("GREC", e.getMessage(), e);
                        Toast.makeText(context, "Can't save image.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Can't save image.", Toast.LENGTH_LONG).show();
                }
                Log.d("MyCameraApp", "failed to create directory");
                // Const.bmp_view gets the full rectangle of the saved result, from 0,0 to its
                // width and height. EditorActivity.mVoolImg1 is then updated before finish, so
                // the editor already shows the result when it returns to the front.
                Const.bmp_view = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                // The editor's cut-out view is reached through a static field of EditorActivity,
                // so it shows the new bitmap immediately, before this activity finishes.
                EditorActivity.mVoolImg1.setImageBitmap(Const.bmp_view);
                // Ends this screen after the editor's view already shows the result.
                // Const.eff_bmp_view is left as it was.
                finish();
            }
        });
    }

    /**
     * Builds the selection strip. It shows the original, selects entry 1 through ef1, which sets
     * effInt to 1 and saveBitmap to effbmp, then computes the fifteen filtered thumbnails and
     * hands all sixteen to their views. Each thumbnail is filtered at the full size of effbmp, so
     * its cost grows with the source image.
     */
    public void bitMaploader() {
        effImg.setImageBitmap(effbmp);
        ef1();
        // These calls must use the same filters and arguments as the tap handlers and ef methods
        // with the same number. Slot k belongs to entry k.
        t2 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.HDR);
        t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.SOFT_GLOW);
        t4 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.LOMO);
        t5 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.SOFT_GLOW);
        t6 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.LIGHT);
        t7 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.TV);
        t8 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.GRAY);
        t9 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.OLD);
        t10 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.BLOCK);
        t11 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.PIXELATE, 5);
        t12 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.AVERAGE_BLUR, 50);
        t13 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.GOTHAM);
        t14 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.MOTION_BLUR, 3, 0);
        t15 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.MOTION_BLUR, 0, 3);
        t16 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.AVERAGE_BLUR, 60);

        // Entry 1 shows effbmp itself, so the first thumbnail matches the unfiltered preview.
        eff1.setImageBitmap(effbmp);
        eff2.setImageBitmap(t2);
        eff3.setImageBitmap(t3);
        eff4.setImageBitmap(t4);
        eff5.setImageBitmap(t5);
        eff6.setImageBitmap(t6);
        eff7.setImageBitmap(t7);
        eff8.setImageBitmap(t8);
        eff9.setImageBitmap(t9);
        eff10.setImageBitmap(t10);
        eff11.setImageBitmap(t11);
        eff12.setImageBitmap(t12);
        eff13.setImageBitmap(t13);
        eff14.setImageBitmap(t14);
        eff15.setImageBitmap(t15);
        eff16.setImageBitmap(t16);

    }

    /**
     * ef1 to ef16 rebuild a selection by number, for loading and for the release of the compare
     * control. Unlike the tap handlers, they give the chosen row a color from R.color.white
     * without the bgstickers drawable, and its label a color from R.color.black, while the other
     * rows get Color.WHITE and the other labels Color.BLACK.
     */
    public void ef1() {
        effInt = 1;
        noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.flips));

        // Replaces any bgstickers drawable left on a row by a tap or a press, since
        // setBackgroundColor swaps in a plain color background.
        linear1.setBackgroundColor(getResources().getColor(R.color.white));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv1.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);


        // Entry 1 stores effbmp itself, with no copy, so saveBitmap and effbmp point to the same
        // bitmap after loading.
        Bitmap bitmap = effbmp;
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;

    }

    /**
     * Rebuilds entry 2 with HDR from effbmp. It is called on release when effInt is 2.
     */
    public void ef2() {
        effInt = 2;
        noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.flips));

        linear2.setBackgroundColor(getResources().getColor(R.color.white));
        linear1.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv2.setTextColor(getResources().getColor(R.color.black));
        textv1.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.HDR);
        effImg.setImageBitmap(bitmap);
        // kept as the result that Done saves
        saveBitmap = bitmap;

    }

    /**
     * Rebuilds entry 3 with SOFT_GLOW. The filter must stay the same as the eff3 tap handler and
     * t3.
     */
    public void ef3() {
        effInt = 3;
        noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.flips));

        linear3.setBackgroundColor(getResources().getColor(R.color.white));
        linear2.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv3.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.SOFT_GLOW);
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;

    }

    /**
     * Rebuilds entry 4 with LOMO. This is the last ef method that sets the noneBiv drawable.
     */
    public void ef4() {
        effInt = 4;
        noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.flips));

        linear4.setBackgroundColor(getResources().getColor(R.color.white));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv4.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.LOMO);
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;

    }

    /**
     * Rebuilds entry 5 with SOFT_GLOW, matching the eff5 handler and t5. The noneBiv icon is not
     * changed here.
     */
    public void ef5() {
        effInt = 5;
        linear5.setBackgroundColor(getResources().getColor(R.color.white));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv5.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.SOFT_GLOW);
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;

    }

    /**
     * Rebuilds entry 6 with LIGHT, matching the eff6 handler and t6.
     */
    public void ef6() {
        effInt = 6;
        linear6.setBackgroundColor(getResources().getColor(R.color.white));

        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv6.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.LIGHT);
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;


    }

    /**
     * Rebuilds entry 7 with TV, matching the eff7 handler and t7.
     */
    public void ef7() {
        effInt = 7;
        linear7.setBackgroundColor(getResources().getColor(R.color.white));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv7.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.TV);
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;

    }

    /**
     * Rebuilds entry 8 with GRAY, matching the eff8 handler and t8.
     */
    public void ef8() {
        effInt = 8;
        linear8.setBackgroundColor(getResources().getColor(R.color.white));

        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv8.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);


        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.GRAY);
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;

    }

    /**
     * Rebuilds entry 9 with OLD, matching the eff9 handler and t9.
     */
    public void ef9() {
        effInt = 9;
        linear9.setBackgroundColor(getResources().getColor(R.color.white));

        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv9.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.OLD);
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;

    }

    /**
     * Rebuilds entry 10 with BLOCK, matching the eff10 handler and t10.
     */
    public void ef10() {
        effInt = 10;
        linear10.setBackgroundColor(getResources().getColor(R.color.white));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv10.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.BLOCK);
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;

    }

    /**
     * Rebuilds entry 11 with PIXELATE and the argument 5, the same value as the eff11 handler and
     * t11.
     */
    public void ef11() {
        effInt = 11;
        linear11.setBackgroundColor(getResources().getColor(R.color.white));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv11.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        //pixel
        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.PIXELATE, 5);
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;

    }

    /**
     * Rebuilds entry 12 with AVERAGE_BLUR and 50. Entry 16 uses 60, so the argument is what tells
     * the two apart.
     */
    public void ef12() {
        effInt = 12;
        linear12.setBackgroundColor(getResources().getColor(R.color.white));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv12.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        //blur
        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.AVERAGE_BLUR, 50);
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;

    }

    /**
     * Rebuilds entry 13 with GOTHAM, matching the eff13 handler and t13.
     */
    public void ef13() {
        effInt = 13;
        linear13.setBackgroundColor(getResources().getColor(R.color.white));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv13.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);


        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.GOTHAM);
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;

    }

    /**
     * Rebuilds entry 14 with MOTION_BLUR and the arguments 3 and 0, in that order, as in the eff14
     * handler and t14.
     */
    public void ef14() {
        effInt = 14;
        linear14.setBackgroundColor(getResources().getColor(R.color.white));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv14.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.MOTION_BLUR, 3, 0);
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;

    }

    /**
     * Rebuilds entry 15 with MOTION_BLUR and the arguments 0 and 3, the reverse of entry 14.
     */
    public void ef15() {
        effInt = 15;
        linear15.setBackgroundColor(getResources().getColor(R.color.white));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);
        textv15.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);


        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.MOTION_BLUR, 0, 3);
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;

    }

    /**
     * Rebuilds entry 16 with AVERAGE_BLUR and 60. Its reset list covers rows 1 to 15 because row
     * 16 is the one selected.
     */
    public void ef16() {
        effInt = 16;
        linear16.setBackgroundColor(getResources().getColor(R.color.white));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        textv16.setTextColor(getResources().getColor(R.color.black));
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);

        Bitmap bitmap = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.AVERAGE_BLUR, 60);
        effImg.setImageBitmap(bitmap);
        saveBitmap = bitmap;

    }


    /**
     * Asks the runtime to run pending finalizers and then requests garbage collection twice. Both
     * are requests the runtime may delay or ignore, so this gives no guarantee that any bitmap
     * memory is freed.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }


    /**
     * Only delegates to the default Back handling, which finishes the activity like Close does,
     * without saving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // The static views and bitmaps are let go with the screen, so they keep neither alive.
    @Override
    protected void onDestroy() {
        // Runs the base teardown first and then clears the statics, so nothing in this class still
        // holds the views or thumbnails once this screen is gone. saveBitmap is an instance field
        // and goes with the activity; Const.eff_bmp_view is not cleared here.
        super.onDestroy();
        img = effImg = null;
        // Clearing effbmp also drops the class's hold on the source, though Const.eff_bmp_view may
        // still point to the same bitmap.
        effbmp = t2 = t3 = t4 = t5 = t6 = t7 = t8 = t9 = t10 = t11 = t12 = t13 = t14 = t15 = t16 = null;
        // The handler is an anonymous inner class that holds this activity, so keeping it in a
        // static field after destroy would keep the whole activity alive.
        handler = null;
    }


    /**
     * Works out how many columns of about 100 dp each fit across the screen.
     */
    public static class Utility {
        public static int calculateNoOfColumns(Context context) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Converts the width from pixels to density-independent pixels. Example: 1080 px at
            // density 2.75 gives about 392.7 dp.
            float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
            int scalingfactor = 100;
            // The cast truncates, so 392.7 / 100 gives 3 columns. A screen narrower than 100 dp
            // gives 0, which the caller has to handle.
            int noOfColumns = (int) (dpWidth / scalingfactor);
            return noOfColumns;
        }
    }

    /**
     * Reports whether the device's active default network is Wi-Fi or mobile data.
     */
    public static class InternetConnection {
        //check whether internet connection is available or not
        public static boolean checkConnection(Context context) {
            // getActiveNetworkInfo returns null when there is no default network, which the check
            // below turns into false.
            final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
            if (activeNetwork != null) { // connected to the internet
                // Only the Wi-Fi and mobile types count. An active network of any other type, such
                // as Ethernet or a VPN, returns false even though it may reach the internet. Being
                // active does not prove that the network can actually reach a server.
                return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
            }
            return false;
        }
    }
}
