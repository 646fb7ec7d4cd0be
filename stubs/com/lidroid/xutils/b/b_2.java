package com.lidroid.xutils.b;

import android.util.Log;

/**
 * Stand-in (xUtils 2, LogUtils): logs the errors h catches.
 */
public final class b_2 {

    public static void a(String message, Throwable error) {
        Log.e("xUtils", message, error);
    }
}
