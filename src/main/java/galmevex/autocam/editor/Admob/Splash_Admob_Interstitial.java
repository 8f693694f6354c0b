/*
 * Decides whether to show a full-screen interstitial ad before starting a given Intent from the
 * held Activity, and starts that Intent once the ad is closed or cannot be shown.
 * Show_StartActivity picks one of two load chains from Admob_Key.AD_FLAG. Each chain checks
 * connectivity, AD_STATUS and the static IS_TIME_INTERVAL flag, then loads ad units one after
 * another, moving to the next unit only when a load fails. Each path shown ends by starting the
 * Intent, and finishing the Activity when isFinish is true. When an ad is dismissed, the flag is
 * cleared and a Handler sets it back after AD_TIME seconds, so calls made in that window skip the
 * ad.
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

public class Splash_Admob_Interstitial {

    /**
     * The stored activity does four jobs: it is the Context for ad loads, the host the ad is shown
     * over, the caller of startActivity, and the one finished when isFinish is true. The ad
     * callbacks use it later, after the load finishes asynchronously, so it has to stay usable
     * until then.
     */
    public Splash_Admob_Interstitial(Activity activity) {
        this.activity = activity;
    }

    Activity activity;
    /**
     * Each field holds a loaded ad from its onAdLoaded until the show callbacks set it back to
     * null on show or on failure to show. Which unit each field holds depends on the chain that
     * filled it.
     */
    private InterstitialAd mFirstInterstitialAd, mFallbackInterstitialAd;

    /**
     * Entry point that routes on AD_FLAG, compared without regard to case, so "AdMob" and "ADMOB"
     * both pick the first chain. AD_FLAG is the receiver of equalsIgnoreCase, so it must not be
     * null. Any value other than "admob" or "adx" starts the Intent at once with no ad request.
     */
    public void Show_StartActivity(final Intent intent, final boolean isFinish) {

        if (Admob_Key.AD_FLAG.equalsIgnoreCase("admob")) {
            Admob_StartActivity(intent, isFinish);
        } else if (Admob_Key.AD_FLAG.equalsIgnoreCase("adx")) {
            Adx_StartActivity(intent, isFinish);
        } else {
            // When isFinish is true, the new activity is started before finish() is called, so the
            // start is made from a live Activity and the current screen leaves the back stack.
            if (isFinish) {
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Chain that tries AM_INTERSTITIAL_ID first and ADX_INTERSTITIAL_ID second. If any of the
     * three gates fails (no network, AD_STATUS not "on", or cooldown active), the Intent starts at
     * once.
     */
    private void Admob_StartActivity(final Intent intent, final boolean isFinish) {
        if (isNetworkConnected()) {
            if (Admob_Key.AD_STATUS.equalsIgnoreCase("on")) {
                // IS_TIME_INTERVAL is static state in Admob_Key that all callers share. While it
                // is false, a cooldown from an earlier dismissed ad is running, and no request is
                // made.
                if (Admob_Key.IS_TIME_INTERVAL) {
                    // This single request is captured by the anonymous callback and used again for
                    // the fallback load, so both units get the same request.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The load is asynchronous, so this method returns before any ad appears. The
                    // Intent is started only from one of the callbacks below, and the current
                    // screen stays put until then.
                    InterstitialAd.load(activity, Admob_Key.AM_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            Log.e("TAG", "Ad_Tester Admob: ");
                            // The loaded ad is shown right away rather than cached for a later
                            // call. Once show() has been called, the full-screen callback decides
                            // when navigation happens.
                            mFirstInterstitialAd = interstitialAd;
                            if (mFirstInterstitialAd != null) {
                                mFirstInterstitialAd.show(activity);
                            } else {
                                Log.e("TAG", "The interstitial ad wasn't ready yet.");
                            }
                            // Navigation waits for a final event: either a failure to show or a
                            // dismissal starts the Intent. onAdShowedFullScreenContent does not
                            // start it, so the target opens only after the user closes the ad.
                            mFirstInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.e("TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                    // Clearing the field drops the ad instance, which is not used
                                    // again.
                                    mFirstInterstitialAd = null;
                                    if (isFinish) {
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        activity.startActivity(intent);
                                    }

                                    // Starts the cooldown. AD_TIME is read as whole seconds and
                                    // multiplied by 1000 for the delay in milliseconds. For
                                    // example, "30" gives 30000 ms, after which the next call may
                                    // show an ad again. A non-numeric AD_TIME throws
                                    // NumberFormatException here, after the Intent has already
                                    // been started.
                                    Admob_Key.IS_TIME_INTERVAL = false;
                                    // new Handler() binds to the Looper of the thread running this
                                    // callback, so the reset runs on that same thread once the
                                    // delay has passed.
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
                                    // The ad is now on screen. Only the field is cleared here, and
                                    // the Intent waits for dismissal.
                                    mFirstInterstitialAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // The user closed the ad: the Intent starts, then the same
                                    // AD_TIME cooldown as above begins.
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

                            InterstitialAd.load(activity, Admob_Key.ADX_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    // The fallback ad uses the same pattern as the first: show at
                                    // once, then start the Intent and the cooldown on dismissal or
                                    // on failure to show.
                                    Log.e("TAG", "Ad_Tester Adx: ");
                                    mFallbackInterstitialAd = interstitialAd;
                                    if (mFallbackInterstitialAd != null) {
                                        mFallbackInterstitialAd.show(activity);
                                    } else {
                                        Log.e("TAG", "The interstitial ad wasn't ready yet.");
                                    }
                                    mFallbackInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            Log.e("TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                            mFallbackInterstitialAd = null;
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
                                    // Both units failed, so the Intent starts with no ad. No
                                    // cooldown is set here, so IS_TIME_INTERVAL stays true and the
                                    // next call tries to load again.
                                    Log.e("TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
                                    mFallbackInterstitialAd = null;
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
                    // A cooldown is running: the Intent starts with no ad request.
                    if (isFinish) {
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        activity.startActivity(intent);
                    }
                }
            } else {
                // AD_STATUS is anything other than "on" (in any case), so ads are off and the
                // Intent starts at once.
                if (isFinish) {
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.startActivity(intent);
                }

            }
        } else {
            // With no connected network the load is not tried at all, so the user does not wait on
            // a request that cannot succeed.
            if (isFinish) {
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.startActivity(intent);
            }

        }
    }

    /**
     * Uses the same three gates as Admob_StartActivity. If both Google units fail to load, this
     * chain makes a third attempt through the Facebook interstitial before it gives up.
     */
    private void Adx_StartActivity(final Intent intent, final boolean isFinish) {
        if (isNetworkConnected()) {
            if (Admob_Key.AD_STATUS.equalsIgnoreCase("on")) {
                if (Admob_Key.IS_TIME_INTERVAL) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // This path tries the units in the reverse order: ADX, then AM, then Facebook.
                    // The ADX ad is held in mFirstInterstitialAd and the AM ad in
                    // mFallbackInterstitialAd. The field names follow the attempt order, not the unit
                    // id.
                    InterstitialAd.load(activity, Admob_Key.ADX_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            Log.e("TAG", "Ad_Tester Admob: ");
                            mFirstInterstitialAd = interstitialAd;
                            if (mFirstInterstitialAd != null) {
                                mFirstInterstitialAd.show(activity);
                            } else {
                                Log.e("TAG", "The interstitial ad wasn't ready yet.");
                            }
                            mFirstInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    // When the ADX ad fails to show, this handler clears the field
                                    // and starts the Intent but leaves IS_TIME_INTERVAL as it is.
                                    // The next call may then request an ad straight away.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.e("TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                    mFirstInterstitialAd = null;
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
                                    // Dismissal starts the Intent and then the AD_TIME cooldown,
                                    // as in the other chain.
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

                            // The ADX unit failed, so the AM unit is tried with the same request.
                            // Its failure hands off to Facebook instead of starting the Intent.
                            InterstitialAd.load(activity, Admob_Key.AM_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    Log.e("TAG", "Ad_Tester Adx: ");
                                    mFallbackInterstitialAd = interstitialAd;
                                    if (mFallbackInterstitialAd != null) {
                                        mFallbackInterstitialAd.show(activity);
                                    } else {
                                        Log.e("TAG", "The interstitial ad wasn't ready yet.");
                                    }
                                    mFallbackInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            Log.e("TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                            // Unlike the first ad's handler in this chain, this
                                            // one starts the cooldown after a failure to show.
                                            mFallbackInterstitialAd = null;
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
                                            if (isFinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }

                                            // Cooldown after the fallback ad is dismissed, using
                                            // the same seconds-to-milliseconds conversion as the
                                            // other timers.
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
                                    // Both Google units failed, so a Facebook interstitial is
                                    // built for the FB_INTERSTITIAL placement. From here on, only
                                    // its listener can start the Intent.
                                    mFallbackInterstitialAd = null;

                                    final com.facebook.ads.InterstitialAd Fb_interstitialAd;
                                    Fb_interstitialAd = new com.facebook.ads.InterstitialAd(activity, Admob_Key.FB_INTERSTITIAL);
                                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {
                                            // Interstitial ad displayed callback
                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            // The Facebook ad was closed, so the Intent starts.
                                            // This listener never changes IS_TIME_INTERVAL, so no
                                            // cooldown follows a Facebook ad.
                                            if (isFinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                            Log.e("Facebook 1 Fail", "Interstitial  onAdFailedToLoad: " + adError.getErrorCode());
                                            if (isFinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }
                                            // Ad error callback
                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                            Log.e("TAG", "Ad_Tester Facebook: ");
                                            if (Fb_interstitialAd.isAdLoaded() && Fb_interstitialAd != null) {
                                                Fb_interstitialAd.show();
                                            }
                                            // Interstitial ad is loaded and ready to be displayed
                                        }

                                        // Clicks do not affect navigation.
                                        @Override
                                        public void onAdClicked(Ad ad) {
                                            // Ad clicked callback

                                        }

                                        // Logged impressions do not affect navigation.
                                        @Override
                                        public void onLoggingImpression(Ad ad) {
                                            // Ad impression logged callback
                                        }
                                    };

                                    // The listener is attached through the load config, and loadAd
                                    // starts the asynchronous request. Every later step happens in
                                    // the listener callbacks above.
                                    Fb_interstitialAd.loadAd(
                                            Fb_interstitialAd.buildLoadAdConfig()
                                                    .withAdListener(interstitialAdListener)
                                                    .build());

                                }
                            });
                        }
                    });
                } else {
                    // The cooldown from an earlier dismissal is still running, so the Intent
                    // starts without an ad.
                    if (isFinish) {
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        activity.startActivity(intent);
                    }
                }
            } else {
                // Ads are switched off by AD_STATUS, so the Intent starts at once.
                if (isFinish) {
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.startActivity(intent);
                }
            }
        } else {
            // Offline: none of the three ad attempts is made.
            if (isFinish) {
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Returns false when there is no active network, and otherwise whether that network is
     * connected. This does not check that ad servers can be reached. getActiveNetworkInfo requires
     * the ACCESS_NETWORK_STATE permission.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }
}
