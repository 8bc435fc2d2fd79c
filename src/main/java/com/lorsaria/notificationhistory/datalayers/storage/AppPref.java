/*
 * A process-wide singleton over one SharedPreferences file named after the package, with getValue
 * and setValue overloads for boolean, int and String. BaseActivity and AdUtils share the consent
 * and ad-removal flags through it by key.
 */
package com.lorsaria.notificationhistory.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's shared preferences.
 */
public class AppPref {
    private static AppPref instance;
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create one instance; it keeps the application
     * context, so the Activity passed in is not held.
     */
    public static synchronized AppPref getInstance(Context context) {
        if (instance == null) {
            instance = new AppPref(context.getApplicationContext());
        }
        return instance;
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getValue(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply() writes to disk in the background, but the next getValue sees the new value at
        // once.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
