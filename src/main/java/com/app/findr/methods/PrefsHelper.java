/*
 * Wraps one private SharedPreferences file with typed save and read pairs for strings, ints and
 * booleans. Each save goes through apply, which writes to disk in the background but updates
 * memory at once, so a read right after a save sees the new value.
 */
package com.app.findr.methods;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's main preference file: device id, option lists, profile, filter and flags.
 */
public class PrefsHelper {

    private static final String PREF_NAME = "findr_prefs";
    private SharedPreferences preferences;

    public PrefsHelper(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void savePref(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void savePref(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void savePref(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getPref(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * SharedPreferences throws ClassCastException if this key was saved with a different type.
     */
    public int getPref(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean getPref(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Empties only findr_prefs; the badge file and the findr_account file are separate preference
     * files and stay as they are.
     */
    public void clearAllPref() {
        preferences.edit().clear().apply();
    }
}
