package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in (xUtils 2, LogUtils): logs the errors TableUtils catches.
 */
public final class LogUtils {

    public static void e(String message, Throwable error) {
        // Fixed tag; xUtils derives it from the caller.
        Log.e("xUtils", message, error);
    }
}
