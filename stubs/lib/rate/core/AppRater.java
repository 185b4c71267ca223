/*
 * Replacement for the rate-prompt library. Its counts live in SharedPreferences of its own: each
 * shouldShow() counts a launch and is true when the app is not rated and the launches since the
 * last prompt reach the wait; that true counts as a prompt shown.
 */
package lib.rate.core;

import android.content.Context;
import android.content.SharedPreferences;

public class AppRater {
	private final SharedPreferences prefs;
	private int launchInterval = 1;
	private RetryPolicy retryPolicy;

	private AppRater(Context context) {
		prefs = context.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
	}

	public static AppRater with(Context context) {
		return new AppRater(context);
	}

	public AppRater setLaunchInterval(int launchInterval) {
		this.launchInterval = launchInterval;
		return this;
	}

	public AppRater setRetryPolicy(RetryPolicy retryPolicy) {
		this.retryPolicy = retryPolicy;
		return this;
	}

	public boolean shouldShow() {
		if (prefs.getBoolean("rated", false)) {
			return false;
		}
		int launches = prefs.getInt("launches", 0) + 1;
		int shown = prefs.getInt("shown", 0);
		int wait = retryPolicy == RetryPolicy.INCREMENTAL ? launchInterval * (shown + 1) : launchInterval;
		boolean show = launches >= wait;
		prefs.edit().putInt("launches", show ? 0 : launches).putInt("shown", show ? shown + 1 : shown).commit();
		return show;
	}

	public void markRated() {
		prefs.edit().putBoolean("rated", true).commit();
	}
}
