/* Replacement for the app's in-memory cache library: one cache bounded by a size in bytes. */
package com.cache.util;

import android.util.LruCache;

public final class MemoryCache {
	private static LruCache<String, byte[]> cache;

	public static void init(int maxBytes) {
		cache = new LruCache<String, byte[]>(maxBytes) {
			@Override
			protected int sizeOf(String key, byte[] value) {
				return value.length;
			}
		};
	}

	public static void clear() {
		if (cache != null) {
			cache.evictAll();
		}
	}
}
