/*
 * Holds static, mutable settings shared by the ad classes: the network choice in AD_FLAG, unit IDs
 * for each network, the on/off AD_STATUS, and the AD_TIME cooldown in seconds. Until AD_FLAG is
 * given "admob" or "adx", Show_StartActivity navigates without ads.
 */
package galmevex.autocam.editor.Admob;

public class Admob_Key {

    public static String AD_FLAG = "";

    public static String ACCOUNT_NAME = "";

    public static String AM_REWARD_ID = "";
    public static String AM_NATIVE_ADVANCE_ID = "";
    public static String AM_INTERSTITIAL_ID = "";
    public static String AM_BANNER_ID = "";
    public static String AM_OPENAD_ID = "";

    public static String ADX_NATIVE_ID = "";
    public static String ADX_BANNER_ID = "";
    public static String ADX_INTERSTITIAL_ID = "";
    public static String ADX_OPENAD_ID = "";

    public static String FB_NATIVE = "";
    public static String FB_BANNER = "";
    public static String FB_INTERSTITIAL = "";

    public static String FINAL_OPENAD_ID = "";

    public static String AD_STATUS = "";
    /**
     * Read from the admob.base_url system property, with the literal as the default when the
     * property is unset.
     */
    public static String BASE_URL = System.getProperty("admob.base_url", "http://203.0.113.10:3000/api/apps/127");
    public static String AD_TIME = "";
    /**
     * This is true at start, so the first eligible call may show an ad. Admob_Interstitial sets it
     * to false and back to true after each cooldown.
     */
    public static boolean IS_TIME_INTERVAL = true;

    public static String QUREKA ="";
    public static String QUREKA_LINK = "";

}
