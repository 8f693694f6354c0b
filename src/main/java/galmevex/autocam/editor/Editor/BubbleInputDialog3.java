/*
 * Runs a full-screen dialog in which the user types a caption and styles a live preview of it. A
 * text watcher copies the input into the preview view. Five tabs each reveal one panel, and each
 * panel's setup method rebuilds it on every opening. The panels apply a font and size, a solid
 * colour, a shadow, a bitmap texture or a vertical gradient to the preview. The preview, the input
 * and several style values are static, so the static getters let other classes read the style of
 * the dialog built last. Back, close and the done button go through done(), which dismisses and
 * passes the text to CompleteCallBack when a callback is set and the text has at most 300
 * characters; the done button then also hands FrameView to Admob_Interstitial.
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

import androidx.annotation.NonNull;

import galmevex.autocam.editor.Admob.Admob_Interstitial;
import galmevex.autocam.editor.Admob.Admob_Key;
import galmevex.autocam.editor.PhotoFrame.FrameView;
import galmevex.autocam.editor.R;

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

/**
 * Several fields are static: initView rebinds et_bubble_input and tv_text_view for every new
 * dialog, so the static getters read the views of the dialog built last, while textsize1,
 * saveProgress and fonttype keep their values from one dialog to the next.
 */
public class BubbleInputDialog3 extends Dialog  {
    public static LinearLayout gl=null;
    /**
     * Last gradient built by the gradient panel. Within this class it is assigned only there;
     * colour and texture picks replace the paint's shader without touching this field.
     */
    public static Shader sh=null;
    int start_pos,start_position;
    int start=0,end=100;
    int discrete=0;
    public Shader shader2;
    GridView shaderGrid3,shaderGrid2,colorList,shaderGrid;
    ListView gradListview;
    /**
     * Backing data for the gradient list and the three texture grids, filled once in initView.
     * Each panel opening wraps the same list in a new adapter, so click positions index straight
     * into these lists.
     */
    ArrayList<Item2> gradList=new ArrayList<>();
    ArrayList<ShaderItem> shaderList=new ArrayList<>();
    ArrayList<ShaderItem> shaderList2=new ArrayList<>();
    ArrayList<ShaderItem> shaderList3=new ArrayList<>();

    private RelativeLayout back,ok;
    private TextView tv_action_done,tv_show_count;
    private LinearLayout font,txtclr,gradient,shadowpane,shaderpane;
    private ColorSeekBar colorSeekBar,colorSeekBar2;
    private BottomNavigationView bottomNavigationView;
    private Button sizedesc,sizeinc,txtcolor;
    private StickerViewText bubbleTextView;
    /**
     * Always empty. setBubbleTextView compares it with the sticker's stored text to choose between
     * a full reset and keeping the current preview.
     */
    private final String defaultStr;
    /**
     * Static so the static getters can reach the views; every initView call points these fields at
     * the new dialog's views.
     */
    public static EditText et_bubble_input;
    public static TextView tv_text_view;
    /**
     * Turns true on the first swatch or slider pick and never turns back for this instance.
     * changeTextEntityColor reads it to decide whether the colour slider is reset.
     */
    private Boolean colorChanged=false;
    /**
     * colori and alphai remember the colour slider's bar and alpha positions. shadowColorPosition
     * remembers the shadow slider's bar position, which changeTextShadowColor restores when the
     * shadow panel reopens.
     */
    private int colorMode,colorMode2,colori=0,shadowColorPosition=0,seekbarclr;
    public static int tcolor= Color.BLACK;
    private int[] logos = {R.drawable.color, R.drawable.color, R.drawable.color, R.drawable.color, R.drawable.color, R.drawable.color};
    private Context mContext;
    private  int currentBackgroundColor = Color.WHITE;
    /**
     * True while a gradient is the preview's shader. The colour and texture handlers set it back
     * to false and reset gradAdapter.iv, which dereferences gradAdapter, so that path relies on
     * the gradient panel having been opened in this dialog.
     */
    public static  Boolean gradientSelected=false;
    /**
     * Holds the colour string of the last tapped swatch as well as the text handed to the
     * callback. done() overwrites it with the preview text before calling the callback, so the
     * callback never receives a colour string.
     */
    public static String str=null;
    /**
     * Index in gradList of the last gradient row tapped.
     */
    public static int change;
    /**
     * Character count of the preview, refreshed after every edit of the input.
     */
    public static int length=0;

    int startColor = Integer.parseInt("00AA10",16);
    int endColor = Integer.parseInt("0FFF99",16);
    String hexStringStart = "00AA10", hexStringEnd = "0FFF99";
    ArrayList<Item> colorItems = new ArrayList<>();

    GradAdapter gradAdapter;


    public RelativeLayout rm1,rm2,rm3,rm4,rm5;

    private Boolean menuFlag1=true,menuFlag2=menuFlag1,menuFlag3=menuFlag2,menuFlag4=menuFlag3,menuFlag5=menuFlag4;
    private SeekBar seekbarT,seekBar,seekBar2,seekBar3;


    private Animation explode,explode1,explode2;
    FontProvider fontProvider;
    private Animation rightin;
    private static final int MAX_COUNT = 33;
    /**
     * Typeface of the last font applied; static, so it outlives the dialog.
     */
    private static Typeface fonttype;
    /**
     * Preview size in sp, built up from size seek bar changes. It starts at 0, and the font
     * handlers treat 0 as unset and fall back to 50 sp.
     */
    public static float textsize1;
    /**
     * Last progress each seek bar reported. The handlers add progress minus this value to their
     * target, so each drag applies only its change.
     */
    private int setxprogress,setyProgress,shadowRadiusProgress;
    private static int saveProgress;
    private Boolean fontc=false,fontsize=fontc;
    private int alphai=0;
    /**
     * shadowRadius, setx and sety accumulate the shadow seek bars' changes and are passed to
     * setShadowLayer in pixels. shadowclr stays 0, a fully transparent colour, until the shadow
     * slider is used, so moving only the seek bars changes nothing visible.
     */
    private int shadowRadius=0,shadowclr,setx,sety;
    /**
     * Both start false. Once any shadow seek bar has moved, shadowSizeSet makes the shadow colour
     * slider use shadowRadius as the blur instead of its own bar position.
     */
    private Boolean shadowSizeSet=fontsize,shadowColorSet=fontsize;
    private ImageView animation_view;
    private Dialog dialog;

    public static LinearLayout swl=null;
    public static LinearLayout srl=null;
    /**
     * Line limit checked by the second text watcher and by the key listener; the toasts hard-code
     * the same number 5.
     */
    private int numberOfLines=5;
    private SeekBar shadowseekbar;

    float hsl[] = {0f, .65f, .5f};
    RelativeLayout rmRL=findViewById(R.id.rightmenu);

    public static ImageView tCloseIv = null;
    public static TextView tCloseTv = null;

    public static ImageView tFontIv = null;
    public static TextView tFontTv = null;

    public static ImageView tTextIv = null;
    public static TextView tTextTv = null;

    public static  ArrayList<View> tViews = null;

    int mDefaultColor=Color.RED;

    public static LinearLayout fl, cl;

    /**
     * dialog_style is not passed on. Both constructors use theme 0, which takes the default dialog
     * theme from the context, and both build the whole interface through initView before
     * returning.
     */
    public BubbleInputDialog3(@NonNull Context context, int dialog_style) {
        super(context, 0);
        this.mContext = context;
        defaultStr = "";

        initView();
    }

    /**
     * Stores the sticker that done() later passes to the callback; the other constructor leaves it
     * null until setBubbleTextView is called.
     */
    public BubbleInputDialog3(@NonNull Context context, StickerViewText stickerTextView) {
        super(context,0);
        this.mContext = context;
        defaultStr = "";
        this.bubbleTextView = stickerTextView;

        initView();
    }


    /**
     * Reads the preview view of the dialog built last. Before any dialog has been built
     * tv_text_view is null, so this getter and the ones below throw NullPointerException.
     */
    public static int getTextColor(){
        return tv_text_view.getCurrentTextColor();
    }

    public static Typeface getTextfont(){
        return tv_text_view.getTypeface();
    }
    /**
     * Returns the preview paint's shader: a LinearGradient, a BitmapShader, or null after a colour
     * pick or a reset.
     */
    public static Shader getTextShader(){
        return tv_text_view.getPaint().getShader();
    }
    /**
     * Stays 0 until a shadow colour has been applied, and returns to 0 after setBubbleTextView's
     * reset to setShadowLayer(0, 0, 0, 0).
     */
    public static int getTextShadow(){
        return tv_text_view.getShadowColor();
    }
    /**
     * Offsets and radius come straight from the view, so they reflect the last setShadowLayer
     * call, in pixels.
     */
    public static float getShadowX(){
        return tv_text_view.getShadowDx();
    }
    public static float getShadowY(){
        return tv_text_view.getShadowDy();
    }
    public static float getTextShadowsize(){
        return tv_text_view.getShadowRadius();
    }
    /**
     * Returns the static accumulated size rather than the view's current size, so it stays 0 until
     * the size seek bar has moved in some dialog.
     */
    public static float getTextSize(){
        return textsize1;
    }
    /**
     * Preview text; the close button sets it to an empty string before done() runs.
     */
    public static  String getText(){
        return tv_text_view.getText().toString();
    }

    /**
     * Prepares the dialog for the sticker about to be edited. When the sticker's stored text
     * equals defaultStr, both views are reset: the input becomes empty, black and 24 sp, and the
     * preview becomes empty, red and 50 sp in font12, with no shadow or shader. Otherwise the
     * preview keeps its text and style. Only the input is restyled, to black 40 sp with no shader
     * or shadow, and the keyboard is hidden.
     */
    public void setBubbleTextView(StickerViewText bubbleTextView2) {
        this.bubbleTextView = bubbleTextView2;
        if (defaultStr.equals(StickerViewText.getmStr())) {
            et_bubble_input.setText("");
            et_bubble_input.setTextSize(24);
            et_bubble_input.setTextColor(Color.BLACK);
            et_bubble_input.setHintTextColor(Color.BLACK);
            et_bubble_input.getPaint().setShader(null);

            tv_text_view.setText("");
            tv_text_view.setTextSize(50);
            tv_text_view.setShadowLayer(0, 0, 0, 0);
            tv_text_view.getPaint().setShader(null);
            tv_text_view.setTextColor(Color.RED);
            tv_text_view.setHintTextColor(Color.RED);
            tv_text_view.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/font12.ttf"));

        }else{
            et_bubble_input.setTextSize(40);
            et_bubble_input.setTextColor(Color.BLACK);
            et_bubble_input.setHintTextColor(Color.BLACK);
            et_bubble_input.getPaint().setShader(null);
            et_bubble_input.setShadowLayer(0,0,0,0);

            InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
        }
    }
    StickerTextView tv_sticker;
    /**
     * Runs once from each constructor. setContentView must come before every findViewById here,
     * and the lists have to be filled before any tab opens its panel, since the adapters are built
     * on them. Tab clicks call allHideMenu and then the panel's setup method. The font panel's
     * setup also runs here, so its list and size bar work from the start.
     */
    private void initView() {
        tv_sticker = new StickerTextView(getContext());
        setContentView(R.layout.activity_text);

        et_bubble_input =  findViewById(R.id.et_bubble_input);

        tv_text_view = findViewById(R.id.tv_bubble_input);
        Const.bgfr = 1;
        // The new preview has no gradient and this dialog no gradAdapter yet.
        gradientSelected = false;

        // First watcher copies the whole input into the preview after every edit. Only the text
        // changes, so the preview's colour, shader, font and shadow persist while typing.
        et_bubble_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if(s.length() >= 0){
                tv_text_view.setText(s.toString());}
                length=tv_text_view.getText().length();


            }
        });
        // Second watcher enforces numberOfLines. beforeTextChanged saves the text as it was before
        // the edit. If the edited text now lays out on more than five lines, the saved text is put
        // back. That setText fires both watchers again, so the preview also returns to the saved
        // text.
        et_bubble_input.addTextChangedListener(new TextWatcher() {

            private String text;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                text = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                int lineCount = et_bubble_input.getLineCount();
                // getLineCount counts laid-out lines, soft wraps included. A long single paragraph
                // can therefore hit the limit too: six wrapped lines with no newline restore the
                // previous text.
                if (lineCount > numberOfLines) {
                    et_bubble_input.setText(text);
                    Toast.makeText(mContext, "Maximum 5 Rows only", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Only an Enter key-down is examined. Once the input already has five or more lines, that
        // key is consumed with a toast so no new line starts. Enter below the limit, any other key
        // and any other action return false and are handled normally.
        et_bubble_input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                int lineCount = ((EditText)v).getLineCount();

                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if(lineCount  >= numberOfLines){
                        Toast.makeText(mContext, "Maximum 5 rows only", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                else{
                    return false;
                }
                return lineCount >= numberOfLines;
            }
        });

        gradListview = findViewById(R.id.gradListView);
        colorList = findViewById(R.id.simpleGridView);
        shaderGrid = findViewById(R.id.shaderGridView);
        shaderGrid2=findViewById(R.id.shaderGridView2);
        shaderGrid3=findViewById(R.id.shaderGridView3);
        // The colour swatches and the gradients (top and bottom colour) come from resource arrays.
        for (String colour : mContext.getResources().getStringArray(R.array.text_colors)) {
            // Each colour string later goes to Color.parseColor on a tap. Every entry of
            // text_colors must be in a form it accepts, such as #RRGGBB, or the tap throws
            // IllegalArgumentException.
            colorItems.add(new Item(colour, R.drawable.color));
        }
        String[] top = mContext.getResources().getStringArray(R.array.gradient_colors1);
        String[] bottom = mContext.getResources().getStringArray(R.array.gradient_colors2);
        // Rows pair top[i] with bottom[i], and the row count follows gradient_colors1.
        // gradient_colors2 needs at least as many entries, or bottom[i] throws
        // ArrayIndexOutOfBoundsException. Both arrays fall under the same Color.parseColor rule.
        for (int i = 0; i < top.length; i++) {
            gradList.add(new Item2(top[i], bottom[i], R.drawable.color));
        }

        //Images Coloring Starts
        shaderList.add(new ShaderItem(R.drawable.one));
        // Grid order is list order, and each click handler looks up its list by position.
        // Reordering these lines reorders both the grid and the texture each cell applies.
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

        // Second texture grid, shown when shader2 is tapped.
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

        // Third texture grid, shown when shader3 is tapped.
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

        // The five panels, shown one at a time: rm1 font and size, rm2 solid colour, rm3 shadow,
        // rm4 textures, rm5 gradients.
        rm1 = findViewById(R.id.rightmenu);
        rm2 = findViewById(R.id.rightmenu2);
        rm3=findViewById(R.id.rightmenu3);
        rm4=findViewById(R.id.rightmenu4);
        rm5=findViewById(R.id.rightmenu5);

        colorSeekBar = findViewById(R.id.colorSlider);
        colorSeekBar2 = findViewById(R.id.colorSlider2);


        // fontProvider supplies the font names. When a font is applied, each name also forms the
        // asset path fonts/<name>.ttf.
        fontProvider = new FontProvider(mContext.getResources());
        back=findViewById(R.id.close);
        font=findViewById(R.id.fontpane);
        txtclr=findViewById(R.id.colorpane);
        gradient=findViewById(R.id.gradientpane);
        shadowpane=findViewById(R.id.shadowpane);
        shaderpane=findViewById(R.id.shaderpane);
        ok=findViewById(R.id.done);

        tTextIv = findViewById(R.id.tTextIV);


        tCloseIv = findViewById(R.id.tCloseIV);


        tFontIv = findViewById(R.id.tFontIV);
        tFontTv = findViewById(R.id.tFontTV);

        changeTextEntityFont();

        // Focus and an implicit keyboard request at build time; show() toggles the keyboard again
        // shortly after the window appears.
        et_bubble_input.requestFocus();
        InputMethodManager imm=(InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_bubble_input, InputMethodManager.SHOW_IMPLICIT);
        // Tapping the input after a panel has hidden the keyboard brings the keyboard back.
        et_bubble_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_bubble_input.requestFocus();
                InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_bubble_input, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Close empties str and the preview directly, so done() hands an empty string to the
        // callback. The input keeps its text, and the dialog stays open when no callback is set.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str="";
                tv_text_view.setText(str);
                done();
            }
        });

        // Each tab follows the same order. It turns its own background white and the other four
        // black, hides the keyboard, hides all panels and shows its own. It then rebuilds that
        // panel's adapters and listeners.
        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font.setBackgroundColor(Color.WHITE);

                txtclr.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                gradient.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shaderpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shadowpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));

                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                allHideMenu();
                rm1.setVisibility(View.VISIBLE);
                changeTextEntityFont();
            }
        });

        txtclr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtclr.setBackgroundColor(Color.WHITE);
                font.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                gradient.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shadowpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shaderpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));


                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                allHideMenu();
                rm2.setVisibility(View.VISIBLE);
                changeTextEntityColor();
            }
        });

        shadowpane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shaderpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                font.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                txtclr.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                gradient.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shadowpane.setBackgroundColor(Color.WHITE);

                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                allHideMenu();
                rm3.setVisibility(View.VISIBLE);
                // changeTextShadowColor sets panel visibility again itself, using INVISIBLE
                // instead of GONE for the other panels.
                changeTextShadowColor();
            }
        });

        shaderpane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shaderpane.setBackgroundColor(Color.WHITE);
                font.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                txtclr.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                gradient.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shadowpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));


                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                allHideMenu();
                rm4.setVisibility(View.VISIBLE);
                changeTextShader();
            }
        });

        gradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                txtclr.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shaderpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shadowpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                gradient.setBackgroundColor(Color.WHITE);



                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                allHideMenu();
                rm5.setVisibility(View.VISIBLE);
                changeTextGradient();
            }
        });


        // Reads the preview text. A single space alone just dismisses, without the callback.
        // Anything else, empty text included, runs done() and then hands an Intent for FrameView
        // to Admob_Interstitial, whether or not done() closed the dialog. The cast requires
        // mContext to be an Activity, or it throws ClassCastException.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str = tv_text_view.getText().toString();
                if(" ".equals(str)){
                    dismiss();
                } else {

                    done();

                    new Admob_Interstitial((Activity) mContext).Show_StartActivity(new Intent(mContext, FrameView.class), false);

                }
            }
        });


    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden panels take no space and the panel that is shown
     * can fill the area.
     */
    public void allHideMenu(){
        rm1.setVisibility(View.GONE);
        rm2.setVisibility(View.GONE);
        rm3.setVisibility(View.GONE);
        rm4.setVisibility(View.GONE);
        rm5.setVisibility(View.GONE);
    }


    @Override
    public void show() {
        super.show();
        // toggleSoftInput flips the keyboard's state rather than forcing it open. After 100 ms it
        // shows the keyboard if the request in initView did not, and hides it if that request did.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        },100);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden through the input's window token, while the window still holds
        // it: before super.dismiss().
        InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

        super.dismiss();
    }

    /**
     * Without a callback done() does nothing, so back press and the close button leave the dialog
     * open.
     */
    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }

    /**
     * Texts over 300 characters make it return with no effect; a 301-character preview keeps the
     * dialog open. Otherwise, with a callback set, str becomes the preview text or an empty
     * string, and dismiss() hides the keyboard and closes the window. Only then does the callback
     * run, with bubbleTextView, which is null if the first constructor was used and
     * setBubbleTextView was never called.
     */
    private void done() {
        if (tv_text_view.getText().toString().length() <= 300) {

            if (mCompleteCallBack != null) {
                if (!TextUtils.isEmpty(tv_text_view.getText())) {
                    str = tv_text_view.getText().toString();
                } else {
                    str = "";
                }

                dismiss();
                mCompleteCallBack.onComplete(bubbleTextView, str);

            }
        }
    }

    /**
     * Rebuilds the swatch grid's adapter and rewires both the grid and the colour slider each time
     * the colour tab opens. Swatches and slider both clear the shaders before applying a solid
     * colour to the preview, and both drop an active gradient.
     */
    private void changeTextEntityColor() {

        colorMode=0;
        // colorMode2 stays 0 only until a color has been chosen, so the slider is reset to the start
        // only on the first opening.
        if (colorChanged){
            colorMode2=1;
        }else{
            colorMode2=0;
        }

        MyAdapter myAdapter=new MyAdapter(getContext(),R.layout.grid_view_items,colorItems);
        colorList.setAdapter(myAdapter);
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                colorChanged=true;
                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                colorMode2=1;
                // A paint's shader takes over from its colour when drawing, so both shaders are
                // cleared for the solid colour to show. The input's own colour is left as it was.
                tv_text_view.getPaint().setShader(null);
                et_bubble_input.getPaint().setShader(null);

                str=(colorItems.get(position).getColorName());

                // setShader on the paint does not invalidate the view. The setText and
                // setTextColor calls that follow do, so the preview redraws with the change.
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.setHintTextColor(Color.parseColor(str));
                tv_text_view.setTextColor(Color.parseColor(str));
                myAdapter.notifyDataSetChanged();

                // gradientSelected marks a gradient as active. Clearing it and resetting the gradient
                // row's image shows that the gradient no longer applies.
                if(gradientSelected){
                    gradientSelected=false;
                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                    gradAdapter.notifyDataSetChanged();
                }

            }

        });
        if (colorMode==1&&colorMode2==0) {

            colorSeekBar.setMaxPosition(100);
            colorSeekBar.setColorSeeds(R.array.material_colors);
            colorSeekBar.setColorBarPosition(colori);
            colorSeekBar.setAlphaBarPosition(alphai);
            colorSeekBar.setShowAlphaBar(true);
            colorSeekBar.setBarHeight(10);
            colorSeekBar.setThumbHeight(30);
            colorSeekBar.setBarMargin(10);
        }
        // colorMode is 0 here, so this branch runs while colorChanged is false and the slider
        // starts from position 0 with the alpha bar shown. After any pick colorMode2 is 1 and the
        // slider is left where it was.
        if (colorMode==0&&colorMode2==0) {
            colorSeekBar.setMaxPosition(100);
            colorSeekBar.setColorSeeds(R.array.material_colors);
            colorSeekBar.setColorBarPosition(0);
            colorSeekBar.setAlphaBarPosition(0);
            colorSeekBar.setShowAlphaBar(true);
            colorSeekBar.setBarHeight(10);
            colorSeekBar.setThumbHeight(30);
            colorSeekBar.setBarMargin(10);
        }


        // Every slider move sets colorMode to 1 and colorMode2 to 0 just before the check, so the
        // block always runs. The shaders are cleared, the preview takes the slider colour, and
        // colori and alphai record where the slider stands.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                colorChanged=true;
                colorMode2=0;
                colorMode=1;
                seekbarclr = color;
                tv_text_view.getPaint().setShader(null);
                et_bubble_input.getPaint().setShader(null);
                if (colorMode==1&&colorMode2==0) {
                    InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                    tv_text_view.setHintTextColor(seekbarclr);
                    tv_text_view.setTextColor(seekbarclr);
                    colori = colorBarPosition;
                    alphai = alphaBarPosition;
                    myAdapter.notifyDataSetChanged();
                }
                if (gradientSelected) {
                    gradientSelected = false;
                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                }

                color = colorSeekBar.getAlphaValue();


            }
        });
    }

    /**
     * Wires the shadow panel: one colour slider and three seek bars for blur radius, x offset and
     * y offset. All of them end in setShadowLayer(shadowRadius, setx, sety, shadowclr), except the
     * colour slider before any seek bar has moved. Each seek bar adds the change since its last
     * reported progress to its value instead of using the progress directly. The bars are restored
     * from the stored values on each opening.
     */
    private void changeTextShadowColor(){

        // INVISIBLE keeps the other panels' space in the layout, unlike the GONE that allHideMenu
        // uses.
        rm1.setVisibility(View.INVISIBLE);
        rm3.setVisibility(View.VISIBLE);
        rm4.setVisibility(View.INVISIBLE);
        rm2.setVisibility(View.INVISIBLE);
        rm5.setVisibility(View.INVISIBLE);


        shadowseekbar=findViewById(R.id.seekBar3);
        seekBar2=findViewById(R.id.seekBar4);
        seekBar3=findViewById(R.id.seekBar5);

        colorSeekBar2.setMaxPosition(100);
        colorSeekBar2.setColorSeeds(R.array.material_colors);
        // Puts the bar back where the last shadow colour was chosen; 0 on the first opening.
        colorSeekBar2.setColorBarPosition(shadowColorPosition);
        colorSeekBar2.setBarHeight(10);
        colorSeekBar2.setThumbHeight(30);
        colorSeekBar2.setBarMargin(10);
        colorSeekBar2.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                shadowclr = color;
                shadowColorSet=true;
                // Before any seek bar has moved, the colour bar position doubles as the blur
                // radius. Position 20 gives setShadowLayer(20, setx, sety, color), a 20-pixel
                // blur. After a seek bar has moved, the stored shadowRadius is used instead.
                if(shadowColorSet){
                    if(!shadowSizeSet){
                        tv_text_view.setShadowLayer(colorBarPosition,setx,sety, shadowclr);}
                    if(shadowSizeSet){
                        InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                        tv_text_view.setShadowLayer(shadowRadius,setx,sety,shadowclr);}}

                shadowColorPosition = colorBarPosition;
            }
        });

        // shadowRadius only grows by deltas, with the first change measured from 0, so it matches
        // the bar's progress and this puts the bar back where it was. On the first call no
        // listener is attached yet, so nothing fires.
        shadowseekbar.setProgress(shadowRadius);

        shadowseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                shadowSizeSet=true;
                // For example, progress going from 10 to 25 adds 15 to shadowRadius and stores 25
                // as the new reference.
                shadowRadius+=progress-shadowRadiusProgress;

                shadowRadiusProgress = progress;
                tv_text_view.setShadowLayer(shadowRadius,setx,sety,shadowclr);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        colorSeekBar2.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                shadowclr = color;
                shadowColorSet=true;
                if(shadowColorSet){
                    if(!shadowSizeSet){
                        tv_text_view.setShadowLayer(colorBarPosition,setx,sety, shadowclr);}
                    if(shadowSizeSet){
                        InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                        tv_text_view.setShadowLayer(shadowRadius,setx,sety, shadowclr);}}


                shadowColorPosition = colorBarPosition;
            }
        });


        seekBar2.setProgress(setx);
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                shadowSizeSet=true;
                // Same delta scheme for the horizontal offset; positive values move the shadow
                // right, in pixels.
                setx+=progress-setxprogress;

                setxprogress = progress;
                tv_text_view.setShadowLayer(shadowRadius,setx,sety,shadowclr);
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
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                shadowSizeSet=true;
                // Vertical offset, same scheme; positive values move the shadow down.
                sety+=progress-setyProgress;

                setyProgress = progress;
                tv_text_view.setShadowLayer(shadowRadius,setx,sety,shadowclr);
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
     * A new adapter is built on each opening, and gradAdapter.iv is what the other panels reset
     * when they clear gradientSelected.
     */
    private void changeTextGradient() {


        gradAdapter = new GradAdapter(getContext(), R.layout.grad_list_items, gradList);

        gradListview.setAdapter(gradAdapter);
        gradListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Clearing the row image goes with setting gradientSelected below, which marks the
                // gradient as the active style.
                gradAdapter.iv.setImageBitmap(null);




                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                // gradientSelected and change record the choice, and the shader itself is also
                // kept in the static sh.
                gradientSelected = true;
                change=position;
                // The gradient runs from y 0 to one line height, and REPEAT starts it again every
                // line height. With a 60-pixel line height the top colour sits at 0, 60, 120 and
                // so on. The height is taken at tap time, so after a size change the old band
                // height stays until a gradient is picked again. Only the preview gets the shader;
                // the input keeps its plain paint.
                sh = new LinearGradient(0, 0, 0, tv_text_view.getLineHeight(), Color.parseColor(gradList.get(position).getcolor1()), Color.parseColor(gradList.get(position).getcolor2()), Shader.TileMode.REPEAT);
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.getPaint().setShader(sh);
                gradAdapter.notifyDataSetChanged();

            }

        });
    }

    /**
     * Sets up the texture panel: three grids over shaderList, shaderList2 and shaderList3, each
     * with its own adapter and click handler. Three tab buttons show one grid at a time with a
     * zoom_in animation. A tapped texture becomes a repeating BitmapShader on the preview paint
     * and drops any active gradient.
     */
    private void changeTextShader() {
        ShaderAdapter shaderAdapter = new ShaderAdapter(getContext(), R.layout.grid_view_items, shaderList);
        shaderGrid.setAdapter(shaderAdapter);
        shaderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                // The cast requires each texture resource to decode to a BitmapDrawable; a vector
                // or other drawable type would throw ClassCastException on tap.
                BitmapDrawable drawable = (BitmapDrawable) getContext().getResources().getDrawable(shaderList.get(position).getShadeImage());

                Bitmap bmp = drawable.getBitmap();

                // REPEAT on both axes tiles the bitmap across the text from the view's origin. A
                // 100 by 100 pixel bitmap repeats every 100 pixels in each direction.
                BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                // Re-setting the text from the input makes the view redraw with the new shader.
                tv_text_view.setText(et_bubble_input.getText().toString());

                tv_text_view.getPaint().setShader(shader);

                if(gradientSelected){
                    gradientSelected=false;
                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                }


                shaderAdapter.notifyDataSetChanged();
            }

        });

        // The second and third grids share ShaderAdapter2.
        ShaderAdapter2 shaderAdapter2 = new ShaderAdapter2(getContext(), R.layout.grid_view_items, shaderList2);
        shaderGrid2.setAdapter(shaderAdapter2);
        shaderGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                BitmapDrawable drawable = (BitmapDrawable) getContext().getResources().getDrawable(shaderList2.get(position).getShadeImage());

                Bitmap bmp = drawable.getBitmap();

                BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                tv_text_view.setText(et_bubble_input.getText().toString());

                tv_text_view.getPaint().setShader(shader);

                if(gradientSelected){
                    gradientSelected=false;
                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                }


                shaderAdapter2.notifyDataSetChanged();
            }

        });
        ShaderAdapter2 shaderAdapter3 = new ShaderAdapter2(getContext(), R.layout.grid_view_items, shaderList3);
        shaderGrid3.setAdapter(shaderAdapter3);
        shaderGrid3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                BitmapDrawable drawable = (BitmapDrawable) getContext().getResources().getDrawable(shaderList3.get(position).getShadeImage());

                Bitmap bmp = drawable.getBitmap();

                BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                tv_text_view.setText(et_bubble_input.getText().toString());

                tv_text_view.getPaint().setShader(shader);

                if(gradientSelected){
                    gradientSelected=false;
                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                }


                shaderAdapter3.notifyDataSetChanged();
            }

        });


        // firstShade to thirdShade hold the three shader grids. shade1 to shade3 are the buttons that
        // switch between them.
        RelativeLayout firstShade = findViewById(R.id.firstShade);
        RelativeLayout secondShade = findViewById(R.id.secondShade);
        RelativeLayout thirdShade = findViewById(R.id.thirdShade);

        LinearLayout shade1 = findViewById(R.id.shader1);
        LinearLayout shade2 = findViewById(R.id.shader2);
        LinearLayout shade3 = findViewById(R.id.shader3);

        // Each tab button hides the keyboard and moves the round_button background to itself. It
        // then hides the other two grids and starts a fresh zoom_in on its own grid.
        shade1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                explode = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
                shade3.setBackgroundResource(0);
                shade2.setBackgroundResource(0);
                shade1.setBackgroundResource(R.drawable.round_button);
                // A parent still draws a child that has an animation attached, even when the child
                // is invisible. The other grids' animations are therefore cleared as they are
                // hidden.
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
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                explode1 = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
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
            public void onClick(View v) {

                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                explode2 = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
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
            }
        });

    }
    private void changeBackgroundColor(int color) {
        et_bubble_input.setTextColor(color);
    }
    /**
     * Wires the size seek bar and the font list. Size changes accumulate in the static textsize1
     * and go straight to the preview. A tapped font is loaded from assets and applied together
     * with the current size: directly for even positions, around a rewarded interstitial for odd
     * ones.
     */
    private void changeTextEntityFont() {
        seekBar=findViewById(R.id.seekBar1);
        // On the first call no listener is attached yet, so this only moves the thumb. On later
        // openings the previous listener is still attached and the jump to 50 counts as a change;
        // from progress 60 it takes 10 off textsize1.
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // textsize1 and saveProgress are static, so the size carries over to later dialogs
                // and a drag there moves it only by the change. The same value
                // is mirrored into BubbleTextView.previewsize.
                textsize1+=(progress-saveProgress);
                BubbleTextView.previewsize=textsize1;
                saveProgress = progress;
                // setTextSize takes sp. From saveProgress 0 and textsize1 0, a drag to 30 gives 30
                // sp, and a further drag to 45 adds 15 for 45 sp.
                tv_text_view.setTextSize(textsize1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each name must match an asset file fonts/<name>.ttf; createFromAsset throws a
        // RuntimeException when the file is absent.
        final List<String> fontNames = fontProvider.getFontNames();
        ListView fontList = findViewById(R.id.fontlist);
        FontsAdapter fontsAdapter = new FontsAdapter(mContext, fontNames, fontProvider);
        fontList.setAdapter(fontsAdapter);
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    final int position, long id) {
                // Even positions apply the font directly; odd positions apply it after a rewarded ad
                if (position % 2 == 0) {
                    InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                    fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(position) + ".ttf");
                    fontsAdapter.notifyDataSetChanged();
                    // A textsize1 of 0 means the size bar never moved, so 50 sp is used; any other
                    // value, such as 62, is applied as it is.
                    if (textsize1 == 0) {
                        tv_text_view.setTextSize(50);
                    } else
                        tv_text_view.setTextSize(textsize1);
                    tv_text_view.setTypeface(fonttype);
                } else {
                    // For odd positions the font is applied in three places: when the ad fails to
                    // load, fails to show, or is closed after showing. Earning the reward only
                    // closes the waiting dialog. The font is therefore applied whether or not the
                    // reward was earned, as long as one of those callbacks runs.
                    dialog = new Dialog(getContext(), R.style.fulldialog);

                    dialog.setContentView(R.layout.ads_dialog);
                    // A full-screen waiting dialog shows an image loaded with Glide while the ad
                    // loads. Every path below dismisses it, and dismissing a dialog that is
                    // already closed has no effect.
                    animation_view = dialog.findViewById(R.id.animation_view);

                    Glide.with(getContext()).load(R.drawable.cut).into(animation_view);
                    dialog.show();
                    // Loading is asynchronous and its callbacks arrive later, which is why
                    // position is final and fontNames is captured for them.
                    RewardedInterstitialAd.load(getContext(), Admob_Key.AM_REWARD_ID,
                            new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                                    Log.e("TAG", "onAdLoaded");
                                    dialog.dismiss();
                                    // show needs an Activity, so mContext must be one. The waiting
                                    // dialog has already been dismissed at this point, as soon as
                                    // the ad loaded.
                                    ad.show((Activity) mContext, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                                            dialog.dismiss();

                                        }
                                    });

                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.i("TAG", "onAdFailedToShowFullScreenContent");
                                            InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                                            // Same steps as the even-position path: load the
                                            // typeface, then apply the size and the font to the
                                            // preview.
                                            fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(position) + ".ttf");
                                            fontsAdapter.notifyDataSetChanged();
                                            if (textsize1 == 0) {
                                                tv_text_view.setTextSize(50);
                                            } else
                                                tv_text_view.setTextSize(textsize1);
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
                                            InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                                            fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(position) + ".ttf");
                                            fontsAdapter.notifyDataSetChanged();
                                            if (textsize1 == 0) {
                                                tv_text_view.setTextSize(50);
                                            } else
                                                tv_text_view.setTextSize(textsize1);
                                            tv_text_view.setTypeface(fonttype);

                                            dialog.dismiss();
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad");
                                    InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                                    // Without an ad, the font is applied right away, the same way
                                    // as for an even position.
                                    fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(position) + ".ttf");
                                    fontsAdapter.notifyDataSetChanged();
                                    if (textsize1 == 0) {
                                        tv_text_view.setTextSize(50);
                                    } else
                                        tv_text_view.setTextSize(textsize1);
                                    tv_text_view.setTypeface(fonttype);

                                    dialog.dismiss();
                                }
                            });
                }
            }
        });
    }

    /**
     * Loads zoom_in into the shared explode field, which the first texture tab also reloads on
     * each click, and returns it.
     */
    public Animation AnimationInitialization(Context context) {
        explode = AnimationUtils.loadAnimation(context, R.anim.zoom_in);

        return explode;
    }
    /**
     * Starts a fresh zoom_in on the given layout, keeps it in rightin and returns it.
     */
    private Animation changeAnimation(LinearLayout layout) {
        Animation myAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        layout.startAnimation(myAnimation);
        rightin=myAnimation;
        return rightin;
    }

    /**
     * Receives the sticker view held by the dialog, which may be null, and the final text, which
     * is empty when the preview was empty or close was pressed. done() calls it after the dialog
     * has been dismissed.
     */
    public interface CompleteCallBack {
        void onComplete(View v, String text);
    }

    /**
     * Null until setCompleteCallBack is called; after the length test, done() checks it before
     * doing anything else.
     */
    private CompleteCallBack mCompleteCallBack;

    /**
     * Back goes through done() instead of the default cancel. It only closes the dialog when a
     * callback is set and the text has at most 300 characters.
     */
    @Override
    public void onBackPressed() {
        done();
    }



}
