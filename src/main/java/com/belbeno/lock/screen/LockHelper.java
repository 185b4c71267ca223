/*
 * Holds whether the lock screen has been unlocked. Until onUnlock is called, onUserLeave restarts
 * the given activity, and once set the flag is never cleared.
 */
package com.belbeno.lock.screen;

import android.app.Activity;
import android.content.Intent;

/**
 * Keeps the lock screen in front until it is unlocked.
 */
public class LockHelper {
	private boolean unlocked = false;

	/** The right pattern was drawn, or a call was answered. */
	public void onUnlock() {
		unlocked = true;
	}

	/** Home was pressed while locked: bring the lock screen back to the front. */
	public void onUserLeave(Activity lockScreen) {
		if (!unlocked) {
			Intent intent = new Intent(lockScreen, lockScreen.getClass());
			// REORDER_TO_FRONT brings a running instance of the lock screen forward.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			lockScreen.startActivity(intent);
		}
	}
}
