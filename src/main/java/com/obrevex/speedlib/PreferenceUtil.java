/*
 * Static helpers over one private SharedPreferences file named speedlib; each call fetches the
 * file again from the given context.
 */
package com.obrevex.speedlib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the library's cached answers in the app's SharedPreferences.
 */
public class PreferenceUtil {

    private static final String NAME = "speedlib";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean containsKey(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void put(Context context, String key, boolean value) {
        // apply queues the disk write and returns at once, but later reads in this process already
        // see the new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
