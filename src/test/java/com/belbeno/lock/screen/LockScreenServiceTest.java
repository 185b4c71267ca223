/*
 * Checks that a created LockScreenService publishes itself through getInstance and starts
 * LockScreenActivity in a new task on a screen-off broadcast. After destroy it must clear the
 * instance and no longer react.
 */
package com.belbeno.lock.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belbeno.lockscreencore.LockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

	@Test
	public void screenOffShowsLockScreenWhileRunning() {
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<LockScreenService> controller = Robolectric.buildService(LockScreenService.class).create();
		assertSame(controller.get(), LockScreenService.getInstance());

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Broadcasts are delivered on the main looper, so it must be idled before the started
		// activity can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		controller.destroy();
		assertNull(LockScreenService.getInstance());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// null here shows the receiver was unregistered in onDestroy.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
