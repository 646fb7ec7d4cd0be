/*
 * Loads the native library "device" when the class loads and declares two native deviceInfo
 * methods; the constructor stores its Context in a static field.
 */
package com.sl.ixdaza.engine.util;

import android.content.Context;

public class Token {

    private static String cachedInfo = null;

    static {
        System.loadLibrary("device");
    }

    private static Context appContext = null;

    public Token(Context context) {
        Token.appContext = context;
    }

    public native String deviceInfo(String file);

    public native String deviceInfo1(String file);

}
