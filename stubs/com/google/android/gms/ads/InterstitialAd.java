/*
 * Stand-in for Google Mobile Ads' interstitial. No ad service can be reached here: a load fails,
 * isLoaded() answers false and show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Always fails with no fill, while Google's interstitial fetches one.
	 */
	public void loadAd(AdRequest adRequest) {
		if (adListener != null) {
			adListener.onAdFailedToLoad(3); // no fill
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
