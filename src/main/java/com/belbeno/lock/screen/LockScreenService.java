/*
 * Registers a screen-off receiver in onCreate and removes it in onDestroy, so the lock screen
 * activity is started only while the service is alive. getInstance exposes the running service
 * through a static field that the same two callbacks set and clear.
 */
package com.belbeno.lock.screen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.belbeno.lockscreencore.LockScreenActivity;

/**
 * While it runs, the lock screen is started each time the screen turns off, so it is up when the
 * screen comes back.
 */
public class LockScreenService extends Service {
	private static LockScreenService instance;

	private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.log("screen off: show lock screen");
			Intent lockIntent = new Intent(context, LockScreenActivity.class);
			// The receiver's context is not an activity, so starting an activity from it needs a
			// new task.
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lockIntent);
		}
	};

	/** The running service, or null when none runs. */
	public static LockScreenService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
