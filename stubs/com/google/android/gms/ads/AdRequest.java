/*
 * Stand-in for Google Mobile Ads' request. a is the emulator's test-device id; the builder's b
 * and addTestDevice add a test device, a() and build() make the request. No ad is ever served.
 */
package com.google.android.gms.ads;

public final class AdRequest {
	public static final String a = "EMULATOR";

	public static final class Builder {
		public Builder b(String testDevice) {
			return this;
		}

		public Builder addTestDevice(String testDevice) {
			return b(testDevice);
		}

		public AdRequest a() {
			return new AdRequest();
		}

		public AdRequest build() {
			return a();
		}
	}
}
