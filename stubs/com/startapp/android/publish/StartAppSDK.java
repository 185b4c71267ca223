/* Stand-in for the StartApp ad SDK's set-up: no ad service can be reached here. */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	/**
	 * Empty, unlike StartApp's init.
	 */
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
