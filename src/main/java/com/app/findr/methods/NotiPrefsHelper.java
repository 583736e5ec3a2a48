package com.app.findr.methods;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A preference file of its own for the unread badges, so clearing it leaves the other prefs alone.
 */
public class NotiPrefsHelper {

    private static final String PREF_NAME = "findr_noti_prefs";
    private SharedPreferences preferences;

    public NotiPrefsHelper(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void savePref(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getPref(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void clearAllPref() {
        preferences.edit().clear().apply();
    }
}
