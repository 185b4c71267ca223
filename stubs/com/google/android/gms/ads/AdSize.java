/* Stand-in for Google Mobile Ads' ad sizes: a is the banner. */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize a = new AdSize();
}
