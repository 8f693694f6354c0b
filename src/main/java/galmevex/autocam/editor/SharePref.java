/*
 * Reads and writes boolean flags in the app's default SharedPreferences, returning the given
 * default when a key is missing.
 */
package galmevex.autocam.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePref {
    private final SharedPreferences preferences;

    public SharePref(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void set(String key, boolean value) {
        // apply writes to disk in the background; the in-memory value changes at once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
