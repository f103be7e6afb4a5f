package com.cml.cmlib.util;

import android.util.Log;

/** Small replacement for cmlib's LogUtil, which no registry serves. */
public class LogUtil {
    public static void d(String msg) {
        Log.d("LogUtil", msg);
    }
}
