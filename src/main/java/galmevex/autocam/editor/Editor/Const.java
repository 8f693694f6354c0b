/*
 * Holds editor-wide state as public static fields: many Bitmap slots, integer flags and tab
 * positions, two recycler item lists and default text styling. Any class can read or write them
 * directly, and there is no locking. Only mBitmap has accessors: insertBitmap and setBitmap both
 * store into it and getBitmap reads it back, so all three work on one slot.
 */
package galmevex.autocam.editor.Editor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Const {


    /**
     * Each Bitmap field keeps whatever reference was last assigned. Nothing in this class recycles
     * or clears them, so an image stays reachable for the life of the process until a caller
     * overwrites it or sets it to null.
     */
    public static Bitmap mBitmap2;
    public static Bitmap btmp;
    public static Bitmap stickerbmp;
    public static Bitmap crop_bmp_view;
    public static Bitmap color_bmp_view;
    public static Bitmap bmp_view;
    public static Bitmap frames_view;
    public static Bitmap cut_bmp_view;
    public static Bitmap erase_bmp_view;
    public static Bitmap edit_bmp_view;
    public static Bitmap eff_bmp_view;
    /**
     * This field is not final, so it can be reassigned at runtime despite its constant-style name.
     */
    public static String ALLSUIT_FACE = "allsuit face";
    public static String[] allsticlist;
    /**
     * Static int fields with no initializer start at 0, the same as those written with "= 0".
     */
    public static int okval = 0;
    public static int HEIGHT;
      public static Bitmap background_view;

    protected static Bitmap frame;

    public static int cropres;

    public static String mBmp2;
    public static Bitmap cut_free_view;
    public static boolean mBmppress;
    public static boolean mBoolrise;
    public static int mMode;
    public static Bitmap mBmperaseview;
    // Attributes
    public static Bitmap mBitmap;
    public static Bitmap mbmp1;

    public static int getpicsts;

    public static Bitmap cropimg;
    public static int imgsts;
    public static int stlock;
    /**
     * Both lists are created once, when the class loads, as plain ArrayLists. The fields are not
     * final, so a caller can replace either list outright rather than only changing its contents.
     */
    public static List<Object> mRecyclerItems = new ArrayList<>();
    public static List<Object> mRecyclerStItems = new ArrayList<>();
    public static int tabBgonline = 0;

    public static int nav = 0;
    public static int bgonline;
    public static int tabbgsticker;
    public static int tabbgssticker;
    public static int sticker = 0;
    public static int cropval = 0;
    public static int duplicateval = 0;
    public static int tab1position = 0;
    public static int tab2position = 0;
    public static int tab3position = 0;
    public static int tab4position = 0;
    public static int tab5position = 0;
    public static int tab6position = 0;
    public static int bgfr;


    public static Uri imguri;
    public static int ratiosid = 0;


    public static int fr1val = 0;
    public static int frval = 0;

    public static int swipe = 0;
    public static int bgcatid;


    public static Object webstcount;

    public static int bgtabscreen;
    public static int tabscreen;

    public static int bgs1val;



    public static Uri imaguri;
    public static int stickercatid;
    public static int bglock;

    public static int Bgcatlist_id;
    public static int catgry;


    public static Bitmap tempbitmap;

    public static int tab = 0;
    public static int cutrotate;
    public static int cutrtval;
    public static int bgval;
    /**
     * Default text styling is size 24 and black. The Typeface stays null until some caller assigns
     * one.
     */
    public static float tsize = 24;
    public static int tcolor = Color.BLACK;
    public static Typeface tface = null;



    public static int textnew = 0;
    public static int textclose = 0;
    public static int tabsts = 0;
    /**
     * Unlike most counters here, stcount starts at 1. So do photoval, inerposition, position and
     * internetbg below, while stop and viewstop start true.
     */
    public static int stcount = 1;
    public static boolean stop = true;
    public static boolean bgtouch;
    public static int bgsticker;
    public static int textsticker = 0;
    public static int framesval=0;
    public static int photobg = 0;
    public static int bgtabscreenofline;
    public static boolean viewstop = true;
    public static int stickval=0;
    public static int photoval=1;
    public static int inerposition = 1;
    public static int position = 1;
    public static int favval;

    public static int cutfreecrop;
    public static int r=0;
    public static int eMode;
    public static int effect;
    public static int taxtval=0;

    public static int internetbg = 1;


    /**
     * Returns the last reference stored through insertBitmap or setBitmap, or null if nothing has
     * been stored yet.
     */
    public static Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * Delegates to setBitmap, so both method names replace the same mBitmap reference.
     */
    public static void insertBitmap(Bitmap mBitmapp) {
        setBitmap(mBitmapp);
    }

    public static void setBitmap(Bitmap mBitmapp) {
        mBitmap = mBitmapp;
    }

}
