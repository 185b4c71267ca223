/*
 * Writes debug messages to the Android log under one tag.
 */
package com.belbeno.lock.screen;

import android.util.Log;

public class Logger {
	private static final String TAG = "LockScreen";

	public static void log(String message) {
		Log.d(TAG, message);
	}
}
