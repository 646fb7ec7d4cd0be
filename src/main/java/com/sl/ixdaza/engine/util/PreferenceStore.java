/*
 * Integer storage in the app's default SharedPreferences. Outside batch mode, each setInt opens a
 * new editor and commits synchronously. In batch mode, it only adds the value to the held editor
 * and commits nothing.
 */
package com.sl.ixdaza.engine.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences操作类
 */
public final class PreferenceStore {

    /**
     * 默认的SharedPreferences
     */
    private SharedPreferences prefs;
    /**
     * SharedPreferences的编辑类，可批量设置且只提交一次修改。
     */
    private SharedPreferences.Editor editor;
    /**
     * 批量模式标志
     */
    private boolean batchMode = false;

    /**
     * 构造函数
     */
    public PreferenceStore(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 将对应的值写入SharedPreferences
     */
    public final void setInt(String objectId, int value) {
        if (!batchMode) {
            this.editor = this.prefs.edit();
            this.editor.putInt(objectId, value);
            this.editor.commit();
        } else {
            this.editor.putInt(objectId, value);
        }
    }

    /**
     * 从SharedPreferences中取出对应的值
     */
    public final int getInt(String objectId) {
        // A key that was never stored yields 999 rather than 0.
        return this.prefs.getInt(objectId, 999);
    }
}
