/*
 * Puts image cache files in a ResImg folder under the app's base path when external storage is
 * mounted, and otherwise in the app package's files folder under the data directory.
 */
package com.sl.ixdaza.engine.util.image;

import android.os.Environment;

import com.ixdaza.subscribe.RefreshFlags;

public final class ImageCacheDir extends FileHelper {

	@Override
	public final String getFilePath(String url) {
		// The file name is the URL's decimal hashCode, which can be negative, such as "-12345".
		// The directory is recomputed on each call, so a change in storage state moves later
		// lookups.
		String fileName = String.valueOf(url.hashCode());
        String filePath = getCacheDir() + "/" + fileName;
        return filePath;
	}

	@Override
	public final String getCacheDir() {
		String cacheDir = "";
        if (StorageUtil.isExternalStorageMounted()) {
        	cacheDir = RefreshFlags.basePath + "ResImg/";
        } else {
            if (StorageUtil.isExternalStorageMounted()) {
            	cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/";
            } else {
            	cacheDir = Environment.getDataDirectory().getAbsolutePath() + "/data/";
            }
            
            cacheDir += "com.ixdaza.subscribe/files";
        }
        
        return cacheDir;
	}
	
}
