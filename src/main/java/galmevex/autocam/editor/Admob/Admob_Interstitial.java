/*
 * Shows a full-screen interstitial ad, when allowed, before opening the next screen.
 * Show_StartActivity reads the shared Admob_Key.AD_FLAG to pick a path. Each path checks
 * connectivity, AD_STATUS and the IS_TIME_INTERVAL cooldown flag, then shows a blocking progress
 * dialog. It then loads ads in sequence: AdMob then AdX, or AdX then AdMob then Facebook Audience
 * Network. The callback that ends the sequence dismisses the dialog and starts the intent. For a
 * Google ad that was dismissed or failed to show, it also clears the cooldown flag, and a Handler
 * sets it again after AD_TIME seconds.
 */
package galmevex.autocam.editor.Admob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Create one instance per Activity; every load, show and navigation uses that Activity.
 */
public class Admob_Interstitial {

    /**
     * The screen to navigate from. It is also the context for loading and showing ads, so it must
     * still be alive when the asynchronous callbacks fire.
     */
    Activity activity;

    /**
     * Holds the ad from the first load attempt. It is set to null once shown, failed or not
     * loaded, so no ad object is shown twice.
     */
    private InterstitialAd mFirstInterstitialAd;
    /**
     * Holds the ad from the second load attempt. It is kept apart from the first so that the two
     * chains never overwrite each other's reference.
     */
    private InterstitialAd mFallbackInterstitialAd;

    public Admob_Interstitial(Activity activity) {
        this.activity = activity;
    }

    /**
     * The AD_FLAG match ignores case, so "AdMob" or "ADX" also select a network. Any other value
     * goes straight to navigation with no ad. isFinish=true also finishes the calling Activity
     * after starting the intent.
     */
    public void Show_StartActivity(Intent intent, boolean isFinish) {

        if (Admob_Key.AD_FLAG.equalsIgnoreCase("admob")) {
            Admob_StartActivity(intent, isFinish);
        } else if (Admob_Key.AD_FLAG.equalsIgnoreCase("adx")) {
            Adx_StartActivity(intent, isFinish);
        } else {
            if (isFinish) {
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.startActivity(intent);
            }
        }

    }

    /**
     * Tries the AdMob unit first and the AdX unit second. Each guard that fails (no network,
     * AD_STATUS not "on", cooldown running) navigates at once, so the caller always gets a
     * navigation or an ad attempt.
     */
    private void Admob_StartActivity(Intent intent, boolean isFinish) {

        if (isNetworkConnected()) {

            if (Admob_Key.AD_STATUS.equalsIgnoreCase("on")) {

                // A true value means the previous cooldown has ended. It is false from a Google
                // ad's dismissal or show failure until AD_TIME seconds later.
                if (Admob_Key.IS_TIME_INTERVAL) {

                    // Both the primary and the fallback load reuse this single request.
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // Not cancelable, so the user cannot leave while a load is pending. It is
                    // final so that the nested callbacks can dismiss it. Every ending branch
                    // checks isShowing first, because a dialog that was already dismissed must not
                    // be dismissed again.
                    final CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity, "Showing Ad...");
                    customProgressDialog.setCancelable(false);
                    customProgressDialog.show();

                    // The load is asynchronous. This method returns right after starting it, and
                    // navigation happens later in one of the callbacks.
                    InterstitialAd.load(activity, Admob_Key.AM_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                            Log.e("TAG", "AdDebug Admob: ");

                            // The loaded ad is shown right away instead of being cached for a
                            // later call.
                            mFirstInterstitialAd = interstitialAd;
                            if (mFirstInterstitialAd != null) {
                                mFirstInterstitialAd.show(activity);
                            } else {
                                Log.e("TAG", "The interstitial ad wasn't ready yet.");
                            }
                            // The content callback is what drives navigation after the ad. Without
                            // it the dialog would stay up and the intent would never start.
                            mFirstInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.e("TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                    // The ad could not be displayed. The user still has to reach
                                    // the next screen, so this branch dismisses the dialog,
                                    // navigates and starts the cooldown, just as after a normal
                                    // dismissal.
                                    mFirstInterstitialAd = null;

                                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }

                                    if (isFinish) {
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        activity.startActivity(intent);
                                    }

                                    // Starts the cooldown. For example, AD_TIME "30" keeps the
                                    // flag false for 30 × 1000 = 30000 ms. Calls made in that
                                    // window skip ads and navigate at once.
                                    Admob_Key.IS_TIME_INTERVAL = false;
                                    // AD_TIME must hold a whole number of seconds, or
                                    // Long.parseLong throws. The no-argument Handler posts to the
                                    // calling thread's Looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Admob_Key.IS_TIME_INTERVAL = true;
                                        }
                                    }, Long.parseLong(Admob_Key.AD_TIME) * 1000);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    // The reference is dropped once the ad is on screen.
                                    // Navigation still waits for the dismissal callback.
                                    mFirstInterstitialAd = null;

                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();

                                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }

                                    if (isFinish) {
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        activity.startActivity(intent);
                                    }

                                    Admob_Key.IS_TIME_INTERVAL = false;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Admob_Key.IS_TIME_INTERVAL = true;
                                        }
                                    }, Long.parseLong(Admob_Key.AD_TIME) * 1000);
                                }

                                // Impressions need no extra handling here.
                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                }
                            });
                        }

                        // The AdMob unit returned no ad. The dialog stays up while the same
                        // request is retried once against the AdX unit.
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.e("TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
                            mFirstInterstitialAd = null;

                            // AdMob unit failed, try the AdX unit instead
                            InterstitialAd.load(activity, Admob_Key.ADX_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                                    Log.e("TAG", "AdDebug Adx: ");

                                    // From here the fallback ad gets the same show, dismiss and
                                    // cooldown handling as the primary ad.
                                    mFallbackInterstitialAd = interstitialAd;
                                    if (mFallbackInterstitialAd != null) {
                                        mFallbackInterstitialAd.show(activity);
                                    } else {
                                        Log.e("TAG", "The interstitial ad wasn't ready yet.");
                                    }
                                    // The callbacks match the primary ad's callbacks: on show
                                    // failure or dismissal, dismiss the dialog, navigate and start
                                    // the cooldown.
                                    mFallbackInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            Log.e("TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                            mFallbackInterstitialAd = null;

                                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }

                                            if (isFinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }

                                            Admob_Key.IS_TIME_INTERVAL = false;
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Admob_Key.IS_TIME_INTERVAL = true;
                                                }
                                            }, Long.parseLong(Admob_Key.AD_TIME) * 1000);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                            mFallbackInterstitialAd = null;

                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();

                                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }

                                            if (isFinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }

                                            Admob_Key.IS_TIME_INTERVAL = false;
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Admob_Key.IS_TIME_INTERVAL = true;
                                                }
                                            }, Long.parseLong(Admob_Key.AD_TIME) * 1000);
                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();
                                        }
                                    });
                                }

                                // Both units failed to load. The branch navigates without starting
                                // a cooldown, so the next call tries to load ads again.
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
                                    mFallbackInterstitialAd = null;

                                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }

                                    if (isFinish) {
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        activity.startActivity(intent);
                                    }

                                }
                            });
                        }
                    });
                } else {
                    // The cooldown is still running, so the branch skips the ad and navigates
                    // directly.
                    if (isFinish) {
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        activity.startActivity(intent);
                    }
                }
            } else {
                // Ads are disabled whenever AD_STATUS is anything other than "on", ignoring case.
                if (isFinish) {
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.startActivity(intent);
                }
            }
        } else {
            // With no active connection, no load is attempted, so there is no wait on a request
            // that cannot succeed.
            if (isFinish) {
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.startActivity(intent);
            }

        }

    }

    /**
     * Uses the same guards as Admob_StartActivity, but loads the AdX unit first and the AdMob unit
     * second. If both fail, it tries a third stage with a Facebook Audience Network interstitial.
     */
    private void Adx_StartActivity(Intent intent, boolean isFinish) {

        if (isNetworkConnected()) {

            if (Admob_Key.AD_STATUS.equalsIgnoreCase("on")) {

                if (Admob_Key.IS_TIME_INTERVAL) {

                    AdRequest adRequest = new AdRequest.Builder().build();

                    final CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity, "Showing Ad...");
                    customProgressDialog.setCancelable(false);
                    customProgressDialog.show();

                    // The primary load here uses the AdX unit ID, while the ad is still stored in
                    // mFirstInterstitialAd.
                    InterstitialAd.load(activity, Admob_Key.ADX_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                            Log.e("TAG", "AdDebug Admob: ");

                            mFirstInterstitialAd = interstitialAd;
                            if (mFirstInterstitialAd != null) {
                                mFirstInterstitialAd.show(activity);
                            } else {
                                Log.e("TAG", "The interstitial ad wasn't ready yet.");
                            }
                            mFirstInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                // In this path a show failure of the primary ad dismisses the
                                // dialog and navigates, and leaves IS_TIME_INTERVAL unchanged.
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.e("TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                    mFirstInterstitialAd = null;

                                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }

                                    if (isFinish) {
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        activity.startActivity(intent);
                                    }

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    mFirstInterstitialAd = null;

                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();

                                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }

                                    if (isFinish) {
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        activity.startActivity(intent);
                                    }

                                    Admob_Key.IS_TIME_INTERVAL = false;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Admob_Key.IS_TIME_INTERVAL = true;
                                        }
                                    }, Long.parseLong(Admob_Key.AD_TIME) * 1000);
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.e("TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
                            mFirstInterstitialAd = null;

                            // AdX unit failed, try the AdMob unit instead
                            InterstitialAd.load(activity, Admob_Key.AM_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                                    Log.e("TAG", "AdDebug Adx: ");

                                    // The fallback ad gets the full dismissal and failure
                                    // handling, including the cooldown.
                                    mFallbackInterstitialAd = interstitialAd;
                                    if (mFallbackInterstitialAd != null) {
                                        mFallbackInterstitialAd.show(activity);
                                    } else {
                                        Log.e("TAG", "The interstitial ad wasn't ready yet.");
                                    }
                                    mFallbackInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            Log.e("TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                            mFallbackInterstitialAd = null;

                                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }

                                            if (isFinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }

                                            Admob_Key.IS_TIME_INTERVAL = false;
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Admob_Key.IS_TIME_INTERVAL = true;
                                                }
                                            }, Long.parseLong(Admob_Key.AD_TIME) * 1000);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                            mFallbackInterstitialAd = null;

                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();

                                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }

                                            if (isFinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }

                                            Admob_Key.IS_TIME_INTERVAL = false;
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Admob_Key.IS_TIME_INTERVAL = true;
                                                }
                                            }, Long.parseLong(Admob_Key.AD_TIME) * 1000);
                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();
                                        }
                                    });
                                }

                                // Neither Google unit filled the request. The dialog stays up for
                                // the Facebook attempt.
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
                                    mFallbackInterstitialAd = null;

                                    // Both Google units failed, fall back to Facebook Audience Network
                                    com.facebook.ads.InterstitialAd Fb_interstitialAd = new com.facebook.ads.InterstitialAd(activity, Admob_Key.FB_INTERSTITIAL);

                                    // The listener is attached through the load config. Every
                                    // Facebook outcome is handled inside it, and none of its
                                    // branches touch the cooldown flag.
                                    Fb_interstitialAd.loadAd(Fb_interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {
                                        }

                                        // The user closed the Facebook ad, so navigation happens
                                        // now.
                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {

                                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }

                                            if (isFinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }
                                        }

                                        // A load or display error from Facebook ends the sequence:
                                        // the dialog is dismissed and the app navigates without an
                                        // ad.
                                        @Override
                                        public void onError(Ad ad, com.facebook.ads.AdError adError) {

                                            Log.e("Facebook 1 Fail", "Interstitial  onAdFailedToLoad: " + adError.getErrorCode());

                                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }

                                            if (isFinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }
                                        }

                                        // The dialog is dismissed before show() so that it is gone
                                        // when the ad closes. Navigation waits for
                                        // onInterstitialDismissed.
                                        @Override
                                        public void onAdLoaded(Ad ad) {

                                            Log.e("TAG", "AdDebug Facebook: ");

                                            if (Fb_interstitialAd != null && Fb_interstitialAd.isAdLoaded()) {

                                                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                    customProgressDialog.dismiss();
                                                }

                                                Fb_interstitialAd.show();
                                            }
                                        }

                                        // Clicks need no handling; navigation depends only on
                                        // dismissal or error.
                                        @Override
                                        public void onAdClicked(Ad ad) {
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {
                                        }
                                    }).build());
                                }
                            });
                        }
                    });
                } else {
                    // The cooldown is running, so the app navigates directly with no ad.
                    if (isFinish) {
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        activity.startActivity(intent);
                    }
                }
            } else {
                // Ads are switched off by AD_STATUS, so the app navigates directly.
                if (isFinish) {
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.startActivity(intent);
                }
            }
        } else {
            // Offline, so the app navigates directly.
            if (isFinish) {
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.startActivity(intent);
            }
        }

    }

    /**
     * Returns false when no network is active (getActiveNetworkInfo returns null, for example in
     * airplane mode) or when one exists but is not yet connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


}
