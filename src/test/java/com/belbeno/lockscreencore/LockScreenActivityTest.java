/*
 * Checks LockScreenActivity against the stored pattern "123". The right drawing finishes it, a
 * wrong one is cleared after a delay, and Home brings it back until it is unlocked. An answered
 * call unlocks it, and hardware keys are consumed. The date and time follow their settings, and
 * the background is either a reduced stored image or a built-in drawable.
 */
package com.belbeno.lockscreencore;

import static com.belbeno.internal.widget.LockPatternViewTest.draw;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.cmm.app.lockscreen.patternlocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);

	private ActivityController<LockScreenActivity> start() {
		// The pattern is stored before the build, so the activity reads it while it is set up.
		prefs.edit().putString("Pattern", "123").commit();
		return Robolectric.buildActivity(LockScreenActivity.class).setup();
	}

	@Test
	public void savedPatternUnlocksWrongOneIsCleared() {
		LockScreenActivity activity = start().get();
		draw(activity.patternView, "456");
		assertFalse(activity.isFinishing());
		// The wrong drawing stays on screen until the delay runs out; idling one second clears it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(activity.patternView.isPatternInProgress());

		draw(activity.patternView, "123");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeBringsItBackUntilUnlocked() {
		ActivityController<LockScreenActivity> controller = start();
		// Leaving while locked starts LockScreenActivity again.
		controller.userLeaving();
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

		draw(controller.get().patternView, "123");
		// After unlocking, leaving starts nothing.
		controller.userLeaving();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void answeredCallUnlocks() {
		// A destroyed instance must ignore the call. Only the live one marks itself unlocked and
		// finishes.
		LockScreenActivity closed = start().destroy().get();
		LockScreenActivity activity = start().get();
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(closed.unlocked);
		assertTrue(activity.unlocked);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void powerVolumeAndHomeKeysAreSwallowed() {
		LockScreenActivity activity = start().get();
		for (int key : new int[] { KeyEvent.KEYCODE_POWER, KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP,
				KeyEvent.KEYCODE_VOLUME_MUTE, KeyEvent.KEYCODE_HOME }) {
			// true means the activity consumed the key event.
			assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		}
	}

	@Test
	public void dateAndTimeFollowSettings() {
		// enable_date is off and enable_time is unset, so only the date is hidden.
		prefs.edit().putBoolean("enable_date", false).commit();
		LockScreenActivity activity = start().get();
		assertEquals(View.GONE, activity.findViewById(R.id.date).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.time).getVisibility());
	}

	@Test
	public void backgroundIsSampledDownToScreenElseOneOfNine() throws Exception {
		LockScreenActivity activity = start().get();
		// With no BACKGROUND stored, the image view shows one of the drawables a1 to a9.
		int shown = shadowOf(((ImageView) activity.findViewById(R.id.layout_parent)).getDrawable()).getCreatedFromResId();
		assertEquals("drawable", activity.getResources().getResourceTypeName(shown));
		assertTrue(activity.getResources().getResourceEntryName(shown).matches("a[1-9]"));

		android.graphics.Point screen = new android.graphics.Point();
		activity.getWindowManager().getDefaultDisplay().getSize(screen);
		File file = new File(activity.getFilesDir(), "big.png");
		// The image is four times the screen in each direction. The shown bitmap's width equals
		// the screen's, so the image was reduced to screen size.
		ImageIO.write(new BufferedImage(screen.x * 4, screen.y * 4, BufferedImage.TYPE_INT_RGB), "png", file);
		prefs.edit().putString("BACKGROUND", file.getPath()).commit();
		activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		BitmapDrawable background = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.layout_parent)).getDrawable();
		assertEquals(screen.x, background.getBitmap().getWidth());
	}
}
