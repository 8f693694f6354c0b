// Stand-in for the Google Mobile Ads SDK (an ad service that cannot run here): every load answers "no fill".
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        LoadAdError.postNoFill(new LoadAdError.Consumer() {
            @Override
            public void accept(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
