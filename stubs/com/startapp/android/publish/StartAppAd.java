/*
 * Stand-in for the StartApp ad SDK's full-screen ad: no ad service can be reached here, so it
 * shows nothing.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * Shows nothing, unlike StartApp's SDK.
	 */
	public void showAd() {
	}

	public void loadAd() {
	}
}
