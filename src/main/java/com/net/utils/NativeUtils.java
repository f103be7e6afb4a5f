package com.net.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Wrapper over the "daemon" native library. holdFile and waitFile return false rather than throw
 * when a native call fails.
 */
public final class NativeUtils {

    public static final NativeUtils INSTANCE = new NativeUtils();

    static {
        try {
            // A load failure is swallowed, so native calls then throw UnsatisfiedLinkError.
            // holdFile and waitFile catch it; waitPtraceProcess does not.
            System.loadLibrary("daemon");
        } catch (Throwable th) {
        }
    }

    public final native int nativeFun1(Context context, String path);

    public final native int nativeFun2(String path);

    public final native int nativeFun3(String str, int pid);

    public final void createFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // Missing parent directories are created first because createNewFile cannot create
            // them. An IOException leaves the file absent.
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
    }

    public final boolean holdFile(Context context, String path) {
        try {
            createFile(path);
            // Only a native result of exactly 1 counts as success.
            return nativeFun1(context, path) == 1;
        } catch (Throwable th) {
            return false;
        }
    }

    public final boolean waitFile(String path) {
        try {
            createFile(path);
            return nativeFun2(path) == 1;
        } catch (Throwable th) {
            return false;
        }
    }

    public final boolean waitPtraceProcess(String str, int pid) {
        // Unlike the other two calls, any non-negative result counts as success here.
        return nativeFun3(str, pid) >= 0;
    }
}
