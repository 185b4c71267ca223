/*
 * Sets up MemoryCache with 2000000 when the app starts and empties it when the system reports low
 * memory.
 */
package com.belbeno.lockscreencore;

import android.app.Application;

import com.cache.util.MemoryCache;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		MemoryCache.init(2000000);
		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		MemoryCache.clear();
	}

	public void onLockScreenLeft() {
	}
}
