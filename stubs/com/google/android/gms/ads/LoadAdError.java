// Stand-in for the Google Mobile Ads SDK (an ad service that cannot run here): every load answers "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /** Posts "no fill" to the main looper: a load never answers inside the call that started it. */
    public static void postNoFill(final Consumer callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.accept(new LoadAdError("No fill."));
            }
        });
    }

    public interface Consumer {
        void accept(LoadAdError error);
    }
}
