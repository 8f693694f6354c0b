/*
 * Both public methods first ask unitId for an ad unit ID, and a null answer ends the call with
 * nothing requested. Native_Ad loads through an AdLoader; on success it replaces the container's
 * children with one TextView holding the ad's headline, and on a failed load it removes all the
 * container's children. Adaptive_Banner only works on a ViewGroup. It builds an AdView sized to
 * the screen width and puts it into that view only after the banner has loaded. The context is
 * kept for building views, reading display metrics and reaching the connectivity service.
 */
package galmevex.autocam.editor.Admob;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads a native ad or an adaptive banner into a container, for the unit that Admob_Key.AD_FLAG
 * picks, gated as Admob_Interstitial is: a connected network and AD_STATUS "on". Without an ad the
 * container stays as it was.
 */
public class Admob_Native {

    Context context;

    public Admob_Native(Context context) {
        this.context = context;
    }

    public void Native_Ad(final ViewGroup container) {
        // The first ID is used when the flag is "admob" and the second when it is "adx".
        String unitId = unitId(Admob_Key.AM_NATIVE_ADVANCE_ID, Admob_Key.ADX_NATIVE_ID);
        if (unitId == null) {
            return;
        }
        new AdLoader.Builder(context, unitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                TextView headline = new TextView(context);
                headline.setText(nativeAd.getHeadline());
                // The container is cleared only once an ad has arrived, so anything shown there
                // stays visible while the load runs.
                container.removeAllViews();
                container.addView(headline);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                container.removeAllViews();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    public void Adaptive_Banner(View view) {
        String unitId = unitId(Admob_Key.AM_BANNER_ID, Admob_Key.ADX_BANNER_ID);
        if (unitId == null || !(view instanceof ViewGroup)) {
            return;
        }
        final ViewGroup container = (ViewGroup) view;
        final AdView adView = new AdView(context);
        adView.setAdUnitId(unitId);
        // The anchored adaptive size takes a width in dp, so the pixel width is divided by the
        // density: 1080 px at density 3.0 gives 360 dp.
        float density = context.getResources().getDisplayMetrics().density;
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context,
                (int) (context.getResources().getDisplayMetrics().widthPixels / density)));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Old children are removed only on success; if the banner never loads, the
                // container is left untouched.
                container.removeAllViews();
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The unit for the current flag, or null when ads are off.
     */
    private String unitId(String admobId, String adxId) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so that case is checked
        // before isConnected is called; AD_STATUS is compared ignoring case.
        if (info == null || !info.isConnected() || !Admob_Key.AD_STATUS.equalsIgnoreCase("on")) {
            return null;
        }
        // Any flag value other than "admob" or "adx", in any case, yields null, and so no ad is
        // requested.
        if (Admob_Key.AD_FLAG.equalsIgnoreCase("admob")) {
            return admobId;
        } else if (Admob_Key.AD_FLAG.equalsIgnoreCase("adx")) {
            return adxId;
        }
        return null;
    }
}
