/*
 * Base for a disk cache location: subclasses map a URL to a file path and name the directory, and
 * the constructor creates that directory up front and logs whether it exists.
 */
package com.sl.ixdaza.engine.util.image;

import android.util.Log;

import java.io.File;

public abstract class FileHelper {

    public abstract String getFilePath(String url);

    public abstract String getCacheDir();

    private String cacheDir;

    public FileHelper() {
        cacheDir = getCacheDir();
        boolean result;
        if (cacheDir == null) {
            result = false;
        } else {
            File dir = new File(cacheDir);
            // exists() is checked first because mkdirs() returns false for a directory that is
            // already there.
            result = dir.exists() || dir.mkdirs();
        }
        Log.e("", "FileHelper.createDirectory:" + cacheDir + ", ret = " + result);
    }
}
