/*
 * Memory cache for Volley's image loader. Bitmaps are keyed by the string the loader passes, and
 * the least recently used are evicted once their total size passes the limit.
 */
package com.calnorio.calnorio.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * In-memory image cache for Volley's ImageLoader, bounded by total bitmap bytes.
 */
public class BitmapCache implements ImageCache {

	private final LruCache<String, Bitmap> cache;

	public BitmapCache(int maxBytes) {
		cache = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Sizes entries in bytes so that maxBytes is a byte budget. For example, a 100x100
				// ARGB_8888 bitmap counts as 40000.
				return value.getByteCount();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
