/*
 * UI-thread step of an image load that puts the decoded bitmap into the request's ImageView.
 */
package com.sl.ixdaza.engine.util.image;

import android.graphics.Bitmap;

final class BitmapDisplayTask implements Runnable {

    public BitmapDisplayTask(ImageLoader loader, Bitmap bitmap, ImageTask req) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.request = req;
    }

    final ImageLoader loader;

    Bitmap bitmap;
    ImageTask request;

    @Override
    public final void run() {
        // Skipped when the view has since been bound to another URL, so a late result never
        // replaces a newer image. ImageTask sets fallbackRes equal to defaultRes, so by default a
        // null bitmap leaves the view unchanged.
        if (!loader.isStale(request)) {
            if (bitmap != null) {
                request.imageView.setImageBitmap(bitmap);
            } else if (request.defaultRes != request.fallbackRes) {
                request.imageView.setImageResource(request.fallbackRes);
                request.imageView.setBackgroundResource(0);
            }
        }
    }
}
