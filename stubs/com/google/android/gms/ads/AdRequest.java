/*
 * Stand-in for Google Mobile Ads' request: the builder's addTestDevice adds a test device and
 * build() makes the request. No ad is ever served.
 */
package com.google.android.gms.ads;

public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	public static final class Builder {
		/**
		 * Drops the device; Google's builder records it.
		 */
		public Builder addTestDevice(String testDevice) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
