/*
 * Caches bitmaps by URL in an access-ordered map and evicts the least recently used ones once
 * their byte total passes the limit; get is synchronized too, because a lookup reorders the map.
 */
package com.sl.ixdaza.engine.util.image;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 图片内存缓存：保留最近使用的图片，总大小不超过可用内存的八分之一。
 */
final class MemoryCache {

	private final long limit = Runtime.getRuntime().maxMemory() / 8;
	private long size = 0;
	// 按访问顺序排列，最久未用的在前
	private final LinkedHashMap<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true);

	synchronized Bitmap get(String url) {
		return cache.get(url);
	}

	synchronized void put(String url, Bitmap bitmap) {
		// 下载失败时为null，不缓存
		if (bitmap == null) {
			return;
		}
		Bitmap old = cache.put(url, bitmap);
		size += bitmap.getByteCount() - (old == null ? 0 : old.getByteCount());
		Iterator<Bitmap> it = cache.values().iterator();
		// A bitmap larger than limit empties the whole map, including itself, and leaves size at
		// 0.
		while (size > limit && it.hasNext()) {
			size -= it.next().getByteCount();
			it.remove();
		}
	}
}
