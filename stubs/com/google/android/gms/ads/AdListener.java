/*
 * Stand-in for Google Mobile Ads' listener: every callback is empty, the activities override
 * them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void a() {
	}

	public void b() {
	}

	public void c() {
	}

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
