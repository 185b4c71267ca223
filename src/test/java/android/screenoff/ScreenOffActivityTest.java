/*
 * Runs ScreenOffActivity twice under Robolectric. Without an active admin it finishes and leaves
 * the keyguard unlocked. Once ScreenOffAdminReceiver is marked active on the shadow policy
 * manager, it finishes and the keyguard reports locked.
 */
package android.screenoff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenOffActivityTest {

	@Test
	public void locksScreenOnlyWhenAdmin() {
		Context app = RuntimeEnvironment.getApplication();
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		assertTrue(Robolectric.buildActivity(ScreenOffActivity.class).setup().get().isFinishing());
		assertFalse(keyguard.isKeyguardLocked());

		// Marks the admin active through the shadow, as the system would after the user agrees.
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
				.setActiveAdmin(new ComponentName(app, ScreenOffAdminReceiver.class));
		assertTrue(Robolectric.buildActivity(ScreenOffActivity.class).setup().get().isFinishing());
		assertTrue(keyguard.isKeyguardLocked());
	}
}
