/*
 * Reports whether external storage is mounted for reading and writing by comparing its state to
 * MEDIA_MOUNTED.
 */
package com.sl.ixdaza.engine.util.image;

import android.os.Environment;

public final class StorageUtil {

    public static boolean isExternalStorageMounted() {
        final String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }
}
