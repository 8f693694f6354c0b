// Stand-in for the Google Mobile Ads SDK (an ad service that cannot run here): every load answers "no fill".
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request, final AppOpenAdLoadCallback callback) {
        LoadAdError.postNoFill(new LoadAdError.Consumer() {
            @Override
            public void accept(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public abstract void show(Activity activity);

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
