/*
 * Drives LockPatternView with synthetic touch events on a 300 x 300 layout and records listener
 * calls as strings. It checks which cells are reported and that only clearPattern ends the
 * finished pattern.
 */
package com.belbeno.internal.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belbeno.internal.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

	/** Touches down on the first cell (1 to 9, row by row), moves through the others and lifts. */
	public static void draw(LockPatternView view, String cells) {
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i <= cells.length(); i++) {
			// i runs one past the last cell, and min clamps that final index, so the lift lands on
			// the last cell. cells must hold at least one digit.
			int cell = cells.charAt(Math.min(i, cells.length() - 1)) - '1';
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Digit d maps to the center of column (d-1) % 3 and row (d-1) / 3, so '9' gives (2.5
			// * w / 3, 2.5 * h / 3).
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, (cell % 3 + .5f) * view.getWidth() / 3,
					(cell / 3 + .5f) * view.getHeight() / 3, 0));
		}
	}

	@Test
	public void dragGivesCellsPassedOverInOrderNoneTwice() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LockPatternView view = new LockPatternView(activity, null);
		activity.setContentView(view);
		// The layout gives the view a size, which addCellAt and cellSize depend on.
		view.layout(0, 0, 300, 300);
		final List<String> detected = new ArrayList<String>();
		view.setOnPatternListener(new LockPatternView.OnPatternListener() {
			public void onPatternStart() {
				detected.add("start");
			}

			public void onPatternDetected(List<Point> pattern) {
				detected.add(PatternSerializer.serialize(pattern));
			}

			public void onPatternCleared() {
				detected.add("cleared");
			}
		});

		// 1 to 3 passes over 2; back to 1 passes 2 and 1 again; 1 to 9 passes over 5.
		draw(view, "1319");
		assertEquals("[start, 12359]", detected.toString());
		assertTrue(view.isPatternInProgress());

		view.clearPattern();
		assertFalse(view.isPatternInProgress());
		assertEquals("cleared", detected.get(2));
	}
}
