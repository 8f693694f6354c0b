/*
 * Fetches ad configuration from Admob_Key.BASE_URL with a Volley request, copies the first
 * record's values into static Admob_Key fields, and then opens MainActivity through
 * Splash_Admob_Interstitial one second later. The success and error paths both end in the same
 * delayed start, so the app continues whether or not the request succeeds. Other screens read the
 * static fields, so they hold whatever this response supplied, or their previous values when
 * parsing or the request fails.
 */
package galmevex.autocam.editor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import galmevex.autocam.editor.Admob.Admob_Key;
import galmevex.autocam.editor.Admob.Splash_Admob_Interstitial;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    static InterstitialAd interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Get_Server_Data();
    }
    private void Get_Server_Data() {
        // A StringRequest built from only a URL and two listeners issues a GET and hands the body
        // over as a string.
        StringRequest request = new StringRequest(Admob_Key.BASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response is JSON whose json_data field is itself JSON text. That inner
                    // object's Data field is again text, parsed as an array. Only the array's
                    // first element is read, and an empty array throws JSONException at the first
                    // getJSONObject(0).
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject object = new JSONObject(jsonObject.getString("json_data"));
                    JSONArray array = new JSONArray(object.getString("Data"));
                    // Keys are read in order. A missing key throws JSONException, so earlier
                    // fields keep their new values and later ones keep their old ones; the app
                    // still moves on below.
                    Admob_Key.AD_FLAG = array.getJSONObject(0).getString("Adflag");
                    Admob_Key.AM_INTERSTITIAL_ID = array.getJSONObject(0).getString("admob-full");
                    Admob_Key.AM_NATIVE_ADVANCE_ID = array.getJSONObject(0).getString("admob-native");
                    Admob_Key.AM_BANNER_ID = array.getJSONObject(0).getString("admob-banner");
                    Admob_Key.AM_OPENAD_ID = array.getJSONObject(0).getString("admob-open");
                    Admob_Key.AM_REWARD_ID = array.getJSONObject(0).getString("admob-reward");
                    Admob_Key.QUREKA = array.getJSONObject(0).getString("qureka");
                    Admob_Key.AD_TIME = array.getJSONObject(0).getString("Adtime");
                    Admob_Key.QUREKA_LINK = array.getJSONObject(0).getString("qureka-link");
                    Admob_Key.AD_STATUS = array.getJSONObject(0).getString("Adstatus");
                    Admob_Key.ACCOUNT_NAME = array.getJSONObject(0).getString("account");
                    Admob_Key.FB_INTERSTITIAL = array.getJSONObject(0).getString("fb-full");
                    Admob_Key.FB_NATIVE = array.getJSONObject(0).getString("fb-native");
                    Admob_Key.FB_BANNER = array.getJSONObject(0).getString("fb-banner");
                    Admob_Key.ADX_INTERSTITIAL_ID = array.getJSONObject(0).getString("adx-full");
                    Admob_Key.ADX_NATIVE_ID = array.getJSONObject(0).getString("adx-native");
                    Admob_Key.ADX_BANNER_ID = array.getJSONObject(0).getString("adx-banner");
                    Admob_Key.ADX_OPENAD_ID = array.getJSONObject(0).getString("adx-open");
                    // Picks the open-ad id from the flag, ignoring case: admob or ADMOB selects
                    // the AdMob id, and adx selects the AdX id. Any other value leaves
                    // FINAL_OPENAD_ID as it was.
                    if (Admob_Key.AD_FLAG.equalsIgnoreCase("admob")){
                        Admob_Key.FINAL_OPENAD_ID=Admob_Key.AM_OPENAD_ID;
                    }else if (Admob_Key.AD_FLAG.equalsIgnoreCase("adx")){
                        Admob_Key.FINAL_OPENAD_ID=Admob_Key.ADX_OPENAD_ID;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Volley delivers responses on the main thread, so this Handler posts to the
                // main looper. An answer that does not parse moves on as an error does.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Splash_Admob_Interstitial(SplashActivity.this).Show_StartActivity(
                                new Intent(SplashActivity.this, MainActivity.class), false);
                    }
                }, 1000);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and non-success HTTP status codes arrive here, and the same
                // one-second delayed start follows.
                Log.e("TAG", "onErrorResponse: " + error.getMessage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Splash_Admob_Interstitial(SplashActivity.this).Show_StartActivity(
                                new Intent(SplashActivity.this, MainActivity.class), false);
                    }
                }, 1000);
            }
        });
        // A new request queue is created on each call. Adding the request starts it, and responses
        // are delivered back on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(SplashActivity.this);
        requestQueue.add(request);
    }
}
