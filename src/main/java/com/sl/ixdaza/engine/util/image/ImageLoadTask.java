/*
 * Worker-thread job for one request: it confirms the view still wants this URL, has the loader
 * read or download and decode the bitmap, stores it in the memory cache, and posts the display
 * step to the UI thread.
 */
package com.sl.ixdaza.engine.util.image;

import android.app.Activity;
import android.graphics.Bitmap;

final class ImageLoadTask implements Runnable {
    ImageLoadTask(ImageLoader loader, ImageTask req) {
        this.loader = loader;
        this.request = req;
    }

    final ImageLoader loader;
    ImageTask request;

    @Override
    public final void run() {
        // Staleness is checked both before and after the slow download, so a view reused for
        // another URL neither waits on nor shows an outdated fetch.
        if (loader.isStale(request)) {
            return;
        }
        if (request.currentRes != request.defaultRes) {
            request.imageView.setImageResource(request.currentRes);
        }

        Bitmap bitmap = loader.downloadBitmap(request.url, request.thumbWidth, request.thumbHeight);
        loader.memoryCache.put(request.url, bitmap);

        if (loader.isStale(request)) {
            return;
        }
        BitmapDisplayTask bmpDisp = new BitmapDisplayTask(loader, bitmap, request);
        // The view's Context is cast to Activity, so target views must belong to an Activity.
        Activity activity = (Activity) request.imageView.getContext();
        activity.runOnUiThread(bmpDisp);
    }
}
