package com.net.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Wrapper over the "daemon" native library. holdFile and waitFile return false rather than throw
 * when a native call fails.
 */
public final class NativeUtils {

    public static final NativeUtils INSTANCE;

    static {
        INSTANCE = new NativeUtils();
        try {
            // A load failure is swallowed, so native calls then throw UnsatisfiedLinkError.
            // holdFile and waitFile catch it; waitPtraceProcess does not.
            System.loadLibrary("daemon");
        } catch (Throwable th) {
        }
    }

    public final native int nativeFun1(Context context, String str);

    public final native int nativeFun2(String str);

    public final native int nativeFun3(String str, int i);

    public final void createFile(String str) {
        File parentFile;
        File file = new File(str);
        if (!file.exists()) {
            // Missing parent directories are created first because createNewFile cannot create
            // them. An IOException leaves the file absent.
            if (!(file.getParentFile() == null || (parentFile = file.getParentFile()) == null || parentFile.exists())) {
                parentFile.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
    }

    public final boolean holdFile(Context context, String str) {
        try {
            createFile(str);
            // Only a native result of exactly 1 counts as success.
            if (nativeFun1(context, str) == 1) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public final boolean waitFile(String str) {
        try {
            createFile(str);
            if (nativeFun2(str) == 1) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public final boolean waitPtraceProcess(String str, int i) {
        // Unlike the other two calls, any non-negative result counts as success here.
        if (nativeFun3(str, i) >= 0) {
            return true;
        }
        return false;
    }
}
