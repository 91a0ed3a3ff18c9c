package com.norvirex.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, named by a PrefKeys constant.
 */
public class AppPreferences {

    private final SharedPreferences preferences;

    private AppPreferences(Context context, String prefName) {
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context, String prefName) {
        return new AppPreferences(context, prefName);
    }

    /** The stored text, or "" when the key is not set. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /** The stored number, or 0 when the key is not set. */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** Kept as the bits of the double, so nothing is lost; 0 when the key is not set. */
    public double getDouble(String key) {
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToRawLongBits(0)));
    }

    public void put(String key, double value) {
        preferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }
}
