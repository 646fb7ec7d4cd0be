/*
 * One display request: the URL, the target view and the thumb bounds, plus three resource ids that
 * ImageLoadTask and BitmapDisplayTask compare.
 */
package com.sl.ixdaza.engine.util.image;

import android.widget.ImageView;

import com.ixdaza.subscribe.R;

final class ImageTask {
    public ImageTask(ImageLoader loader, String url, ImageView imageView, int thumbWidth, int thumbHeight) {
        this.loader = loader;
        this.url = url;
        this.imageView = imageView;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;

        // All three ids start as the same icon, so the placeholder in ImageLoadTask and the
        // fallback in BitmapDisplayTask do nothing unless a caller changes them.
        defaultRes = R.drawable.icon;
        currentRes = R.drawable.icon;
        fallbackRes = R.drawable.icon;
    }

    final ImageLoader loader;
    public String url;
    public ImageView imageView;
    public int thumbWidth;
    public int thumbHeight;

    public int defaultRes;
    public int currentRes;
    public int fallbackRes;
}
