package com.cml.cmlib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/** Small replacement for cmlib's Utils, which no registry serves. */
public class Utils {

    /**
     * Decodes a base64 image as a WebView's evaluateJavascript hands it back: a JSON string in
     * double quotes, optionally a data: URL. Null when it does not decode.
     */
    public static Bitmap convertBase64ToBitmap(String base64) {
        String data = base64.trim();
        if (data.length() >= 2 && data.startsWith("\"") && data.endsWith("\"")) {
            data = data.substring(1, data.length() - 1);
        }
        if (data.startsWith("data:")) {
            data = data.substring(data.indexOf(',') + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
