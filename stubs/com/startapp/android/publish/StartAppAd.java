/*
 * Stand-in for the StartApp ad SDK's full-screen ad. It shows nothing. It is made before its
 * activity has a context, so it only keeps it.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	private final Context context;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void showAd() {
	}

	public void loadAd() {
	}
}
