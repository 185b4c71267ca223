/*
 * Drives AE_SetPatternActivity by drawing on its pattern view with LockPatternViewTest.draw. A new
 * pattern must be drawn and then confirmed before it is saved as "Pattern". When one is already
 * stored, it must be drawn correctly before the buttons appear.
 */
package com.belbeno.lockscreencore;

import static com.belbeno.internal.widget.LockPatternViewTest.draw;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.cmm.app.lockscreen.patternlocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AE_SetPatternActivityTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);

	private AE_SetPatternActivity start() {
		return Robolectric.buildActivity(AE_SetPatternActivity.class).setup().get();
	}

	@Test
	public void drawConfirmAndSaveFirstPattern() {
		AE_SetPatternActivity activity = start();
		draw(activity.patternView, "1235");
		// OK after the first drawing only moves on to the confirm step; nothing is saved yet.
		activity.okButton.performClick();
		assertEquals(activity.getString(R.string.pattern_draw_again), activity.titleMessage.getText().toString());
		draw(activity.patternView, "1235");
		activity.okButton.performClick();
		// The confirmed drawing is saved in serialized form, one digit per cell.
		assertEquals("1235", prefs.getString("Pattern", ""));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelSavesNothing() {
		AE_SetPatternActivity activity = start();
		draw(activity.patternView, "1235");
		// Cancel finishes with RESULT_CANCELED even with a pattern drawn.
		activity.cancelButton.performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertFalse(prefs.contains("Pattern"));
	}

	@Test
	public void mismatchGoesBackToFirstStep() {
		AE_SetPatternActivity activity = start();
		draw(activity.patternView, "123");
		activity.okButton.performClick();
		// A confirm drawing that differs is rejected as soon as the finger lifts, without pressing
		// OK, and the screen returns to the first step.
		draw(activity.patternView, "147");
		assertEquals(activity.getString(R.string.pattern_not_match), activity.errorMessage.getText().toString());
		assertEquals(activity.getString(R.string.pattern_draw), activity.titleMessage.getText().toString());
		assertFalse(activity.okButton.isEnabled());
		assertFalse(prefs.contains("Pattern"));

		// The next drawing starts over as a first pattern.
		draw(activity.patternView, "147");
		activity.okButton.performClick();
		assertEquals(activity.getString(R.string.pattern_draw_again), activity.titleMessage.getText().toString());
	}

	@Test
	public void changeAsksForSavedPatternFirst() {
		prefs.edit().putString("Pattern", "123").commit();
		AE_SetPatternActivity activity = start();
		draw(activity.patternView, "159");
		// A wrong drawing of the stored pattern keeps both buttons hidden.
		assertEquals(View.INVISIBLE, activity.okButton.getVisibility());
		assertEquals(View.INVISIBLE, activity.cancelButton.getVisibility());
		// Advancing the clock one second lets the wrong drawing be cleared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(activity.patternView.isPatternInProgress());

		draw(activity.patternView, "123");
		// Drawing the stored pattern shows the buttons and asks for the new pattern.
		assertEquals(View.VISIBLE, activity.okButton.getVisibility());
		assertEquals(View.VISIBLE, activity.cancelButton.getVisibility());
		assertEquals(activity.getString(R.string.pattern_draw), activity.titleMessage.getText().toString());
	}
}
