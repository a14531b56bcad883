/*
 * Reads and writes simple values in the app's private preferences file "config".
 */
package com.app.jdxsxp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.jdxsxp.MyApp;

/**
 * The app's preferences. An unset boolean reads as false.
 */
public class SharedPreUtils {
    private static SharedPreferences sp() {
        return MyApp.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getBoolean already sees the value.
        sp().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
