/*
 * Turns the screen off from a shortcut. onCreate locks the device through the device policy
 * service when ScreenOffAdminReceiver is an active admin, then finishes at once, so the activity
 * never shows anything.
 */
package android.screenoff;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

/**
 * Started by the launcher shortcut: turns the screen off when the app is device admin.
 */
public class ScreenOffActivity extends Activity {

	public static boolean isAdminActive(Context context) {
		DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		return devicePolicyManager.isAdminActive(new ComponentName(context, ScreenOffAdminReceiver.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// lockNow needs the admin to be active, so without it the activity only closes.
		if (isAdminActive(this)) {
			((DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE)).lockNow();
		}
		finish();
	}
}
