package com.selvivan.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvivan.MyApplication;

/**
 * The app's key-value settings, kept in the "private_data" SharedPreferences (the file that
 * LocaleUtils also reads). The *Async setters apply in the background, the *Sync ones commit
 * before returning. A missing string reads as "".
 */
public class ConfigManager {

    static final String PREFS_NAME = "private_data";

    private static volatile ConfigManager instance;

    ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    protected SharedPreferences prefs() {
        return MyApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putStringAsync(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean putStringSync(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    /** The same as putStringAsync. */
    public void putString(String key, String value) {
        putStringAsync(key, value);
    }

    /** The stored text, or defValue when it is missing or blank. */
    public String getStringOrDefault(String key, String defValue) {
        return StringUtils.defaultIfBlank(getString(key), defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBooleanAsync(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** The same as putBooleanAsync. */
    public void putBoolean(String key, boolean value) {
        putBooleanAsync(key, value);
    }

    public boolean putBooleanSync(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
