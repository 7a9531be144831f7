/*
 * Reads and writes typed values by key in the app-private SharedPreferences file named by file.
 * Every setter and removeXml commits with apply, so the new value can be read at once while the
 * disk write happens in the background.
 */
package com.alterel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，file 为文件名
 */
public class SharedPreferenceUtil {

    /**
     * MODE_PRIVATE keeps the file to this app, and Android caches one instance per name, so
     * repeated lookups are cheap.
     */
    private static SharedPreferences getSp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String file, String key, String defaultValue) {
        return getSp(context, file).getString(key, defaultValue);
    }

    public static void setStringValue(Context context, String file, String key, String value) {
        getSp(context, file).edit().putString(key, value).apply();
    }

    public static int getIntValue(Context context, String file, String key, int defaultValue) {
        return getSp(context, file).getInt(key, defaultValue);
    }

    public static void setIntValue(Context context, String file, String key, int value) {
        getSp(context, file).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String file, String key, boolean defaultValue) {
        return getSp(context, file).getBoolean(key, defaultValue);
    }

    public static void setBooleanValue(Context context, String file, String key, boolean value) {
        getSp(context, file).edit().putBoolean(key, value).apply();
    }

    /**
     * Only that key is removed; the other keys and the file stay.
     */
    public static void removeXml(Context context, String file, String key) {
        getSp(context, file).edit().remove(key).apply();
    }
}
