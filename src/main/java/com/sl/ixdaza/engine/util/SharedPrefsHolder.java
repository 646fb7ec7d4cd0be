/*
 * Opens one named, app-private SharedPreferences file and exposes it in a public field that
 * callers read and edit directly.
 */
package com.sl.ixdaza.engine.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences操作类
 * 
 */
public final class SharedPrefsHolder {

    public SharedPreferences prefs;

    public SharedPrefsHolder(Context c) {
        prefs = c.getSharedPreferences("sl_ixdaza1681", Context.MODE_PRIVATE);
    }
}
