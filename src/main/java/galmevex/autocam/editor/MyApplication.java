/*
 * Builds an AppOpenManager with the application when the process starts; the instance is not kept
 * here.
 */
package galmevex.autocam.editor;

import android.app.Application;

import galmevex.autocam.editor.Admob.AppOpenManager;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }
}
