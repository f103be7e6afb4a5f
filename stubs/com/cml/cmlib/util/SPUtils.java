/*
 * Stores only Boolean values, in the "share_data" preferences; any other type throws
 * ClassCastException.
 */
package com.cml.cmlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Small replacement for cmlib's SPUtils, which no registry serves: boolean flags in SharedPreferences. */
public class SPUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return prefs(context).getBoolean(key, (Boolean) defaultObject);
    }

    public static void put(Context context, String key, Object object) {
        prefs(context).edit().putBoolean(key, (Boolean) object).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
