/*
 * The constructor registers the object in two places. As Application activity callbacks, it keeps
 * currentActivity pointing at the most recently resumed Activity. As a process lifecycle observer,
 * it gets ON_START each time the app's process becomes visible. onStart requests a new ad on every
 * such start and keeps none for later. When the load finishes, the ad is shown over whichever
 * activity is current at that moment.
 */
package galmevex.autocam.editor.Admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground. Made once by the Application;
 * AppOpenManager_LifecycleAdapter calls onStart.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private final Application application;
    private Activity currentActivity;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // With no unit ID set, nothing is requested.
        if (Admob_Key.FINAL_OPENAD_ID.isEmpty()) {
            return;
        }
        AppOpenAd.load(application, Admob_Key.FINAL_OPENAD_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                // Null here means the last resumed activity was destroyed before the load
                // finished; the ad is then not shown.
                if (currentActivity != null) {
                    appOpenAd.show(currentActivity);
                }
            }
        });
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The field is cleared only for the activity it holds, so a late destroy of an older
        // activity keeps a newer one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
