/*
 * Lets the user type sticker text and style a live preview of it (font, size, solid colour,
 * shadow, bitmap texture or two-colour gradient) before handing the text back through a callback.
 * Every edit in the input field is copied into the preview view, and each of the five tabs hides
 * the keyboard, hides all right-hand menus through allHideMenu, shows its own menu and wires that
 * menu's controls again. The input, the preview, the size, the output string and the gradient flag
 * sit in static fields, so the static getters read whatever the most recently built dialog left
 * behind. Closing goes through done(), which dismisses the dialog and calls CompleteCallBack with
 * the sticker and the text. That only happens after setCompleteCallBack has been called. The ok
 * button then also hides the sticker's controls and opens EditorActivity through the interstitial
 * helper.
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
 * Instance fields hold the listeners, adapters and shadow state for one dialog. The static fields
 * below are shared by every instance and are overwritten by each new dialog's initView.
 */
public class BubbleInputDialog1 extends Dialog {
    private static final int MAX_COUNT = 33;
    /**
     * Set to true only in changeTextGradient, after gradAdapter is assigned. Color and texture
     * picks set it back to false and restore gradAdapter.iv's image. Being static, it keeps its
     * value after the dialog instance is gone, until the next dialog's initView clears it.
     */
    public static Boolean gradientSelected = false;
    public static LinearLayout fl, gl = null;
    /**
     * Character count of the preview, refreshed after every edit by the first text watcher in
     * initView.
     */
    public static int length = 0;
    /**
     * Last LinearGradient built by a gradient tap; it stays here after colour or texture picks
     * replace the paint's shader.
     */
    public static Shader sh = null;
    public static LinearLayout srl = null, swl = null;
    public static ImageView tCloseIv = null, tFontIv = null, tTextIv = null;
    public static TextView tCloseTv = null, tFontTv = null, tTextTv = null;
    public static ArrayList<View> tViews = null;
    /**
     * change is set to the list position of the last gradient tap; tcolor starts as black.
     */
    public static int change, tcolor = Color.BLACK;
    public static LinearLayout cl;
    /**
     * Running text size driven by the size seek bar's deltas. It starts at 0 in a fresh process,
     * and font picks treat 0 as 50. Being static, it carries into the next dialog.
     */
    public static float textsize1;
    /**
     * Reassigned in initView. All listeners and static getters go through this field and
     * tv_text_view, so they refer to the last dialog built.
     */
    public static EditText et_bubble_input;
    public static TextView tv_text_view;
    /**
     * Text handed to the callback by done(). A tap in the colour grid also writes the picked
     * colour string here, so between such a tap and done() it can hold a colour rather than the
     * text.
     */
    public static String str = null;
    /**
     * Last typeface picked from the font list. It is static, so it keeps its value after the
     * dialog is gone.
     */
    private static Typeface fonttype;
    /**
     * Always "" in both constructors; setBubbleTextView compares the sticker's string against it
     * to spot a sticker with no text.
     */
    private final String defaultStr;
    public Shader shader2;
    public RelativeLayout rm1, rm2, rm3, rm4, rm5;
    RelativeLayout rmRL = findViewById(R.id.rightmenu);
    int start;
    ArrayList<ShaderItem> shaderList2 = new ArrayList<>();
    ArrayList<ShaderItem> shaderList3 = new ArrayList<>();
    int startColorValue = Integer.parseInt("00AA10", 16);
    int endColorValue = Integer.parseInt("0FFF99", 16);
    GridView shaderGrid2;
    GridView shaderGrid3;
    private FontProvider fontProvider;
    private Context mContext;
    private SeekBar seekBar, seekBar2, seekBar3, seekbarT;
    /**
     * Size bar progress seen at the previous callback, used to turn each progress change into a
     * delta for textsize1. It is static and so carries across dialogs.
     */
    private static int saveProgress;
    private TextView tv_action_done, tv_show_count;
    private StickerTextView tv_sticker;
    /**
     * Shadow x and y offsets, built from seek bar deltas. They start at 0 for each dialog
     * instance.
     */
    private int setx, sety;
    private RelativeLayout back, ok;
    private LinearLayout font, txtclr, gradient, shadowpane, shaderpane;
    private Animation explode, explode1, explode2, rightin;
    private int currentBackgroundColor = Color.WHITE;
    private ImageView animation_view;
    private Button sizedesc, sizeinc, txtcolor;
    private Boolean bm1 = true;
    private Boolean bm2 = bm1;
    private Boolean bm3 = bm2;
    private Boolean bm4 = bm3;
    private Boolean bm5 = bm4;

    /**
     * Builds the whole view tree through initView and leaves bubbleTextView null.
     * setBubbleTextView must run before the ok button is tapped, because that handler calls
     * methods on bubbleTextView.
     */
    public BubbleInputDialog1(Context context, int dialog_style) {
        super(context, 0);
        defaultStr = "";
        start = 0;
        mContext = context;
        initView();
    }

    /**
     * Same as the other constructor, but it stores the sticker first, so the ok button can use it
     * at once.
     */
    public BubbleInputDialog1(Context context, StickerViewText bubbleView) {
        super(context, 0);
        defaultStr = "";
        start = 0;
        mContext = context;
        bubbleTextView = bubbleView;
        initView();
    }

    /**
     * Loads the zoom_in animation, starts it on the given layout and returns it; the instance is
     * also kept in rightin.
     */
    private Animation changeAnimation(LinearLayout linearLayout) {
        /**
         * linear layout change animation
         */
        rightin = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        linearLayout.startAnimation(rightin);
        return rightin;
    }

    /**
     * get text color
     *
     * @return color
     */
    public static int getTextColor() {
        // The static getters read the static preview view, so they give the styling of the most
        // recently built dialog. Before any dialog has run initView, tv_text_view is null and the
        // getters throw NullPointerException.
        return tv_text_view.getCurrentTextColor();
    }

    /**
     * get font type
     *
     * @return type
     */
    public static Typeface getTextfont() {
        return tv_text_view.getTypeface();
    }

    public static Shader getTextShader() {
        // Returns the gradient or texture shader on the preview's paint, or null once a colour
        // pick or setBubbleTextView has cleared it.
        return tv_text_view.getPaint().getShader();
    }

    /**
     * get shadow color
     */
    public static int getTextShadow() {
        return tv_text_view.getShadowColor();
    }

    /**
     * get shadow x
     */
    public static float getShadowX() {
        return tv_text_view.getShadowDx();
    }

    /**
     * get shadow y
     */
    public static float getShadowY() {
        return tv_text_view.getShadowDy();
    }

    /**
     * get shadow size
     */
    public static float getTextShadowsize() {
        return tv_text_view.getShadowRadius();
    }

    /**
     * get text size
     */
    public static float getTextSize() {
        // Returns textsize1, not the preview's real size. After a font pick while textsize1 is 0,
        // the preview shows 50sp but this returns 0.
        return textsize1;
    }

    /**
     * get text in text view
     */
    public static String getText() {
        return tv_text_view.getText().toString();
    }

    /**
     * set text view
     *
     * @param textView
     */
    public void setBubbleTextView(StickerViewText textView) {
        bubbleTextView = textView;
        // StickerViewText.getmStr() is static, so the test looks at the class-wide string rather
        // than at textView. When it equals defaultStr (""), input and preview are reset to
        // defaults: preview 50sp, red, font12, with no shadow and no shader. Otherwise only the
        // input field is restyled and the preview keeps its state.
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
            // fonts/font12.ttf must be in the assets, or createFromAsset throws.
            tv_text_view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/font12.ttf"));
        } else {

            et_bubble_input.setTextSize(40);
            et_bubble_input.setTextColor(Color.BLACK);
            et_bubble_input.setHintTextColor(Color.BLACK);
            et_bubble_input.getPaint().setShader(null);
            et_bubble_input.setShadowLayer(0, 0, 0, 0);
            // Hides the soft keyboard when the sticker already has text.
            InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
        }
    }

    /**
     * initialize views
     */
    private void initView() {
        tv_sticker = new StickerTextView(getContext());
        // Must come before every findViewById call in this method, or those lookups return null.
        setContentView(R.layout.activity_text);
        et_bubble_input = findViewById(R.id.et_bubble_input);
        tv_text_view = findViewById(R.id.tv_bubble_input);
        Const.bgfr = 1;
        // The new preview has no gradient and this dialog no gradAdapter yet.
        gradientSelected = false;
        // Copies the input into the preview after every change and records the new length. It is
        // registered before the line-limit watcher, so it sees each edit first.
        et_bubble_input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                if (editable.length() >= 0) {
                    tv_text_view.setText(editable.toString());
                }
                BubbleInputDialog1.length = tv_text_view.getText().length();
            }
        });

        // Keeps the input to numberOfLines lines. The text is saved before each change, and if the
        // change leaves more lines, that saved text is put back. getLineCount counts wrapped lines
        // too, so one long wrapping line can trip the limit. The restoring setText runs both
        // watchers again; with the saved text back at 5 lines or fewer, it does not repeat.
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
                if(et_bubble_input.getLineCount() > numberOfLines) {
                    et_bubble_input.setText(text );
                    Toast.makeText(mContext, "Maximum 5 Rows only", Toast.LENGTH_LONG).show();

                }
            }
        });

        // On an Enter key-down with 5 or more lines already present, this returns true, so the key
        // is consumed and no new line is added. Lines that arrive without a key event are still
        // caught by the watcher above.
        et_bubble_input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                EditText inputEt = (EditText) v;
                int countLine = inputEt.getLineCount();
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((countLine >= numberOfLines)) {

                        Toast.makeText(mContext, "Maximum 5 rows only", Toast.LENGTH_SHORT).show();
                    }
                    return countLine >= numberOfLines;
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
        // Pairs top and bottom colours by index. gradient_colors2 must have at least as many
        // entries as gradient_colors1, or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < top.length; i++) {
            gradList.add(new Item2(top[i], bottom[i], R.drawable.color));
        }
        // Texture sets for the three shader grids. A tap's position indexes straight back into the
        // same list, so list order is grid order. Every drawable must load as a BitmapDrawable,
        // because the tap handlers cast it.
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
        // Second texture set, shown in shaderGrid2.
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
        // Third texture set, shown in shaderGrid3 through a ShaderAdapter2.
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
        // The five right-hand menus, matching the font, colour, shadow, texture and gradient tabs
        // in that order.
        rm1 = findViewById(R.id.rightmenu);
        rm2 = findViewById(R.id.rightmenu2);
        rm3 = findViewById(R.id.rightmenu3);
        rm4 = findViewById(R.id.rightmenu4);
        rm5 = findViewById(R.id.rightmenu5);
        // colorSeekBar drives the text colour; colorSeekBar2 drives the shadow colour.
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

        // Wires the size bar and font list before any tab is tapped, so the font controls work as
        // soon as the dialog opens.
        changeTextEntityFont();
        et_bubble_input.requestFocus();
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_bubble_input, 1);
        et_bubble_input.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                et_bubble_input.requestFocus();
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_bubble_input, 1);
            }
        });
        // Clears the preview and str, then goes through done(). With a callback set, this hands ""
        // back and closes the dialog.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str = "";
                tv_text_view.setText(str);
                done();
            }
        });
        // Tab pattern, repeated for all five tabs: set this tab's background white and the other
        // four black, hide the keyboard, hide every menu, show this tab's menu, then wire its
        // controls again.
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
                changeTextEntityFont();
            }
        });
        // Colour tab: shows rm2 and rebuilds the colour grid and colour bar listeners.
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
                changeTextEntityColor();
            }
        });

        // Shadow tab: shows rm3; changeTextShadowColor then sets all five menus' visibility again
        // itself.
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
                changeTextShadowColor();
            }
        });
        // Texture tab: shows rm4 and rebuilds the three texture grids and their switch buttons.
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
                changeTextShader();
            }
        });
        // Gradient tab: shows rm5 and builds a new GradAdapter, which is stored in gradAdapter.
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
        // A preview of exactly one space closes the dialog without calling the callback. Any other
        // text goes through done(), then hides the sticker's controls and starts EditorActivity.
        // The sticker and activity steps run even when done() returned early on text longer than
        // 300 characters or a missing callback. mContext must be an Activity for the cast.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str = tv_text_view.getText().toString();
                if(  " ".equals(str))
                {  dismiss();

                }
                else {
                    done();
                    bubbleTextView.setControlItemsHidden(true);
                    bubbleTextView.setControlsVisibility(false);

                    new Admob_Interstitial((Activity) mContext).Show_StartActivity(new Intent(mContext, EditorActivity.class), false);
                }
            }
        });
    }

    /**
     * hide all menus
     */
    public void allHideMenu() {
        // Uses GONE, so the hidden menus take no layout space.
        rm1.setVisibility(View.GONE);
        rm2.setVisibility(View.GONE);
        rm3.setVisibility(View.GONE);
        rm4.setVisibility(View.GONE);
        rm5.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
        // Runs 100 ms after the window is shown. toggleSoftInput flips the keyboard's current
        // state: it shows the keyboard if it is hidden and hides it if it is showing.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) BubbleInputDialog1.et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard through the input's window token before super.dismiss() tears the
        // window down.
        InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
        super.dismiss();
    }

    /**
     * set on complete
     *
     * @param completeCallBack
     */
    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        // done() does nothing until this has been given a non-null callback.
        mCompleteCallBack = completeCallBack;
    }

    /**
     * add text
     */
    private void done() {
        // Text of 301 or more characters, or a null callback, leaves the dialog open with nothing
        // returned; a back press in that state does nothing. Empty text becomes "". The dialog is
        // dismissed before onComplete, so the callback runs with it already closed.
        int textLength = tv_text_view.getText().toString().length();

        // texts longer than 300 characters are not accepted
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

    ListView gradListview;
    GridView colorList;
    private ColorSeekBar colorSeekBar, colorSeekBar2;
    private int colori = 0, seekbarclr;
    private int shadowColorPosition = 0;
    private int alphai = 0;
    private Boolean colorChanged = false;
    private int colorMode;
    private int colorMode2;
    private Dialog dialog ;
    /**
     * Rebuilds the colour grid adapter and the colour bar listener each time the colour tab is
     * opened.
     */
    private void changeTextEntityColor() {
        /**
         * color view selected text color and change color of text
         */
        colorMode = 0;
        // colorMode2 records whether a color was picked before this tab opened. If none was, the bar
        // below is reset to position 0 and alpha 0; otherwise the bar keeps its last state.
        colorMode2 = colorChanged ? 1 : 0;
        // Each entry's getColorName() goes through Color.parseColor, so it must be a #RRGGBB,
        // #AARRGGBB or named color, or the tap throws IllegalArgumentException.
        MyAdapter adapter = new MyAdapter(getContext(), R.layout.grid_view_items, colorItems);
        colorList.setAdapter(adapter);
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A swatch tap clears any shader on both views so the solid colour shows, then paints
            // the preview's text and hint. If a gradient was active, it puts the okngg image back
            // on gradAdapter.iv and refreshes the list.
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                colorChanged = true;
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                colorMode2 = 1;
                tv_text_view.getPaint().setShader(null);
                et_bubble_input.getPaint().setShader(null);
                str = colorItems.get(i).getColorName();
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.setHintTextColor(Color.parseColor(str));
                tv_text_view.setTextColor(Color.parseColor(str));
                adapter.notifyDataSetChanged();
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
            colorSeekBar.setBarHeight(10.0f);
            colorSeekBar.setThumbHeight(30.0f);
            colorSeekBar.setBarMargin(10.0f);
        }
        // Runs only when no colour has been picked yet, putting both bar positions back to 0.
        if (colorMode == 0 && colorMode2 == 0) {
            colorSeekBar.setMaxPosition(100);
            colorSeekBar.setColorSeeds(R.array.material_colors);
            colorSeekBar.setColorBarPosition(0);
            colorSeekBar.setAlphaBarPosition(0);
            colorSeekBar.setShowAlphaBar(true);
            colorSeekBar.setBarHeight(10.0f);
            colorSeekBar.setThumbHeight(30.0f);
            colorSeekBar.setBarMargin(10.0f);
        }
        // colorMode and colorMode2 are set to 1 and 0 just before the check, so the inner block
        // runs on every callback. It applies the colour, hides the keyboard and keeps both bar
        // positions in colori and alphai. Unlike a grid tap, it does not refresh the gradient list
        // after resetting its image.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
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
                    adapter.notifyDataSetChanged();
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
     * Wires the shadow colour bar and the size, x and y bars. All four feed one setShadowLayer
     * call built from shadowSize, setx, sety and shadowclr.
     */
    private void changeTextShadowColor() {
        /**
         * shadow change text
         */
        rm1.setVisibility(View.INVISIBLE);
        rm3.setVisibility(View.VISIBLE);
        rm4.setVisibility(View.INVISIBLE);
        rm2.setVisibility(View.INVISIBLE);
        rm5.setVisibility(View.INVISIBLE);
        shadowseekbar = findViewById(R.id.seekBar3);
        seekBar2 = findViewById(R.id.seekBar4);
        seekBar3 = findViewById(R.id.seekBar5);
        // The bar reopens at the last colour position picked for the shadow.
        colorSeekBar2.setMaxPosition(100);
        colorSeekBar2.setColorSeeds(R.array.material_colors);
        colorSeekBar2.setColorBarPosition(shadowColorPosition);
        colorSeekBar2.setBarHeight(10.0f);
        colorSeekBar2.setThumbHeight(30.0f);
        colorSeekBar2.setBarMargin(10.0f);
        colorSeekBar2.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            // Until any shadow seek bar has moved, the bar's position is used as the blur radius;
            // a position of 40 gives radius 40. After that, shadowSize is used. The position is
            // then saved for the next time the tab opens.
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                shadowclr = color;
                shadowColorSet = true;
                if (shadowColorSet) {
                    if (!shadowSizeSet) {
                        tv_text_view.setShadowLayer(colorBarPosition, setx, sety, shadowclr);
                    }
                    if (shadowSizeSet) {
                        InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                        tv_text_view.setShadowLayer(shadowSize, setx, sety, shadowclr);
                    }
                }
                shadowColorPosition = colorBarPosition;
            }
        });
        // Seeded with the current size. Because shadowSize moves by the same deltas as the
        // progress, both hold the same number.
        shadowseekbar.setProgress(shadowSize);
        shadowseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                shadowSizeSet = true;
                // Delta tracking. Starting from shadowRadiusProgress 0, dragging to 8 gives shadowSize 8,
                // and dragging back to 3 gives 8 + (3 - 8) = 3.
                shadowSize += progress - shadowRadiusProgress;
                shadowRadiusProgress = progress;
                // A radius of 0 removes the shadow layer in Android. Offset or size changes made
                // while shadowSize is 0 therefore show no shadow.
                tv_text_view.setShadowLayer(shadowSize, setx, sety, shadowclr);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        colorSeekBar2.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                shadowclr = color;
                shadowColorSet = true;
                if (shadowColorSet) {
                    if (!shadowSizeSet) {
                        tv_text_view.setShadowLayer(colorBarPosition, setx, sety, shadowclr);
                    }
                    if (shadowSizeSet) {
                        InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                        tv_text_view.setShadowLayer(shadowSize, setx, sety, shadowclr);
                    }
                }
                shadowColorPosition = colorBarPosition;
            }
        });
        // Same delta tracking as the size bar. With setxprogress 0, dragging to 12 gives setx 12,
        // and dragging back to 5 gives 12 + (5 − 12) = 5.
        seekBar2.setProgress(setx);
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                shadowSizeSet = true;
                setx += progress - setxprogress;
                setxprogress = progress;
                tv_text_view.setShadowLayer(shadowSize, setx, sety, shadowclr);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Same delta tracking for the vertical offset, through setyProgress.
        seekBar3.setProgress(sety);
        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                shadowSizeSet = true;
                sety += progress - setyProgress;
                setyProgress = progress;
                tv_text_view.setShadowLayer(shadowSize, setx, sety, shadowclr);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * A new adapter is made and kept in gradAdapter on each visit, so the colour and texture
     * handlers can reset its iv image later.
     */
    private void changeTextGradient() {
        /**
         * change text gradient
         */
        gradAdapter = new GradAdapter(getContext(), R.layout.grad_list_items, gradList);
        gradListview.setAdapter(gradAdapter);
        gradListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Clears the bitmap on gradAdapter.iv before the new pick is applied and the list
                // is refreshed.
                gradAdapter.iv.setImageBitmap(null);
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                gradientSelected = true;
                change = i;
                // A vertical gradient from y 0 to one preview line height, repeated. With a 60 px
                // line height, the colors run color1 → color2 over each 60 px band. Both colors go
                // through Color.parseColor and must be valid color strings.
                sh = new LinearGradient(0.0f, 0.0f, 0.0f, (float) tv_text_view.getLineHeight(), Color.parseColor(gradList.get(i).getcolor1()), Color.parseColor(gradList.get(i).getcolor2()), Shader.TileMode.REPEAT);
                tv_text_view.setText(et_bubble_input.getText().toString());
                // The gradient replaces any colour or texture shader on the preview paint. The
                // input field's paint is left as it is.
                tv_text_view.getPaint().setShader(sh);
                gradAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds three texture grids. A tap makes a BitmapShader tiled with REPEAT on both axes from
     * the tapped drawable and puts it on the preview paint.
     */
    private void changeTextShader() {
        /**
         * shader texture change
         */
        final ShaderAdapter shaderAdapter = new ShaderAdapter(getContext(), R.layout.grid_view_items, shaderList);
        shaderGrid.setAdapter(shaderAdapter);
        shaderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                // Throws ClassCastException if the drawable is not a BitmapDrawable.
                BitmapShader shader = new BitmapShader(((BitmapDrawable) getContext().getResources().getDrawable(shaderList.get(i).getShadeImage())).getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.getPaint().setShader(shader);
                // A texture replaces the gradient, so the gradient flag and its list image are
                // reset.
                if (gradientSelected) {
                    gradientSelected = false;
                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                }
                shaderAdapter.notifyDataSetChanged();
            }
        });
        final ShaderAdapter2 shaderAdapter2 = new ShaderAdapter2(getContext(), R.layout.grid_view_items, shaderList2);
        shaderGrid2.setAdapter(shaderAdapter2);
        shaderGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                BitmapShader shader = new BitmapShader(((BitmapDrawable) getContext().getResources().getDrawable(shaderList2.get(i).getShadeImage())).getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.getPaint().setShader(shader);
                if (gradientSelected) {
                    gradientSelected = false;
                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                }
                shaderAdapter2.notifyDataSetChanged();
            }
        });
        final ShaderAdapter2 shaderAdapter3 = new ShaderAdapter2(getContext(), R.layout.grid_view_items, shaderList3);
        shaderGrid3.setAdapter(shaderAdapter3);
        shaderGrid3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                BitmapShader shader = new BitmapShader(((BitmapDrawable) getContext().getResources().getDrawable(shaderList3.get(i).getShadeImage())).getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.getPaint().setShader(shader);
                if (gradientSelected) {
                    gradientSelected = false;
                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                }
                shaderAdapter3.notifyDataSetChanged();
            }
        });
        // Three buttons switch between the three texture grids. Each tap highlights its own
        // button, clears the other two, stops and hides the other grids, and zooms its own grid
        // in.
        final RelativeLayout first = findViewById(R.id.firstShade);
        final RelativeLayout second = findViewById(R.id.secondShade);
        final RelativeLayout third = findViewById(R.id.thirdShade);
        final LinearLayout shade1 = findViewById(R.id.shader1);
        final LinearLayout shade2 = findViewById(R.id.shader2);
        final LinearLayout shade3 = findViewById(R.id.shader3);
        shade1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                explode = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
                shade3.setBackgroundResource(0);
                shade2.setBackgroundResource(0);
                shade1.setBackgroundResource(R.drawable.round_button);
                second.clearAnimation();
                third.clearAnimation();
                second.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                first.getContext();
                first.startAnimation(explode);
                first.setVisibility(View.VISIBLE);
            }
        });
        shade2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                explode1 = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
                shade1.setBackgroundResource(0);
                shade3.setBackgroundResource(0);
                shade2.setBackgroundResource(R.drawable.round_button);
                first.clearAnimation();
                third.clearAnimation();
                first.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                second.getContext();
                second.startAnimation(explode1);
                second.setVisibility(View.VISIBLE);
            }
        });
        shade3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                explode2 = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
                shade1.setBackgroundResource(0);
                shade2.setBackgroundResource(0);
                shade3.setBackgroundResource(R.drawable.round_button);
                first.setVisibility(View.INVISIBLE);
                second.setVisibility(View.INVISIBLE);
                first.clearAnimation();
                second.clearAnimation();
                third.getContext();
                third.startAnimation(explode2);
                third.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sets only the input field's text colour.
     */
    private void changeBackgroundColor(int newColor) {
        /**
         * change background color
         */
        et_bubble_input.setTextColor(newColor);
    }

    /**
     * Wires the text size bar and the font list; it runs from initView and again on every font tab
     * tap.
     */
    private void changeTextEntityFont() {
        /**
         * change font
         */
        seekBar = findViewById(R.id.seekBar1);
        // The size listener is attached after this call, so the first call in a dialog fires
        // nothing. On later font tab taps, the listener from the earlier call is still attached
        // and receives the change to 50 as a delta.
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With saveProgress 50 and textsize1 50, dragging to 70 gives 70. The value is
                // also copied to BubbleTextView.previewsize.
                textsize1 += progress - saveProgress;
                BubbleTextView.previewsize = textsize1;
                saveProgress = progress;
                tv_text_view.setTextSize(textsize1);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Each name maps to the asset fonts/<name>.ttf, which must exist or createFromAsset
        // throws.
        final List<String> fontNames = fontProvider.getFontNames();
        ListView fontlistview = findViewById(R.id.fontlist);
        final FontsAdapter fontsAdapter = new FontsAdapter(mContext, fontNames, fontProvider);
        fontlistview.setAdapter(fontsAdapter);
        fontlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> adapterView, View view, final int i, long j) {
                // odd positions are unlocked through a rewarded ad
                if(i%2==0) {
                    InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                    // Even positions apply the font at once. A textsize1 of 0 means the size bar
                    // has never moved, so the preview falls back to 50sp.
                    fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(i) + ".ttf");
                    fontsAdapter.notifyDataSetChanged();
                    if (textsize1 == 0.0f) {
                        tv_text_view.setTextSize(50.0f);
                    } else {
                        tv_text_view.setTextSize(textsize1);
                    }
                    tv_text_view.setTypeface(fonttype);
                }
                else {

                    // Shows a full-screen dialog with a Glide-loaded image while a rewarded
                    // interstitial loads.
                    dialog = new Dialog(getContext(), R.style.fulldialog);
                    dialog.setContentView(R.layout.ads_dialog);

                    animation_view = dialog.findViewById(R.id.animation_view);

                    Glide.with(getContext()).load(R.drawable.cut).into(animation_view);
                    dialog.show();

                     // The font is applied when the ad is dismissed, when it fails to show and
                     // when it fails to load. It is applied whether or not a reward was earned.
                     // mContext must be an Activity for the show call.
                     RewardedInterstitialAd.load(getContext(), Admob_Key.AM_REWARD_ID,
                            new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(RewardedInterstitialAd mRewardedAd) {
                                    Log.e("TAG", "onAdLoaded");
                                    dialog.dismiss();
                                    mRewardedAd.show((Activity) mContext, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            // Earning the reward only closes the loading dialog;
                                            // the font is applied in
                                            // onAdDismissedFullScreenContent.
                                            dialog.dismiss();
                                        }
                                    });

                                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.i("TAG", "onAdFailedToShowFullScreenContent");
                                            InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                                            fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(i) + ".ttf");
                                            fontsAdapter.notifyDataSetChanged();
                                            if (textsize1 == 0.0f) {
                                                tv_text_view.setTextSize(50.0f);
                                            } else {
                                                tv_text_view.setTextSize(textsize1);
                                            }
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
                                            fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(i) + ".ttf");
                                            fontsAdapter.notifyDataSetChanged();
                                            if (textsize1 == 0.0f) {
                                                tv_text_view.setTextSize(50.0f);
                                            } else {
                                                tv_text_view.setTextSize(textsize1);
                                            }
                                            tv_text_view.setTypeface(fonttype);

                                            dialog.dismiss();
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Without an ad, the font is applied straight away and the
                                    // loading dialog is closed.
                                    Log.e("TAG", "onAdFailedToLoad");
                                    InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                                    fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontNames.get(i) + ".ttf");
                                    fontsAdapter.notifyDataSetChanged();
                                    if (textsize1 == 0.0f) {
                                        tv_text_view.setTextSize(50.0f);
                                    } else {
                                        tv_text_view.setTextSize(textsize1);
                                    }
                                    tv_text_view.setTypeface(fonttype);
                                    dialog.dismiss();

                                }
                            });

                }
            }
        });
    }

    /**
     * Back goes through done(), so with a callback set, the current text is returned rather than
     * discarded. Text of 301 or more characters keeps the dialog open.
     */
    @Override
    public void onBackPressed() {
        /**
         * back press
         */
        done();
    }

    /**
     * Loads zoom_in with the given context, stores it in explode and returns it.
     */
    public Animation AnimationInitialization(Context context) {
        /**
         * animation initalize
         */
        explode = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        return explode;
    }

    /**
     * view is the sticker held by this dialog, which is null if none was given. str is the preview
     * text, or "" when empty.
     */
    public interface CompleteCallBack {
        void onComplete(View view, String str);
    }

    private BottomNavigationView bottomNavigationView;
    private CompleteCallBack mCompleteCallBack;
    private StickerViewText bubbleTextView;
    GradAdapter gradAdapter;
    ArrayList<Item2> gradList = new ArrayList();
    String hexStringEnd = "0FFF99";
    String hexStringStart = "00AA10";
    float[] hsl = {0.0f, 0.65f, 0.5f};
    int[] logos = {R.drawable.color, R.drawable.color, R.drawable.color, R.drawable.color, R.drawable.color, R.drawable.color};
    ArrayList<Item> colorItems = new ArrayList();
    int mDefaultColor = Color.RED;
    private SeekBar shadowseekbar;
    /**
     * Set by any of the three shadow seek bars. It switches the shadow colour bar from using its
     * own position as the radius to using shadowSize.
     */
    private Boolean shadowSizeSet = false;
    private int shadowclr = 0;
    private Boolean fontc = false;
    /**
     * Limit used by both the line-limit watcher and the Enter key listener. The toast messages
     * spell out 5 on their own, so change them together.
     */
    private int numberOfLines = 5;
    /**
     * Progress of the shadow size, x and y bars at their last callbacks, used to turn each change
     * into a delta.
     */
    private int shadowRadiusProgress;
    private int setxprogress;
    private int setyProgress;
    /**
     * Shadow blur radius built from size bar deltas. It stays 0 until that bar moves.
     */
    private int shadowSize = 0;
    private Boolean shadowColorSet = false;
    private Boolean fontsize = false;
    ArrayList<ShaderItem> shaderList = new ArrayList<>();
    GridView shaderGrid;
    int start_pos = 0;
    int start_position = 0;
    int discrete = 0;
    int end = 100;

}
