/*
 * Keeps strings as UTF-8 files in the app's private storage. Reading gives null on an IOException,
 * such as a missing file, and saving gives false.
 */
package com.cml.cmlib.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Small replacement for cmlib's FileUtils, which no registry serves: files in the app's private storage. */
public class FileUtils {

    public static boolean SaveFile(Context context, String name, String data) {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's text, or null when there is none. */
    public static String ReadFile(Context context, String name) {
        try (InputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean DeleteFile(Context context, String name) {
        return context.deleteFile(name);
    }
}
