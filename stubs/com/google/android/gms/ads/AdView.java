/*
 * Stand-in for Google Mobile Ads' banner view. No ad service can be reached here, so every
 * request fails and the listener set at that moment hears onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Always fails with no fill; Google's view requests an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		if (adListener != null) {
			adListener.onAdFailedToLoad(3); // no fill
		}
	}
}
