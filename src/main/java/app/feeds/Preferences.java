/*
 * Wraps the default SharedPreferences in typed getters and setters. getInstance builds a new
 * wrapper on every call instead of caching one. Every write uses apply, so the in-memory value
 * changes at once while the disk write is queued.
 */
package app.feeds;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Typed access to the app's default shared preferences, the same store the settings screens use.
 */
public class Preferences {
    private final SharedPreferences prefs;

    private Preferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Preferences getInstance(Context context) {
        // Uses the application context, so a wrapper kept for a long time does not hold an
        // activity.
        return new Preferences(context.getApplicationContext());
    }

    /**
     * The settings screens' "allow" switches are on until the user turns them off.
     */
    public boolean isEnabled(String key) {
        return prefs.getBoolean(key, true);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * If the key holds a value of another type, SharedPreferences throws ClassCastException; the
     * same holds for the other typed getters.
     */
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
