/*
 * Holds app-wide static settings and wraps the default SharedPreferences with small save and load
 * helpers, plus a connectivity check. Save methods take a caller-chosen key, but each load method
 * reads one fixed key ("count", "isAccepted", "flag_rate", "flag_rate_later", "token", "bg"). A
 * value is read back only if it was saved under that exact key. Every helper first refreshes the
 * static sharedPreferences field from the application context, so no setup call is needed before
 * use.
 */
package galmevex.autocam.editor.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public class Config {

    /**
     * These are public, non-final statics, so any class can reassign them and every reader in the
     * process sees the change.
     */
    public static String URI_BURFER = "uri_main";

    public static String ICON = "ecoticon/";
    public static String FOLDER_NAME = "MY_COLLAGE";
    public static String PATH_FOLDER = "/Editors";

    public static String InterstitalAdunitID = "";
    public static String BannerAdunitID = "";
    public static String RewardVideoUnitID = " ";
    public static String NativeUnitID = "";
    public static int bannerAdStatus = 2, interstitalAdStatus = 2;
    public static String created = " ", updated = " ";





    /**
     * All helpers share this field and overwrite it on every call, so after any helper runs it
     * points at the application context's default preferences.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * Writes with commit(), which stores the value before returning, so a load made right after
     * sees it.
     */
    public static void SaveInt(String key, int value, Activity activity){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Reads only the "count" key and defaults to 0; after SaveInt("count", 3, activity) this
     * returns 3, and values saved by SaveInt under other keys are ignored.
     */
    public static int LoadInt(Activity activity){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        return sharedPreferences.getInt("count", 0);
    }
    public static int LoadIntPo(Activity activity){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        return sharedPreferences.getInt("isAccepted", 0);
    }

    public static void SaveString(String key, String value, Activity activity){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. A missing
     * ConnectivityManager, a null array or no connected network all give false.
     */
    public static boolean isNetworkAvailableContex(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo anInfo : info) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }
        }
        return  false;
    }
    public static void saveBoolean(String key, boolean value, Context context){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * Reads the fixed key "flag_rate" and stays false until saveBoolean("flag_rate", true, ...)
     * has run.
     */
    public static boolean loadBoolean( Context context){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return sharedPreferences.getBoolean("flag_rate", false);
    }
    public static boolean loadBooleanLater( Context context){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return sharedPreferences.getBoolean("flag_rate_later", false);
    }
    /**
     * Reads the "token" key, falling back to "abc" when nothing has been saved.
     */
    public static String LoadFireBaseString(Activity activity){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        return sharedPreferences.getString("token", "abc");
    }
    public static int LoadIntBg(Activity activity){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        return sharedPreferences.getInt("bg", 0);
    }

    public static String FACE = "com.facebook.katana";
    public static String INSTA = "com.instagram.android";

}
