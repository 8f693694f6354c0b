/*
 * Edits the text and style of a sticker in a full-screen dialog, with a live preview. Typing in
 * et_bubble_input is copied into the preview tv_text_view, which is capped at five lines. Five
 * tool tabs (font, color, shadow, pattern, gradient) each show their own right-hand menu and then
 * rebuild its adapters and listeners, which restyle the preview's paint, shadow, typeface or size.
 * Static getters let other code read the preview's final style after the dialog closes. The close
 * view, the back key and the done button all go through done(), which dismisses the dialog and
 * passes bubbleTextView and the text to the registered CompleteCallBack.
 */
package galmevex.autocam.editor.Editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
 * Much of the state is static and shared across instances. Each construction runs initView, which
 * rebinds et_bubble_input and tv_text_view, so the static getters read from the most recently
 * built dialog and throw NullPointerException if no instance has been built yet.
 */
public class BubbleInputDialog extends Dialog {
    //region 常量:
    /**
     * 最大长度字数
     */
    private static final int MAX_COUNT = 33;
    /**
     * True only while a gradient from gradList is the preview's shader. The color, slider and
     * pattern handlers test it before resetting the gradient row image through gradAdapter.
     * initView sets it back to false for every new instance, so it never refers to an adapter from
     * an older dialog.
     */
    public static Boolean gradientSelected = false;
    public static LinearLayout gl = null;

    //endregion
    public static LinearLayout fl;
    /**
     * The editing field. The first text watcher in initView mirrors its text into tv_text_view,
     * and every style handler copies its text into the preview again before applying a new style.
     */
    public static EditText et_bubble_input;
    /**
     * The preview whose paint shader, shadow layer, typeface and text color the static getters
     * report.
     */
    public static TextView tv_text_view;
    /**
     * Set by the first text watcher to the preview's character count after every edit.
     */
    public static int length = 0;
    public static LinearLayout cl;
    /**
     * The most recent gradient built by the gradient list handler; the same object is installed on
     * the preview paint.
     */
    public static Shader sh = null;
    public static LinearLayout srl = null;
    /**
     * Shared scratch string. The color swatch handler stores the chosen color name in it, while
     * the done button, the close view and done() store the final text. Whichever ran last decides
     * its value.
     */
    public static String str = null;
    public static LinearLayout swl = null;
    public static ImageView tCloseIv = null, tFontIv = null, tTextIv = null;
    public static TextView tCloseTv = null, tFontTv = null, tTextTv = null;
    private LinearLayout font;
    private LinearLayout txtclr;
    private LinearLayout gradient;
    private LinearLayout shadowpane;
    private RelativeLayout ok;
    private RelativeLayout back;
    private LinearLayout shaderpane;
    private BottomNavigationView bottomNavigationView;
    public static ArrayList<View> tViews = null;
    private int colori = 0;
    private int alphai = 0;
    int startColorValue = Integer.parseInt("00AA10", 16);
    int endColorValue = Integer.parseInt("0FFF99", 16);
    /**
     * Filled from R.array.text_colors in initView. Each entry's name is later passed to
     * Color.parseColor, so every array entry must be a color string that method accepts.
     */
    ArrayList<Item> colorItems = new ArrayList<>();
    public static int tcolor = Color.BLACK;
    private Boolean boldFlag1 = true;
    private Boolean boldFlag2 = boldFlag1, boldFlag3 = boldFlag2;
    private Boolean boldFlag4 = boldFlag3, boldFlag5 = boldFlag4;
    private Boolean colorChanged = false;
    private int currentBackgroundColor = Color.WHITE;
    /**
     * Bound in changeTextShadowColor. shadowseekbar (R.id.seekBar3) drives the blur radius,
     * seekBar2 (R.id.seekBar4) the x offset and seekBar3 (R.id.seekBar5) the y offset; the field
     * names do not match the view ids.
     */
    private SeekBar seekBar2, shadowseekbar, seekBar3;
    private SeekBar seekbarT;
    private Boolean shadowColorSet = false;
    /**
     * Shadow state kept across reopenings of the shadow pane within one dialog. shadowclr and
     * shadowColorPosition hold the last color and its bar position. shadowRadius, setx and sety
     * are the accumulated shadow values, and shadowRadiusProgress is the radius slider's last
     * progress, used for delta updates.
     */
    private int shadowclr = 0, shadowColorPosition = 0, shadowRadius = 0, setx, sety, shadowRadiusProgress;
    /**
     * Becomes true once any of the three shadow sliders moves. From then on, color changes keep
     * the slider radius instead of using the color bar position as the radius.
     */
    private Boolean shadowSizeSet = false;
    /**
     * The text size slider's last progress; textsize1 moves by the difference from it. Both are
     * static, so a new dialog continues from the previous dialog's values.
     */
    private static int saveProgress;
    /**
     * The preview size in scaled pixels, as TextView.setTextSize(float) takes it. It stays 0 until
     * the size slider first moves, and the font handlers treat 0 as a size of 50.
     */
    public static float textsize1;
    private SeekBar seekBar;
    int discrete = 00, start = 0, end = 100;
    int start_pos = 0, start_position = 0;

    private int seekbarclr = 0;
    private Boolean fontc = false, fontsize = false;

    float[] hsl = {0.0f, 0.65f, 0.5f};
    /**
     * Decide whether changeTextEntityColor resets the color bar. colorMode2 becomes 1 after a
     * swatch pick; the slider sets colorMode to 1 and colorMode2 to 0.
     */
    private int colorMode, colorMode2;
    private ColorSeekBar colorSeekBar2, colorSeekBar;
    private Button sizedesc, sizeinc, txtcolor;
    /**
     * Both constructors set this to "". setBubbleTextView compares it with
     * StickerViewText.getmStr() to tell an empty sticker from one that already has text.
     */
    private final String defaultStr;
    private StickerViewText bubbleTextView;
    public RelativeLayout rm1, rm2, rm3, rm4, rm5;
    RelativeLayout rmRL = findViewById(R.id.rightmenu);
    private ImageView animation_view;

    GradAdapter gradAdapter;
    private Dialog dialog;
    /**
     * One list per pattern grid, each filled with 18 drawables in initView. A tapped position
     * indexes straight into the matching list.
     */
    ArrayList<ShaderItem> shaderList = new ArrayList<>(), shaderList2 = new ArrayList<>(), shaderList3 = new ArrayList<>();
    public Shader shader2;
    /**
     * Position in gradList of the gradient picked most recently.
     */
    public static int change;
    private Context mContext;
    /**
     * The last progress of the x and y offset sliders, used the same way shadowRadiusProgress is
     * used for the radius.
     */
    private int setxprogress;
    private int setyProgress;

    String hexStringStart = "00AA10", hexStringEnd = "0FFF99";

    GridView colorList, shaderGrid, shaderGrid2, shaderGrid3;

    int[] logos = new int[]{R.drawable.color, R.drawable.color, R.drawable.color, R.drawable.color, R.drawable.color, R.drawable.color};
    ArrayList<Item2> gradList = new ArrayList<>();

    ListView gradListview;
    /**
     * 行数
     */
    private int numberOfLines = 5;
    int mDefaultColor = Color.RED;
    private TextView tv_action_done;
    private TextView tv_show_count;
    private FontProvider fontProvider;
    private StickerTextView tv_sticker;

    private Animation rightin, explode, explode1, explode2;
    /**
     * The typeface most recently applied to the preview by the font list, shared by the even and
     * odd position paths.
     */
    private static Typeface fonttype;
    //region 公共方法:

    /**
     * Get text color of the preview TextView
     *
     * @return returns integer representing color value
     */
    public static int getTextColor() {
        // The returned color is the one setTextColor last set, even while a gradient or pattern
        // shader on the paint is what actually draws the text.
        return tv_text_view.getCurrentTextColor();
    }
    public static Typeface getTextfont() {
        return tv_text_view.getTypeface();
    }
    public static Shader getTextShader() {
        // Returns the gradient or pattern shader left on the preview paint. It is null after a
        // color swatch or slider pick, and after setBubbleTextView resets an empty sticker.
        return tv_text_view.getPaint().getShader();
    }

    public static int getTextShadow() {
        // The shadow getters read whatever setShadowLayer last set in the shadow pane. All of them
        // are 0 after the reset branch of setBubbleTextView.
        return tv_text_view.getShadowColor();
    }

    public static float getShadowX() {
        return tv_text_view.getShadowDx();
    }

    public static float getShadowY() {
        return tv_text_view.getShadowDy();
    }

    public static float getTextShadowsize() {
        return tv_text_view.getShadowRadius();
    }

    public static float getTextSize() {
        // Returns textsize1, not the view's size. Until the slider moves it is 0, even though the
        // preview may be drawn at 50 after a reset or a font pick.
        return textsize1;
    }

    /**
     * Get text of the preview TextView
     *
     * @return returns string of the preview TextView
     */
    public static String getText() {
        return tv_text_view.getText().toString();
    }

    /**
     * Stores the sticker that the callback will receive, then resets according to the sticker
     * text. If StickerViewText.getmStr() equals defaultStr (""), both views are cleared and the
     * preview returns to size 50, red, no shadow, no shader and font12. Otherwise the preview
     * keeps its text and style, and only the input is restyled (size 40, black, no shader or
     * shadow) with the keyboard hidden.
     */
    public void setBubbleTextView(StickerViewText stickerViewText) {
        bubbleTextView = stickerViewText;
        if (defaultStr.equals(StickerViewText.getmStr())) {
            et_bubble_input.setText("");
            et_bubble_input.setTextSize(24);
            et_bubble_input.setTextColor(Color.BLACK);
            et_bubble_input.setHintTextColor(Color.BLACK);
            et_bubble_input.getPaint().setShader(null);
            tv_text_view.setText("");
            tv_text_view.setTextSize(50);
            tv_text_view.setShadowLayer(0,0,0,0);
            tv_text_view.getPaint().setShader(null);
            tv_text_view.setTextColor(Color.RED);
            tv_text_view.setHintTextColor(Color.RED);
            // Typeface.createFromAsset throws when the asset path is missing, so fonts/font12.ttf
            // must ship in the assets.
            tv_text_view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/font12.ttf"));
        } else {
            et_bubble_input.setTextSize(40);
            et_bubble_input.setTextColor(Color.BLACK);
            et_bubble_input.setHintTextColor(Color.BLACK);
            et_bubble_input.getPaint().setShader(null);
            et_bubble_input.setShadowLayer(0,0,0,0);
            InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
        }
    }

    //endregion

    //region 构造方法:
    public BubbleInputDialog(Context context, int themeResId) {
        super(context, 0);
        this.mContext = context;
        this.defaultStr = "";
        initView();
    }

    /**
     * bubbleTextView is set before initView, so done() can pass it back even if setBubbleTextView
     * is never called.
     */
    public BubbleInputDialog(Context context, StickerViewText stickerViewText) {
        super(context, 0);
        this.mContext = context;
        this.defaultStr = "";
        bubbleTextView = stickerViewText;
        initView();
    }

    //endregion

    //region 初始化布局:

    private CompleteCallBack mCompleteCallBack;

    /**
     * setContentView must run before every findViewById below. Otherwise the lookups return null
     * and the listener calls throw NullPointerException. The method loads the lists, binds the
     * panes, installs listeners and finally wires the font menu so it works before any tab is
     * tapped.
     */
    private void initView() {
        tv_sticker=new StickerTextView(getContext());
        setContentView(R.layout.activity_text);

        et_bubble_input = findViewById(R.id.et_bubble_input);
        tv_text_view = findViewById(R.id.tv_bubble_input);
        Const.bgfr = 1;
        // The new preview has no gradient and this dialog no gradAdapter yet.
        gradientSelected = false;
        // Keeps the preview identical to the input after every edit, including deletions down to
        // empty text.
        et_bubble_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() >= 0)
                    tv_text_view.setText(editable.toString());

                length = tv_text_view.getText().length();

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

        });
        // Saves the text before each edit and restores it when the edit pushes the line count past
        // numberOfLines. For example, a paste that wraps five lines into six puts the five-line
        // text back. Restoring through setText runs both watchers again, but the line count is
        // then back within the cap, so this watcher does not loop. Wrapped lines count too, not
        // only Enter presses.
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
                if (et_bubble_input.getLineCount() > numberOfLines) {
                    et_bubble_input.setText(text);
                    Toast.makeText(mContext, "Maximum 5 Rows only", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Consumes Enter on key-down once the input already has numberOfLines lines, so no sixth
        // line starts. Text that arrives without a key event is caught by the watcher above
        // instead.
        et_bubble_input.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                EditText edtT = (EditText) view;
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN) && (edtT.getLineCount() >= numberOfLines)) {
                    Toast.makeText(mContext, "Maximum 5 rows only", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });

        gradListview = findViewById(R.id.gradListView);
        colorList = findViewById(R.id.simpleGridView);
        shaderGrid = findViewById(R.id.shaderGridView);
        shaderGrid2 = findViewById(R.id.shaderGridView2);
        shaderGrid3 = findViewById(R.id.shaderGridView3);
        // The colour swatches and the gradients (top and bottom colour) come from resource arrays.
        for (String colour : mContext.getResources().getStringArray(R.array.text_colors)) {
            colorItems.add(new Item(colour, R.drawable.color));
        }
        String[] top = mContext.getResources().getStringArray(R.array.gradient_colors1);
        String[] bottom = mContext.getResources().getStringArray(R.array.gradient_colors2);
        // bottom is read at top's indices, so R.array.gradient_colors2 must have at least as many
        // entries as gradient_colors1; any extra bottom entries are ignored.
        for (int i = 0; i < top.length; i++) {
            gradList.add(new Item2(top[i], bottom[i], R.drawable.color));
        }

        // Grid positions follow this add order, not the drawable names: position 11 is thirteen
        // and position 14 is twelve. The same holds for the other two lists.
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

        // The five right-hand menus belong, in order, to the font, color, shadow, pattern and
        // gradient tabs, as their click handlers show.
        rm1 = findViewById(R.id.rightmenu);
        rm2 = findViewById(R.id.rightmenu2);
        rm3 = findViewById(R.id.rightmenu3);
        rm4 = findViewById(R.id.rightmenu4);
        rm5 = findViewById(R.id.rightmenu5);

        colorSeekBar = findViewById(R.id.colorSlider);
        colorSeekBar2 = findViewById(R.id.colorSlider2);

        fontProvider = new FontProvider(mContext.getResources());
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
        // Wires the size slider and the font list up front. Tapping the font tab calls this again,
        // which resets the slider to 50 and builds a new adapter.
        changeTextEntityFont();
        // Focus and an implicit keyboard request are made at construction. show() adds a delayed
        // toggle once the window is up.
        et_bubble_input.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_bubble_input, InputMethodManager.SHOW_IMPLICIT);

        et_bubble_input.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et_bubble_input.requestFocus();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_bubble_input, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Clears the text before done(), so the callback receives "" and the sticker's text is
        // dropped. If no callback is registered, done() does nothing and the dialog stays open.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                str = "";
                tv_text_view.setText(str);
                done();

            }
        });
        // All five tab handlers follow the same steps: highlight their own tab white and the
        // others black, hide the keyboard, hide every menu, show their own menu, then rebuild that
        // menu's adapters and listeners.
        font.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                font.setBackgroundColor(Color.WHITE);
                txtclr.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                gradient.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shaderpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                shadowpane.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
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
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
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
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                allHideMenu();
                rm3.setVisibility(View.VISIBLE);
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
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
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
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                allHideMenu();
                rm5.setVisibility(View.VISIBLE);
                changeTextGradient();
            }
        });
        // A preview of exactly one space dismisses the dialog without calling the callback. Any
        // other text goes through done() and then starts EditorActivity through
        // Admob_Interstitial. The cast to Activity requires that the dialog was built with an
        // Activity context; otherwise it throws ClassCastException.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                str = tv_text_view.getText().toString();
                if (" ".equals(str))
                    dismiss();
                else {
                    done();
                    Admob_Interstitial interstitial = new Admob_Interstitial((Activity) mContext);
                    interstitial.Show_StartActivity(new Intent(mContext, EditorActivity.class), false);
                }
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so hidden menus take no layout space and the shown menu can
     * occupy their area.
     */
    public void allHideMenu(){
        rm1.setVisibility(View.GONE);
        rm2.setVisibility(View.GONE);
        rm3.setVisibility(View.GONE);
        rm4.setVisibility(View.GONE);
        rm5.setVisibility(View.GONE);
    }

    /**
     * The toggle runs 100 ms after super.show(), when the window is up. toggleSoftInput flips the
     * keyboard's current state rather than forcing it open.
     */
    @Override
    public void show() {
        super.show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    /**
     * The keyboard is hidden before super.dismiss(), while the input still has a valid window
     * token.
     */
    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
        super.dismiss();
    }

    //endregion

    //region 事件

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }

    /**
     * 完成事件回调
     */
    public interface CompleteCallBack {
        void onComplete(View view, String text);
    }

    //endregion

    //region 私有方法
    private void done() {

        int textLength = tv_text_view.getText().toString().length();

        if (textLength <= 300) {
            if (mCompleteCallBack != null) {
                if (TextUtils.isEmpty(tv_text_view.getText())) {
                    str = "";
                } else {
                    str = tv_text_view.getText().toString();
                }
                dismiss();
                mCompleteCallBack.onComplete(bubbleTextView, str);
            }
        }

    }


    //endregion

    private void changeTextEntityColor() {
        colorMode = 0;
        if (colorChanged)
            colorMode2 = 1;
        else
            colorMode2 = 0;
        // A new adapter and a new click listener replace the old ones on every opening of the
        // color tab.
        final MyAdapter myAdapter = new MyAdapter(getContext(), R.layout.grid_view_items, colorItems);
        colorList.setAdapter(myAdapter);


        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // A swatch removes the shader from both views so that the plain color shows.
            // Color.parseColor throws IllegalArgumentException on a name it cannot read.
            // gradAdapter is non-null whenever gradientSelected is true, because only the gradient
            // handler sets the flag, and only after creating the adapter.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                colorChanged = true;

                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                colorMode2 = 1;

                tv_text_view.getPaint().setShader(null);
                et_bubble_input.getPaint().setShader(null);

                str = colorItems.get(position).getColorName();
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.setHintTextColor(Color.parseColor(str));
                tv_text_view.setTextColor(Color.parseColor(str));
                myAdapter.notifyDataSetChanged();
                if (gradientSelected) {
                    gradientSelected = false;
                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                    gradAdapter.notifyDataSetChanged();
                }

            }

        });
        if (colorMode == 1 && colorMode2 == 0) {
            colorSeekBar.setMaxPosition(100);
            colorSeekBar.setColorSeeds(R.array.material_colors);
            colorSeekBar.setColorBarPosition(colori);
            colorSeekBar.setAlphaBarPosition(alphai);
            colorSeekBar.setShowAlphaBar(true);
            colorSeekBar.setBarHeight(10);
            colorSeekBar.setThumbHeight(30);
            colorSeekBar.setBarMargin(10);
        }
        // Both values are 0 only until the first color pick in this dialog. After that, later
        // openings leave the bar at the position the user left it.
        if (colorMode == 0 && colorMode2 == 0) {
            colorSeekBar.setMaxPosition(100);
            colorSeekBar.setColorSeeds(R.array.material_colors);
            colorSeekBar.setColorBarPosition(0);
            colorSeekBar.setAlphaBarPosition(0);
            colorSeekBar.setShowAlphaBar(true);
            colorSeekBar.setBarHeight(10);
            colorSeekBar.setThumbHeight(30);
            colorSeekBar.setBarMargin(10);
        }

        // colorMode and colorMode2 are set just before they are tested, so the inner block runs on
        // every slider change. It applies the color and stores the bar and alpha positions in
        // colori and alphai.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                colorChanged = true;
                colorMode2 = 0;
                colorMode = 1;
                seekbarclr = color;
                tv_text_view.getPaint().setShader(null);
                et_bubble_input.getPaint().setShader(null);
                if (colorMode == 1 && colorMode2 == 0) {
                    InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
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
                colorSeekBar.getAlphaValue();
            }

        });
    }

    /**
     * These calls run after the tab handler's allHideMenu, so the other four menus end INVISIBLE
     * rather than GONE and keep their layout space.
     */
    private void changeTextShadowColor() {

        rm1.setVisibility(View.INVISIBLE);
        rm3.setVisibility(View.VISIBLE);
        rm4.setVisibility(View.INVISIBLE);
        rm2.setVisibility(View.INVISIBLE);
        rm5.setVisibility(View.INVISIBLE);

        shadowseekbar = findViewById(R.id.seekBar3);
        seekBar2 = findViewById(R.id.seekBar4);
        seekBar3 = findViewById(R.id.seekBar5);

        // The bar reopens at the last chosen shadow color position.
        colorSeekBar2.setMaxPosition(100);
        colorSeekBar2.setColorSeeds(R.array.material_colors);
        colorSeekBar2.setColorBarPosition(shadowColorPosition);
        colorSeekBar2.setBarHeight(10);
        colorSeekBar2.setThumbHeight(30);
        colorSeekBar2.setBarMargin(10);

        colorSeekBar2.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                shadowclr = color;
                shadowColorSet = true;
                // Until a shadow slider has moved, the color bar position (0 to 100) also serves
                // as the blur radius; for example, position 30 draws a radius-30 shadow at offsets
                // setx and sety. After a slider has moved, shadowRadius is used instead.
                if (shadowColorSet) {
                    if (!shadowSizeSet)
                        tv_text_view.setShadowLayer(colorBarPosition, setx, sety, shadowclr);
                    if (shadowSizeSet) {
                        InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                        tv_text_view.setShadowLayer(shadowRadius, setx, sety, shadowclr);
                    }
                }

                shadowColorPosition = colorBarPosition;
            }

        });

        // setProgress runs before this slider's listener is attached, so restoring the value does
        // not change shadowRadius.
        shadowseekbar.setProgress(shadowRadius);
        shadowseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                shadowSizeSet = true;
                // The radius moves by the slider's change since the last callback, the same delta
                // scheme as the text size slider. Example: shadowRadiusProgress 20 and progress 35 raise
                // shadowRadius by 15.
                shadowRadius += progress-shadowRadiusProgress;
                shadowRadiusProgress= progress;
                // A radius of 0 removes the shadow layer, so offsets alone show no shadow until
                // the radius or the color bar sets a nonzero radius.
                tv_text_view.setShadowLayer(shadowRadius,setx,sety,shadowclr);
            }
        });

        colorSeekBar2.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                shadowclr = color;
                shadowColorSet = true;
                if (shadowColorSet) {
                    if (!shadowSizeSet)
                        tv_text_view.setShadowLayer(colorBarPosition, setx, sety, shadowclr);
                    if (shadowSizeSet) {
                        InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                        tv_text_view.setShadowLayer(shadowRadius, setx, sety, shadowclr);
                    }
                }

                shadowColorPosition = colorBarPosition;
            }

        });

        seekBar2.setProgress(setx);
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                shadowSizeSet = true;
                // setx and setxprogress both start at 0, so setx always equals the current
                // progress: moving from 0 to 12 gives 12, and back to 5 gives 5.
                setx += progress-setxprogress;
                setxprogress=progress;
                tv_text_view.setShadowLayer(shadowRadius, setx, sety, shadowclr);
            }
        });

        seekBar3.setProgress(sety);
        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                shadowSizeSet = true;
                // Same delta scheme as the x offset, so sety tracks the y slider's progress.
                sety +=progress-setyProgress ;
                setyProgress= progress;
                tv_text_view.setShadowLayer(shadowRadius, setx, sety, shadowclr);
            }
        });

    }

    /**
     * Opening the gradient tab replaces the adapter and the click listener each time.
     */
    private void changeTextGradient(){
        // A new adapter is built on each open. gradAdapter must exist before any color or pattern
        // handler resets its image, and gradientSelected is only true after a gradient has been
        // picked here.
        gradAdapter = new GradAdapter(getContext(), R.layout.grad_list_items, gradList);
        gradListview.setAdapter(gradAdapter);
        gradListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                gradAdapter.iv.setImageBitmap(null);

                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                // gradientSelected marks that a gradient is the active paint. The color and pattern
                // handlers clear it and reset the gradient row image.
                gradientSelected = true;
                change = position;
                // This is a vertical gradient from y = 0 to one line height of the preview.
                // REPEAT restarts it on each line of text. Both colors go through
                // Color.parseColor, which throws on a string it cannot read.
                sh = new LinearGradient(0, 0, 0, tv_text_view.getLineHeight(), Color.parseColor(gradList.get(position).getcolor1()),
                        Color.parseColor(gradList.get(position).getcolor2()),
                        Shader.TileMode.REPEAT);
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.getPaint().setShader(sh);
                // The gradient itself lives on the preview paint, not in the adapter.
                gradAdapter.notifyDataSetChanged();
            }

        });

    }

    /**
     * Three grids, each backed by its own list. A tap builds a BitmapShader from the drawable's
     * bitmap, tiled REPEAT on both axes, and installs it on the preview. The cast requires each
     * drawable to be a BitmapDrawable; another drawable type throws ClassCastException.
     */
    private void changeTextShader() {

        ShaderAdapter shaderAdapter = new ShaderAdapter(getContext(), R.layout.grid_view_items, shaderList);
        shaderGrid.setAdapter(shaderAdapter);

        shaderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                BitmapShader shader;
                shader = new BitmapShader(((BitmapDrawable) getContext().getResources().getDrawable(shaderList.get(position).getShadeImage())).getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.getPaint().setShader(shader);
                if (gradientSelected) {
                    gradientSelected = false;
                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                }
                shaderAdapter.notifyDataSetChanged();
            }

        });


        // The second and third grids share the ShaderAdapter2 type, each with its own list.
        ShaderAdapter2 shaderAdapter2 = new ShaderAdapter2(getContext(), R.layout.grid_view_items, shaderList2);
        shaderGrid2.setAdapter(shaderAdapter2);
        shaderGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                BitmapShader shader;
                shader = new BitmapShader(((BitmapDrawable) getContext().getResources().getDrawable(shaderList2.get(position).getShadeImage())).getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.getPaint().setShader(shader);
                if (gradientSelected) {
                    gradientSelected = false;
                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                }
                shaderAdapter2.notifyDataSetChanged();
            }
        });

        ShaderAdapter2 shaderAdapter3 = new ShaderAdapter2(getContext(), R.layout.grid_view_items, shaderList3);
        shaderGrid3.setAdapter(shaderAdapter3);

        shaderGrid3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                BitmapShader shader;
                shader = new BitmapShader(((BitmapDrawable) getContext().getResources().getDrawable(shaderList3.get(position).getShadeImage())).getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.getPaint().setShader(shader);

                if (gradientSelected) {
                    gradientSelected = false;
                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                }
                shaderAdapter3.notifyDataSetChanged();
            }
        });
        // The three grid containers, of which only one is visible at a time. The tabs shade1 to
        // shade3 switch between them.
        final RelativeLayout firstShade = findViewById(R.id.firstShade);
        final RelativeLayout secondShade = findViewById(R.id.secondShade);
        final RelativeLayout thirdShade = findViewById(R.id.thirdShade);

        final LinearLayout shade1 = findViewById(R.id.shader1);
        final LinearLayout shade2 = findViewById(R.id.shader2);
        final LinearLayout shade3 = findViewById(R.id.shader3);

        // Each tab hides the keyboard, moves the round_button highlight to itself, stops and hides
        // the other two containers, and shows its own container with a freshly loaded zoom_in
        // animation.
        shade1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                explode = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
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
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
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
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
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
     * On the first call the slider has no listener yet, so setProgress(50) only moves the thumb.
     * On later calls the earlier listener is still attached, so this reset fires it and moves
     * textsize1 by 50 minus saveProgress; for example, 70 becomes 50.
     */
    private void changeTextEntityFont() {
        seekBar = findViewById(R.id.seekBar1);
        seekBar.setProgress(50);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // The size moves by the slider's change since the last callback. Starting from 0
                // and 0, moving to 30 gives size 30; moving back to 10 then gives 10.
                textsize1 += (progress - saveProgress);
                tv_text_view.setTextSize(textsize1);
                saveProgress = progress;
                BubbleTextView.previewsize=textsize1;
            }
        });

        // Each name is used as fonts/<name>.ttf, so every name from FontProvider must match an
        // asset file, or createFromAsset throws.
        final List<String> fontNames = fontProvider.getFontNames();

        final ListView fontList = findViewById(R.id.fontlist);
        final FontsAdapter fontsAdapter = new FontsAdapter(mContext, fontNames, fontProvider);

        fontList.setAdapter(fontsAdapter);
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // fonts at odd positions are applied only after a rewarded ad
                if(position%2==0){
                    InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                    fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(position) + ".ttf");
                    fontsAdapter.notifyDataSetChanged();
                    if (textsize1 == 0)
                        tv_text_view.setTextSize(50);
                    else
                        tv_text_view.setTextSize(textsize1);
                    tv_text_view.setTypeface(fonttype);
                }
                else{
                    // An odd position shows a full-screen loading dialog with an animated image
                    // and loads a rewarded interstitial ad. The font is applied on any of three
                    // paths: load failure, show failure or ad dismissal. The reward listener only
                    // closes the loading dialog, so the font is applied when the ad closes,
                    // whether or not a reward was earned.
                    dialog = new Dialog(getContext(),R.style.fulldialog);
                    dialog.setContentView(R.layout.ads_dialog);
                    animation_view=dialog.findViewById(R.id.animation_view);
                    Glide.with(getContext()).load( R.drawable.cut).into(animation_view);
                    dialog.show();

                    RewardedInterstitialAd.load(getContext(), Admob_Key.AM_REWARD_ID,
                            new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                                    Log.e("TAG", "onAdLoaded");
                                    dialog.dismiss();
                                    // Requires an Activity context, like the done button's cast.
                                    rewardedInterstitialAd.show((Activity) mContext,new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            dialog.dismiss();

                                        }
                                    });
                                    rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.i("TAG", "onAdFailedToShowFullScreenContent");
                                            InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                                            // position is captured from the click, so the font
                                            // applied is the one tapped, even though it is applied
                                            // later, after the ad.
                                            fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(position) + ".ttf");
                                            fontsAdapter.notifyDataSetChanged();
                                            if (textsize1 == 0)
                                                tv_text_view.setTextSize(50);
                                            else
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
                                            InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                                            fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(position) + ".ttf");
                                            fontsAdapter.notifyDataSetChanged();
                                            if (textsize1 == 0)
                                                tv_text_view.setTextSize(50);
                                            else
                                                tv_text_view.setTextSize(textsize1);
                                            tv_text_view.setTypeface(fonttype);
                                            dialog.dismiss();

                                        }

                                    });
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad");
                                    InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                                    // If the ad fails to load, the loading dialog closes and the
                                    // font is applied, the same as on the even path.
                                    fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(position) + ".ttf");
                                    fontsAdapter.notifyDataSetChanged();
                                    if (textsize1 == 0)
                                        tv_text_view.setTextSize(50);
                                    else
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
     * Back runs done() instead of the default cancel. If there is no callback, or the text exceeds
     * 300 characters, the back key leaves the dialog open.
     */
    @Override
    public void onBackPressed() {
        done();
    }

    /**
     * Loads zoom_in into the shared explode field, which the first pattern tab also overwrites,
     * and returns the new animation.
     */
    public Animation AnimationInitialization(Context c) {
        explode = AnimationUtils.loadAnimation(c, R.anim.zoom_in);
        return explode;
    }


    /**
     * Starts a newly loaded zoom_in animation on v, keeps it in rightin, and returns it.
     */
    private Animation changeAnimation(LinearLayout v) {
        rightin = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        v.startAnimation(rightin);

        return rightin;
    }
}
