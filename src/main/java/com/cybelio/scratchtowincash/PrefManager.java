/*
 * Offers a static string getter and setter over the single private SharedPreferences file named by
 * PREF_FILE.
 */
package com.cybelio.scratchtowincash;

import android.content.Context;

/**
 * The ad and link settings that the splash fetches from the server, kept in one
 * SharedPreferences file.
 */
public class PrefManager {
    private static final String PREF_FILE = "app_settings";

    public static void setString(Context context, String key, String value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getString call right after it sees the new value.
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
