/*
 * A full-screen text dialog that copies what the user types into a large preview text view and
 * lets them style that preview with a font and size, a solid colour, a two-colour gradient, an
 * image fill, or a drop shadow. Each of the five bottom tabs highlights itself, hides the
 * keyboard, calls allHideMenu, shows its own right-hand panel and then wires that panel's
 * controls. Every control writes straight to the preview's paint, colour or shadow layer. The
 * input, the preview and several style values are kept in static fields, so the static getters let
 * other classes read the last styling once a dialog has been built. The close button, the back key
 * and the done button all go through done(), which passes the preview text to the registered
 * CompleteCallBack. The done button also opens the collage screen through an interstitial ad
 * helper.
 */
package galmevex.autocam.editor.Editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import galmevex.autocam.editor.Admob.Admob_Interstitial;
import galmevex.autocam.editor.Admob.Admob_Key;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.collage.CollagesActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.util.ArrayList;
import java.util.List;

public class BubbleInputDialog2 extends Dialog {
    /**
     * The sticker passed back as the View argument of onComplete. It stays null when the dialog is
     * built with the theme constructor until setBubbleTextView is called.
     */
    private StickerViewText bubbleTextView;
    /**
     * This field is static and initView assigns it each time a dialog is built, so it always
     * refers to the input of the most recently built dialog.
     */
    public  static  EditText et_bubble_input;
    private TextView tv_show_count;
    private TextView tv_action_done;
    /**
     * Both constructors set this to "", and setBubbleTextView compares the sticker's stored string
     * against it to decide whether to reset every style.
     */
    private  final String defaultStr;
    private Context mContext;
    private  static  final int MAX_COUNT = 33;
    private  static Typeface fonttype;
    private LinearLayout font,gradient,txtclr,shadowpane,shaderpane;
    private RelativeLayout back,ok;
    int hexStartValue = Integer.parseInt("00AA10", 16);
    private Dialog dialog;

    private ImageView animation_view;
    private int alphai=0;

    int hexEndValue = Integer.parseInt("0FFF99", 16);
    String hexStringEnd = "0FFF99";
    String hexStringStart = "00AA10";
    float[] hsl = new float[]{0f, 0.65f, 0.5f};
    int mDefaultColor = Color.RED;
    /**
     * Both the TextWatcher and the Enter-key listener enforce this line limit. The toast messages
     * spell out 5 literally, so they must be edited together with this value.
     */
    private int numberOfLines = 5;
    private int colori;
    /**
     * This flag is true while a gradient row is applied to the preview. Colour, colour-bar and
     * image-fill picks clear it, and so does initView for each new dialog.
     */
    public static  Boolean gradientSelected = false;
    public static LinearLayout cl;
    public  static LinearLayout fl;
    private Boolean colorChosen = false;
    /**
     * This is the accumulated preview text size in sp. It is static, so it carries over into later
     * dialogs. A value of 0 means the size bar has never moved, and font picks then fall back to
     * 50.
     */
    public static float textsize1;

    private CompleteCallBack mCompleteCallBack;
    private BottomNavigationView bottomNavigationView;


    GridView colorList;
    ArrayList<Item> colorItems = new ArrayList<>();
    GradAdapter gradAdapter;
    ListView gradListview;
    /**
     * Holds the index of the last gradient row that was tapped.
     */
    public static int change;
    public static LinearLayout gl = null;
    /**
     * Holds the preview's character count. The first TextWatcher refreshes it after every edit.
     */
    public static int length =0;
    /**
     * Holds the last gradient shader built by the gradient list, so it can be read after this
     * dialog closes.
     */
    public static Shader sh = null;
    private FontProvider fontProvider;
    private int colorMode;
    private int colorMode2;
    /**
     * Holds the shadow colour bar position, which changeTextShadowColor puts back on the bar each
     * time the shadow tab opens.
     */
    private int shadowColorPosition;
    private int shadowclr;

    private ColorSeekBar colorSeekBar;
    private ColorSeekBar colorSeekBar2;
    private int currentBackgroundColor = Color.WHITE;
    private int seekbarclr;
    GridView shaderGrid, shaderGrid2, shaderGrid3;
    public Shader shader2;
    ArrayList<ShaderItem> shaderList = new ArrayList<>();
    ArrayList<ShaderItem> shaderList2 = new ArrayList<>();
    ArrayList<ShaderItem> shaderList3 = new ArrayList<>();
    public static LinearLayout srl = null;
    /**
     * This shared string is used for two things. A colour tap briefly stores the colour string
     * here, and the close, done and done() paths store the final text here.
     */
    public static String str = null;
    public static LinearLayout swl = null;
    public static ImageView tCloseIv = null;
    public static TextView tCloseTv = null;
    public static ImageView tFontIv = null;
    public static TextView tFontTv = null;
    public static ImageView tTextIv = null;
    public static TextView tTextTv = null;
    public static ArrayList<View> tViews = null;
    public static int tcolor = Color.BLACK;
    /**
     * The large preview text view. Every style control writes to it, and the static getters read
     * from it.
     */
    public static TextView tv_text_view;
    private Button sizeinc;
    private Button sizedesc;
    private SeekBar seekBar,seekBar2,seekBar3,seekbarT;
    private Button txtcolor;
    /**
     * Holds the shadow blur radius in pixels. TextView.setShadowLayer removes the shadow when the
     * radius is 0, so moving only the offset bars shows nothing until this value rises.
     */
    private int shadowRadius=0;
    private SeekBar shadowseekbar;

    /**
     * These are the right-hand panels in tab order: rm1 font, rm2 colour, rm3 shadow, rm4 image
     * fill and rm5 gradient.
     */
    public RelativeLayout rm1,rm2,rm3,rm4,rm5;
    // looked up before the content view is set
    RelativeLayout rmRL = findViewById(R.id.rightmenu);
    private Animation explode,explode1,explode2,rightin;

    /**
     * Each value is paired with the last progress reported by its bar (setx with setxprogress,
     * sety with setyProgress, shadowRadius with shadowRadiusProgress), so every callback moves the
     * value by the change in progress rather than to the progress itself.
     */
    private int setxprogress,setyProgress,setx,sety,start,start_pos,start_position,shadowRadiusProgress;
    /**
     * Holds the last size-bar progress and pairs with textsize1. Both are static, so the change
     * rule in the size bar stays consistent across dialogs.
     */
    private static int saveProgress;
    private Boolean menuFlag1=true,menuFlag2=true,menuFlag3=true,menuFlag4=true,menuFlag5=true;


    private StickerTextView tv_sticker;

    /**
     * Hides every panel with GONE so that they take no layout space. Each tab handler calls this
     * and then makes its own panel VISIBLE, which leaves exactly one panel showing.
     */
    public void allHideMenu()
    {
        rm1.setVisibility(View.GONE);
        rm2.setVisibility(View.GONE);
        rm3.setVisibility(View.GONE);
        rm4.setVisibility(View.GONE);
        rm5.setVisibility(View.GONE);
    }


    int discrete = 0, end = 100;
    int[] logos = new int[]{

            R.drawable.color,   R.drawable.color,   R.drawable.color,
            R.drawable.color,
            R.drawable.color,
            R.drawable.color,};
    /**
     * Passes theme 0 to Dialog and builds the whole view in the constructor, so the static input
     * and preview fields are ready as soon as the object exists.
     */
    public BubbleInputDialog2(Context context, StickerViewText bubbleTextView) {
        super(context, 0);
        mContext = context;
        defaultStr="";
        this.bubbleTextView = bubbleTextView;
        initView();
    }
    /**
     * The theme argument is not forwarded; 0 is passed, as in the other constructor.
     * bubbleTextView stays null, and onComplete receives that null until setBubbleTextView
     * supplies a sticker.
     */
    public BubbleInputDialog2(Context context, int theme) {
        super(context, 0);
        mContext = context;
        defaultStr="";
        initView();
    }

    /**
     * This static getter and the ones after it read the preview of the most recently built dialog.
     * They need a dialog to have been constructed first, because tv_text_view is null until
     * initView runs.
     */
    public static  int getTextColor()
    {
        return tv_text_view.getCurrentTextColor();
    }

    public static  Typeface getTextfont()
    {
        return tv_text_view.getTypeface();
    }

    /**
     * Returns null when no gradient or image fill is applied, because colour taps and colour-bar
     * moves set the preview's shader back to null.
     */
    public static  android.graphics.Shader getTextShader()
    {
        return tv_text_view.getPaint().getShader();
    }
    
    /**
     * Returns the colour last passed to setShadowLayer on the preview. setBubbleTextView's reset
     * branch sets it to fully transparent.
     */
    public static  int getTextShadow(){
        return tv_text_view.getShadowColor();
	
    } public static  float getShadowX()
{
    return tv_text_view.getShadowDx();
}

    public static  float getShadowY()
    {
        return tv_text_view.getShadowDy();
    }

    /**
     * Returns the blur radius last given to setShadowLayer on the preview.
     */
    public static float getTextShadowsize ()
{
    return tv_text_view.getShadowRadius();
}


        /**
         * Returns the static textsize1, not the preview's measured size. It stays 0 until the size
         * bar has been moved in some dialog.
         */
        public static  float getTextSize()
        {

            return textsize1;

        }

    public static String getText()
    {
        return tv_text_view.getText().toString();
    }


    /**
     * Swaps in the sticker to edit and restyles the views according to the sticker's stored
     * string.
     */
    public void setBubbleTextView(StickerViewText bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
        // When the sticker's static string equals defaultStr, which is empty, both views are
        // reset. The input is cleared and set to 24 sp black text. The preview is cleared and set
        // to 50 sp red text with no shadow, no shader, and the font12 asset typeface.
        if (defaultStr.equals(StickerViewText.getmStr())){
            et_bubble_input.setText("");
            et_bubble_input.setTextSize(24f);
            et_bubble_input.setTextColor(Color.BLACK);
            et_bubble_input.setHintTextColor(Color.BLACK);
            et_bubble_input.getPaint().setShader(null);


            tv_text_view.setText("");
            tv_text_view.setTextSize(50f);
            tv_text_view.setShadowLayer(0,0 ,0, 0x00000000);
            tv_text_view.getPaint().setShader(null);
            tv_text_view.setTextColor(Color.RED);
            tv_text_view.setHintTextColor(Color.RED);

            tv_text_view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/font12.ttf"));
        }else {
            // For a non-empty sticker string, only the input is restyled and the keyboard is
            // hidden. The preview keeps its current text and styling.
            et_bubble_input.setTextSize(40f);
            et_bubble_input.setTextColor(Color.BLACK);
            et_bubble_input.setHintTextColor(Color.BLACK);
            et_bubble_input.getPaint().setShader(null);

            et_bubble_input.setShadowLayer(0, 0, 0, 0x00000000);

            InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
        }
    }

    /**
     * Builds the dialog. setContentView has to come first, because every findViewById after it
     * searches the inflated activity_text layout.
     */
    private void initView() {
        tv_sticker = new StickerTextView(getContext());
        setContentView(R.layout.activity_text);
        et_bubble_input = findViewById(R.id.et_bubble_input);
        tv_text_view = findViewById(R.id.tv_bubble_input);
        Const.bgfr = 1;
        // The new preview has no gradient and this dialog no gradAdapter yet.
        gradientSelected = false;

        // This watcher copies each edit from the input into the preview and records the preview's
        // length. The preview therefore always shows the input's current text.
        et_bubble_input.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence charSequence,
                            int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence,
                            int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        if (editable.length() >= 0) {

                            tv_text_view.setText(editable.toString());
                        }

                        length = tv_text_view.getText().length();


                    }

                });

        // This second watcher snapshots the text before each change so that an edit that pushes
        // the input past numberOfLines can be undone.
        et_bubble_input.addTextChangedListener(new TextWatcher() {
            private String text;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                text = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // restore the previous text when the maximum line count is exceeded
                if (et_bubble_input.getLineCount() > numberOfLines) {
                    // Calling setText here fires both watchers again. The first watcher, which was
                    // registered earlier and runs first, then copies the restored text into the
                    // preview. The line count is back under the limit, so this branch does not run
                    // again.
                    et_bubble_input.setText(text);
                    Toast.makeText(mContext, "Maximum 5 Rows only", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Blocks a new line from the Enter key once the input already has numberOfLines lines. For
        // example, with 5 lines, Enter on ACTION_DOWN shows the toast and returns true, which
        // consumes the key. Text that wraps past the limit or is pasted in is handled by the
        // watcher instead.
        et_bubble_input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                EditText editText = (EditText) v;
                int lines = editText.getLineCount();
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (lines >= numberOfLines) {
                        Toast.makeText(mContext, "Maximum 5 rows only", Toast.LENGTH_SHORT).show();
                    }
                    return lines >= numberOfLines;
                }
                // Other keys, and the ACTION_UP half of Enter, return false so the EditText
                // handles them normally.
                return false;
            }
        });
       // These views live in the right-hand panels. Their adapters and click listeners are
       // attached only when the matching tab opens.
       gradListview = findViewById(R.id.gradListView);
       colorList = findViewById(R.id.simpleGridView);
        shaderGrid = findViewById(R.id.shaderGridView);
        shaderGrid2 =  findViewById(R.id.shaderGridView2);
        shaderGrid3 =  findViewById(R.id.shaderGridView3);
        // The colour swatches and the gradients (top and bottom colour) come from resource arrays.
        for (String colour : mContext.getResources().getStringArray(R.array.text_colors)) {
            colorItems.add(new Item(colour, R.drawable.color));
        }
        String[] top = mContext.getResources().getStringArray(R.array.gradient_colors1);
        String[] bottom = mContext.getResources().getStringArray(R.array.gradient_colors2);
        // Pairs each top colour with the bottom colour at the same index, so gradient_colors2 must
        // have at least as many entries as gradient_colors1 or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < top.length; i++) {
            gradList.add(new Item2(top[i], bottom[i], R.drawable.color));
        }
        // Image fills for the first shader grid. The grid shows them in the order they are added
        // here.
        shaderList.add(new ShaderItem(R.drawable.one));
        shaderList.add(new ShaderItem(R.drawable.two));
        shaderList.add(new ShaderItem(R.drawable.three));
        shaderList.add(new ShaderItem(R.drawable.four));
        shaderList.add(new ShaderItem(R.drawable.five));
        shaderList.add(new ShaderItem(R.drawable.six));
        shaderList.add(new ShaderItem(R.drawable.seven));
        shaderList.add(new ShaderItem(R.drawable.eight));
        shaderList.add(new ShaderItem(R.drawable.nine));
        shaderList.add(new ShaderItem(R.drawable.ten));
        shaderList.add(new ShaderItem(R.drawable.eleven));
        shaderList.add(new ShaderItem(R.drawable.thirteen));
        shaderList.add(new ShaderItem(R.drawable.fourteen));
        shaderList.add(new ShaderItem(R.drawable.fifteen));
        shaderList.add(new ShaderItem(R.drawable.twelve));
        shaderList.add(new ShaderItem(R.drawable.sixteen));
        shaderList.add(new ShaderItem(R.drawable.seventeen));
        shaderList.add(new ShaderItem(R.drawable.eighteen));

        // Image fills for the second shader grid, which uses ShaderAdapter2.
        shaderList2.add(new ShaderItem(R.drawable.wone));
        shaderList2.add(new ShaderItem(R.drawable.wtwo));
        shaderList2.add(new ShaderItem(R.drawable.wthree));
        shaderList2.add(new ShaderItem(R.drawable.wfour));
        shaderList2.add(new ShaderItem(R.drawable.wfive));
        shaderList2.add(new ShaderItem(R.drawable.wsix));
        shaderList2.add(new ShaderItem(R.drawable.wseven));
        shaderList2.add(new ShaderItem(R.drawable.weight));
        shaderList2.add(new ShaderItem(R.drawable.wnine));
        shaderList2.add(new ShaderItem(R.drawable.wten));
        shaderList2.add(new ShaderItem(R.drawable.weleven));
        shaderList2.add(new ShaderItem(R.drawable.wthirteen));
        shaderList2.add(new ShaderItem(R.drawable.wfourteen));
        shaderList2.add(new ShaderItem(R.drawable.wfifteen));
        shaderList2.add(new ShaderItem(R.drawable.wtwelve));
        shaderList2.add(new ShaderItem(R.drawable.wsixteen));
        shaderList2.add(new ShaderItem(R.drawable.wseventeen));
        shaderList2.add(new ShaderItem(R.drawable.weighteen));

        // Image fills for the third shader grid, which also uses ShaderAdapter2.
        shaderList3.add(new ShaderItem(R.drawable.none));
        shaderList3.add(new ShaderItem(R.drawable.ntwo));
        shaderList3.add(new ShaderItem(R.drawable.nthree));
        shaderList3.add(new ShaderItem(R.drawable.nfour));
        shaderList3.add(new ShaderItem(R.drawable.nfive));
        shaderList3.add(new ShaderItem(R.drawable.nsix));
        shaderList3.add(new ShaderItem(R.drawable.nseven));
        shaderList3.add(new ShaderItem(R.drawable.neight));
        shaderList3.add(new ShaderItem(R.drawable.nnine));
        shaderList3.add(new ShaderItem(R.drawable.nten));
        shaderList3.add(new ShaderItem(R.drawable.neleven));
        shaderList3.add(new ShaderItem(R.drawable.nthirteen));
        shaderList3.add(new ShaderItem(R.drawable.nfourteen));
        shaderList3.add(new ShaderItem(R.drawable.nfifteen));
        shaderList3.add(new ShaderItem(R.drawable.ntwele));
        shaderList3.add(new ShaderItem(R.drawable.nsixteen));
        shaderList3.add(new ShaderItem(R.drawable.nseventeen));
        shaderList3.add(new ShaderItem(R.drawable.neighteen));

        rm1 = findViewById(R.id.rightmenu);
        rm2 = findViewById(R.id.rightmenu2);
        rm3 = findViewById(R.id.rightmenu3);
        rm4 = findViewById(R.id.rightmenu4);
        rm5 = findViewById(R.id.rightmenu5);

        colorSeekBar = findViewById(R.id.colorSlider);
        colorSeekBar2 = findViewById(R.id.colorSlider2);



        // Supplies the font names listed in the font panel. Each name is loaded as
        // fonts/<name>.ttf from the assets.
        fontProvider =new FontProvider(mContext.getResources());

        back = findViewById(R.id.close);
        font = findViewById(R.id.fontpane);
        txtclr = findViewById(R.id.colorpane);
        gradient = findViewById(R.id.gradientpane);

        shadowpane = findViewById(R.id.shadowpane);
        shaderpane = findViewById(R.id.shaderpane);

        ok = findViewById(R.id.done);



        tTextIv = findViewById(R.id.tTextIV);
        tCloseIv = findViewById(R.id.tCloseIV);
        tFontIv = findViewById(R.id.tFontIV);
        tFontTv = findViewById(R.id.tFontTV);


         // Wires the font panel once at startup so that the size bar and font list work before any
         // tab is tapped.
         changeTextEntityFont();

        // Focusing the input and asking for the keyboard lets the user start typing as soon as the
        // dialog opens.
        et_bubble_input.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et_bubble_input, InputMethodManager.SHOW_IMPLICIT);
        // Every tab hides the keyboard, so tapping the input brings it back.
        et_bubble_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_bubble_input.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_bubble_input, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // The close button empties the preview before calling done(), so the callback receives ""
        // and not the typed text.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                str = "";
                tv_text_view.setText(str);
                done();
            }
        });

        // The five tab handlers follow one pattern. Each one turns its own tab white and the other
        // four black, hides the keyboard, shows its panel, and then rebinds that panel's
        // listeners.
        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font.setBackgroundColor(Color.WHITE);
                txtclr.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                gradient.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shaderpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shadowpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));

                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                allHideMenu();
                rm1.setVisibility(View.VISIBLE);

                // Calling this again resets the size bar to 50. The listener from the earlier call
                // is still attached, so that reset adjusts textsize1 by the difference: from
                // progress 70, the size drops by 20.
                changeTextEntityFont();

            }
        });

        txtclr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtclr.setBackgroundColor(Color.WHITE);
                font.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                gradient.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shadowpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shaderpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));

                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                allHideMenu();
                rm2.setVisibility(View.VISIBLE);
                // Recreates the colour adapter and listeners on each visit. The previous ones are
                // replaced.
                changeTextEntityColor();
            }
        });
        shadowpane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shaderpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                font.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                txtclr.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                gradient.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shadowpane.setBackgroundColor(Color.WHITE);

                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                allHideMenu();
                rm3.setVisibility(View.VISIBLE);
                // Rebinds the shadow bars and puts back their stored positions.
                changeTextShadowColor();
            }
        });
        shaderpane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shaderpane.setBackgroundColor(Color.WHITE);
                font.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                txtclr.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                gradient.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shadowpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));


                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                allHideMenu();
                rm4.setVisibility(View.VISIBLE);
                // Rebinds all three image-fill grids and the buttons that switch between them.
                changeTextShader();
            }
        });


       gradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                font.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                txtclr.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shaderpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shadowpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                gradient.setBackgroundColor(Color.WHITE);
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                allHideMenu();
                rm5.setVisibility(View.VISIBLE);
                // Builds a new gradient adapter for each visit, because the colour and image-fill
                // handlers refresh whichever adapter is current.
                changeTextGradient();
            }
        });

        // Only text that is exactly one space closes the dialog without the callback. Any other
        // text goes through done(), and then the collage intent is handed to
        // Admob_Interstitial.Show_StartActivity.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str = tv_text_view.getText().toString();
                if (str.equals(" ")) {
                    dismiss();


                } else {
                    done();
                    // The cast requires mContext to be an Activity. Any other Context throws
                    // ClassCastException here.
                    Admob_Interstitial admob_interstitial = new Admob_Interstitial((Activity)mContext);
                    Intent intent = new Intent(mContext, CollagesActivity.class);
                    admob_interstitial.Show_StartActivity(intent,false);

                }

            }
        });
    }

    /**
     * Toggles the keyboard 100 ms after the window appears, when the focused input can receive it.
     * The Handler posts to the looper of the thread that calls show.
     */
    @Override
    public void show() {
        super.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager)et_bubble_input.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    /**
     * Hides the keyboard while the input's window token is still valid, before super.dismiss
     * removes the window.
     */
    @Override
    public void dismiss() {
        InputMethodManager inputMethodManager = (InputMethodManager)et_bubble_input.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
        super.dismiss();
    }

    /**
     * Receives the sticker view and the final preview text when editing finishes.
     */
    public interface CompleteCallBack {
        void onComplete(View v, String input);
    }

    public void setCompleteCallBack(CompleteCallBack mCompleteCallBack) {
        this.mCompleteCallBack = mCompleteCallBack;
    }






    /**
     * Finishes only when the preview holds at most 300 characters and a callback is registered.
     * Otherwise nothing happens and the dialog stays open. This applies to the back key too.
     */
    private void done() {


        if (tv_text_view.getText().toString().length() <= 300) {
            if (mCompleteCallBack != null) {
                // Empty text becomes "", so the callback never receives null.
                str = TextUtils.isEmpty(tv_text_view.getText()) ? "" : tv_text_view.getText().toString();

                // Dismissing first hides the keyboard and closes the dialog before the callback
                // acts on the result.
                dismiss();

                mCompleteCallBack.onComplete(bubbleTextView, str);
            }
        }

    }

    /**
     * Binds the swatch grid and the colour bar. A colour applied here replaces any gradient or
     * image fill on the preview.
     */
    private void changeTextEntityColor() {

        colorMode=0;
        if(colorChosen) {
            colorMode2=1;

        }else colorMode2=0;

        final MyAdapter myAdapter=new MyAdapter(getContext(), R.layout.grid_view_items,colorItems);
        colorList.setAdapter(myAdapter);

     colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
             // From here on colorMode2 is 1 whenever this tab is entered, which stops the colour
             // bar from being reset on later visits.
             colorChosen=true;

             InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext
                     ().getSystemService(Context.INPUT_METHOD_SERVICE);
             imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

             colorMode2=1;
             // A shader on the paint overrides the solid text colour, so both paints have their
             // shader cleared before the colour is set.
             tv_text_view.getPaint().setShader(null);
             et_bubble_input.getPaint().setShader(null);


             // Color.parseColor throws IllegalArgumentException for malformed strings, so every
             // text_colors entry must be a valid colour string such as a #RRGGBB value.
             str = colorItems.get(i).getColorName();
             tv_text_view.setText(et_bubble_input.getText().toString());
             tv_text_view.setHintTextColor(Color.parseColor(str));

             tv_text_view.setTextColor(Color.parseColor(str));

             myAdapter.notifyDataSetChanged();

             // Leaving gradient mode: gradientSelected is cleared and the gradient adapter is
             // refreshed so its rows redraw.
             if(gradientSelected){
                 gradientSelected=false;
                 GradAdapter.iv.setImageResource(R.drawable.okngg);
                 gradAdapter.notifyDataSetChanged();
             }



         }



     });

        if(colorMode==1&&colorMode2==0) {

            colorSeekBar.setMaxPosition(100);
            colorSeekBar.setColorSeeds(R.array.material_colors);
            colorSeekBar.setColorBarPosition(colori);

            colorSeekBar.setAlphaBarPosition(alphai);
            colorSeekBar.setShowAlphaBar(true);
            colorSeekBar.setBarHeight(10);
            colorSeekBar.setThumbHeight(30);
            colorSeekBar.setBarMargin(10);
        }



    // The bar is reset to position 0 only while no color has been chosen. Once colorChosen is
    // true, colorMode2 is 1 on entry, neither branch runs, and the bar keeps its earlier setup.
    if(colorMode==0&&colorMode2==0) {

        colorSeekBar.setMaxPosition(100);
        colorSeekBar.setColorSeeds(R.array.material_colors);
        colorSeekBar.setColorBarPosition(0);

        colorSeekBar.setAlphaBarPosition(0);
        colorSeekBar.setShowAlphaBar(true);
        colorSeekBar.setBarHeight(10);
        colorSeekBar.setThumbHeight(30);
        colorSeekBar.setBarMargin(10);
    }

        // Moving the colour bar also clears any shader and applies the bar's colour, which
        // includes its alpha, to the preview.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                colorChosen=true;

                // The flags are set just above the check, so the block below runs on every bar
                // move.
                colorMode2=0;
                colorMode=1;

                seekbarclr=color;

                tv_text_view.getPaint().setShader(null);
                et_bubble_input.getPaint().setShader(null);


                if(colorMode==1 && colorMode2==0)
                {
                    InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext
                            ().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                    tv_text_view.setHintTextColor(seekbarclr);
                    tv_text_view.setTextColor(seekbarclr);

                    // Stores the bar and alpha positions so the colour state can be restored
                    // later.
                    colori=colorBarPosition;
                   alphai=alphaBarPosition;

                    myAdapter.notifyDataSetChanged();
                }
                if(gradientSelected){
                    gradientSelected = false;
                    GradAdapter.iv.setImageResource(R.drawable.okngg);
                }
                colorSeekBar.getAlphaValue();

            }
        });

    }

    /**
     * Shows only the shadow panel, this time with INVISIBLE, and then binds the colour bar and the
     * three shadow bars. Each bar redraws the shadow with all four stored values: radius, x, y and
     * colour.
     */
    private void changeTextShadowColor() {

        rm1.setVisibility(View.INVISIBLE);
        rm3.setVisibility(View.VISIBLE);
       rm4.setVisibility(View.INVISIBLE);
        rm2.setVisibility(View.INVISIBLE);
        rm5.setVisibility(View.INVISIBLE);


        shadowseekbar = findViewById(R.id.seekBar3);
       seekBar2= findViewById(R.id.seekBar4);
      seekBar3= findViewById(R.id.seekBar5);


        // Restores the colour bar to the last shadow position so that it matches the shadow
        // already drawn.
        colorSeekBar2.setMaxPosition(100);
        colorSeekBar2.setColorSeeds(R.array.material_colors);
        colorSeekBar2.setColorBarPosition(shadowColorPosition);
        colorSeekBar2.setBarHeight(10);
        colorSeekBar2.setThumbHeight(30);
        colorSeekBar2.setBarMargin(10);

        colorSeekBar2.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                shadowclr=color;
                shadowColorSet=true;

                if (shadowColorSet) {

                    if (!shadowSizeSet)
                        tv_text_view.setShadowLayer(colorBarPosition,setx, sety, shadowclr );

                    if (shadowSizeSet) {

                        InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                        tv_text_view.setShadowLayer(shadowRadius, setx, sety, shadowclr );
                    }


                }

                // The bar position is kept for restoring the bar on the next visit.
                shadowColorPosition = colorBarPosition;
            }
        });



        // Restores the radius bar from the stored radius before attaching its listener.
        shadowseekbar.setProgress(shadowRadius);

        shadowseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                InputMethodManager inputMethodManager = (InputMethodManager)et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                // Once any shadow bar moves, shadowSizeSet stays true, and colour changes then
                // reuse the stored radius.
                shadowSizeSet=true;



                    // Same delta rule as the text size bar. With shadowRadius 10 and shadowRadiusProgress
                    // 10, moving to 15 gives a radius of 15. The radius equals the progress only
                    // while both start from 0.
                    shadowRadius+=i-shadowRadiusProgress;
                    shadowRadiusProgress=i;


                    tv_text_view.setShadowLayer(shadowRadius, setx, sety, shadowclr );



            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // This listener replaces the one attached above it on the same bar, so it is the one that
        // handles shadow colour changes.
        colorSeekBar2.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                shadowclr=color;

                shadowColorSet=true;

                if (shadowColorSet) {

                    if (!shadowSizeSet)
                        tv_text_view.setShadowLayer(colorBarPosition, setx, sety, shadowclr );

                    // With a radius already chosen, a new colour keeps the current radius and
                    // offsets and changes only the shadow colour.
                    if (shadowSizeSet) {

                        InputMethodManager inputMethodManager = (InputMethodManager)et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                        tv_text_view.setShadowLayer(shadowRadius, setx, sety, shadowclr );
                    }


                }
                shadowColorPosition=colorBarPosition;
            }
        });


        // The x-offset bar uses the same change rule. With setx 0 and setxprogress 0, dragging to
        // 12 shifts the shadow 12 px right, and then dragging to 8 shifts it back to 8.
        seekBar2.setProgress(setx);

        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                InputMethodManager inputMethodManager = (InputMethodManager)et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                shadowSizeSet=true;



                setx+=i-setxprogress;
                setxprogress=i;


                tv_text_view.setShadowLayer(shadowRadius, setx, sety, shadowclr );



            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
       seekBar3.setProgress(sety);
        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                InputMethodManager inputMethodManager = (InputMethodManager)et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                shadowSizeSet=true;



                // The y offset follows the same rule as x. A positive sety moves the shadow down.
                sety+=i-setyProgress;
                setyProgress=i;


                tv_text_view.setShadowLayer(shadowRadius, setx, sety, shadowclr );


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
     * initView fills this before any tab can open, so the gradient adapter always gets the full
     * list.
     */
    ArrayList<Item2> gradList = new ArrayList<>();
    private void changeTextGradient() {

          gradAdapter=new GradAdapter(getContext(), R.layout.grad_list_items,gradList);
        gradListview.setAdapter(gradAdapter);

        gradListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                GradAdapter.iv.setImageBitmap(null);

                InputMethodManager inputMethodManager = (InputMethodManager)et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                gradientSelected = true;
                // change records the chosen gradient row and gradientSelected marks a gradient as
                // active. Picking a solid color or an image fill later clears gradientSelected.
                change = i;



                // This is a vertical gradient from y 0 to one line height of the preview,
                // repeated, so the two colors restart on every line. With a 60 px line height the
                // band runs top to bottom over each 60 px. Both color strings must parse with
                // Color.parseColor, which otherwise throws IllegalArgumentException. The shader is
                // stored in the public static sh.
                sh = new LinearGradient(0,0,0,
                        tv_text_view.getLineHeight(), Color.parseColor(gradList.get(i).getcolor1()),
                        Color.parseColor(gradList.get(i).getcolor2()), Shader.TileMode.REPEAT);
                tv_text_view.setText(et_bubble_input.getText().toString());
                // Re-setting the text invalidates the preview, so the gradient placed on its paint
                // appears on the next draw.
                tv_text_view.getPaint().setShader(sh);
                gradAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Binds three image-fill grids, each over its own list, and three buttons that show one grid
     * at a time. Any tap tiles the chosen image over the preview text.
     */
    private void changeTextShader() {


        final ShaderAdapter shaderAdapter = new ShaderAdapter(getContext(),R.layout.grid_view_items,shaderList);
        shaderGrid.setAdapter(shaderAdapter);
        shaderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                InputMethodManager inputMethodManager = (InputMethodManager)et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

               // The cast needs the resource to decode to a BitmapDrawable. A vector or other
               // drawable type throws ClassCastException here.
               Bitmap bitmap = ((BitmapDrawable)getContext().getResources().getDrawable(shaderList.get(i).getShadeImage())).getBitmap();
                // REPEAT on both axes tiles the image from the preview's origin, so text larger
                // than the image still gets filled.
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT , Shader.TileMode.REPEAT);
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.getPaint().setShader(shader);
                // An image fill replaces a gradient, so the gradient flag is cleared and the
                // adapter's image is changed.
                if(gradientSelected) {
                    gradientSelected = false;

                    GradAdapter.iv.setImageResource(R.drawable.okngg);
                }

                shaderAdapter.notifyDataSetChanged();

            }
        });

        // The second and third grids share ShaderAdapter2 and differ only in their lists.
        final ShaderAdapter2 shaderAdapter2 = new ShaderAdapter2(getContext(),R.layout.grid_view_items,shaderList2);
        shaderGrid2.setAdapter(shaderAdapter2);
        shaderGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                InputMethodManager inputMethodManager = (InputMethodManager)et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);


                Bitmap bitmap = ((BitmapDrawable) getContext().getResources().getDrawable(shaderList2.get(i).getShadeImage())).getBitmap();

                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tv_text_view.setText(et_bubble_input.getText().toString());

                tv_text_view.getPaint().setShader(shader);

                if (gradientSelected) {
                    gradientSelected = false;

                    GradAdapter.iv.setImageResource(R.drawable.okngg);
                }
                shaderAdapter2.notifyDataSetChanged();
            }
        });

        final ShaderAdapter2 shaderAdapter3 = new ShaderAdapter2(getContext(),R.layout.grid_view_items,shaderList3);
        shaderGrid3.setAdapter(shaderAdapter3);
        shaderGrid3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                InputMethodManager inputMethodManager = (InputMethodManager)et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);


                Bitmap bitmap = ((BitmapDrawable) getContext().getResources().getDrawable(shaderList3.get(i).getShadeImage())).getBitmap();

                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tv_text_view.setText(et_bubble_input.getText().toString());

                tv_text_view.getPaint().setShader(shader);

                if (gradientSelected) {
                    gradientSelected = false;

                    GradAdapter.iv.setImageResource(R.drawable.okngg);
                }
                shaderAdapter3.notifyDataSetChanged();
            }
        });


        // The three shade buttons switch the sub-panels. Each one highlights itself, clears the
        // others' background and animation, hides them, and zooms its own grid in.
        final RelativeLayout firstShade = findViewById(R.id.firstShade);
        final RelativeLayout secondShade =  findViewById(R.id.secondShade);
        final RelativeLayout thirdShade =  findViewById(R.id.thirdShade);
        final LinearLayout shade1=findViewById(R.id.shader1);
        final LinearLayout shade2=findViewById(R.id.shader2);
        final LinearLayout shade3=findViewById(R.id.shader3);


        shade1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager)et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                // The zoom animation is loaded fresh on each tap and started before the view is
                // made visible.
                explode = AnimationUtils.loadAnimation(getContext(),R.anim.zoom_in);

                shade3.setBackgroundResource(0);
             shade2.setBackgroundResource(0);
             shade1.setBackgroundResource(R.drawable.round_button);

                        secondShade.clearAnimation();
                        thirdShade.clearAnimation();
                        secondShade.setVisibility(View.INVISIBLE);
                    thirdShade.setVisibility(View.INVISIBLE);
                firstShade.getContext();
                firstShade.startAnimation(explode);
                firstShade.setVisibility(View.VISIBLE);
            }
        });
        shade2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager)et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                explode1 = AnimationUtils.loadAnimation(getContext(),R.anim.zoom_in);

                shade1.setBackgroundResource(0);
                shade3.setBackgroundResource(0);
                shade2.setBackgroundResource(R.drawable.round_button);

                firstShade.clearAnimation();
                thirdShade.clearAnimation();
                firstShade.setVisibility(View.INVISIBLE);
                thirdShade.setVisibility(View.INVISIBLE);
                secondShade.getContext();
                secondShade.startAnimation(explode1);
                secondShade.setVisibility(View.VISIBLE);



            }
        });
        shade3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager)et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                explode2 = AnimationUtils.loadAnimation(getContext(),R.anim.zoom_in);

                shade1.setBackgroundResource(0);
                shade2.setBackgroundResource(0);
                shade3.setBackgroundResource(R.drawable.round_button);

                firstShade.setVisibility(View.INVISIBLE);
                secondShade.setVisibility(View.INVISIBLE);
                firstShade.clearAnimation();
                secondShade.clearAnimation();
                thirdShade.getContext();
                thirdShade.startAnimation(explode2);

                thirdShade.setVisibility(View.VISIBLE);
        }});

    }

    /**
     * Sets the input's text colour, not the preview's.
     */
    private void changeBackgroundColor(int color) {
        et_bubble_input.setTextColor(color);
    }


  /**
   * These flags are instance fields, so each new dialog starts with no shadow colour or size
   * chosen.
   */
  private Boolean fontc=false;
  private Boolean fontsize=false;
   private Boolean shadowColorSet=false;
  private Boolean shadowSizeSet=false;

    /**
     * Binds the text size bar and the font list. Both apply their changes to the preview only.
     */
    private void changeTextEntityFont() {
       seekBar = findViewById(R.id.seekBar1);
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                            // The size moves by the change in bar progress since the last
                            // callback, not to the progress itself. textsize1 and saveProgress are
                            // both static, so they carry over between dialogs together. With both
                            // 0, a callback at 52 gives 52, and a next callback at 48 adds -4 and
                            // gives 48.
                            textsize1+=(float)i-saveProgress;
                            BubbleTextView.previewsize=textsize1;
                            saveProgress=i;
                            tv_text_view.setTextSize(textsize1);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each name is turned into fonts/<name>.ttf. Typeface.createFromAsset throws
        // RuntimeException when that asset is missing.
        List<String> fontNames = fontProvider.getFontNames();
        ListView listView= findViewById(R.id.fontlist);

       final FontsAdapter adapter=new FontsAdapter(mContext, fontNames, fontProvider);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // fonts at odd positions are applied only after a rewarded ad attempt
                if (position % 2 == 0) {
                    InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                    fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(position) + ".ttf");
                    adapter.notifyDataSetChanged();
                    // The size is applied again with the font. When the size bar has never moved,
                    // 50 sp is used.
                    if (textsize1 == 0) {
                        tv_text_view.setTextSize(50);
                    } else tv_text_view.setTextSize(textsize1);
                    tv_text_view.setTypeface(fonttype);
                } else {
                    // A full-screen loading dialog with a Glide-loaded image stays up until the ad
                    // loads or fails.
                    dialog = new Dialog(getContext(), R.style.fulldialog);
                    dialog.setContentView(R.layout.ads_dialog);
                    animation_view = dialog.findViewById(R.id.animation_view);
                    Glide.with(getContext()).load(R.drawable.cut).into(animation_view);
                    dialog.show();
                    // Loads a rewarded interstitial with the key from Admob_Key. Only one of the
                    // two callbacks below runs for each load.
                    RewardedInterstitialAd.load(getContext(), Admob_Key.AM_REWARD_ID,
                            new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(RewardedInterstitialAd ad) {
                                    Log.e("TAG", "onAdLoaded");
                                    dialog.dismiss();
                                    ad.show((Activity) mContext, new OnUserEarnedRewardListener() {
                                                @Override
                                                public void onUserEarnedReward(RewardItem rewardItem) {
                                                    // Earning the reward only closes the loading dialog.
                                                    // The font is applied later, when the ad closes.
                                                    dialog.dismiss();
                                                }
                                            }
                                    );
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.i("TAG", "onAdFailedToShowFullScreenContent");
                                            InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                                            fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(position) + ".ttf");
                                            adapter.notifyDataSetChanged();
                                            if (textsize1 == 0) {
                                                tv_text_view.setTextSize(50);
                                            } else tv_text_view.setTextSize(textsize1);
                                            tv_text_view.setTypeface(fonttype);
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            Log.i("TAG", "onAdShowedFullScreenContent");
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.i("TAG", "onAdDismissedFullScreenContent");
                                            InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                                            fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(position) + ".ttf");
                                            adapter.notifyDataSetChanged();
                                            if (textsize1 == 0) {
                                                tv_text_view.setTextSize(50);
                                            } else tv_text_view.setTextSize(textsize1);
                                            tv_text_view.setTypeface(fonttype);
                                            dialog.dismiss();
                                        }
                                    });

                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad");
                                    InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                                    fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(position) + ".ttf");
                                    adapter.notifyDataSetChanged();
                                    if (textsize1 == 0) {
                                        tv_text_view.setTextSize(50);
                                    } else tv_text_view.setTextSize(textsize1);
                                    tv_text_view.setTypeface(fonttype);
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });

    }

    /**
     * The back key goes through done(), so with no callback registered, back does not close the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        done();
    }

    /**
     * Loads the zoom_in animation into the shared explode field and returns it.
     */
    public Animation AnimationInitialization(Context context)
    {
        explode = AnimationUtils.loadAnimation(context,R.anim.zoom_in);
        return explode;
    }

    /**
     * Starts the zoom_in animation on the given layout and returns it, keeping it in rightin.
     */
    private Animation changeAnimation(LinearLayout ly)
    {
        rightin = AnimationUtils.loadAnimation(getContext(),R.anim.zoom_in);
        ly.startAnimation(rightin);
        return rightin;
    }

}
