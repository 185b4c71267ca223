/*
 * Turns touch input into an ordered list of grid cells. onTouchEvent feeds each touch point to
 * moveTo, which walks the path in small steps and hands each step to addCellAt to test against a
 * cell's hit circle. pattern and selected hold the same cells, one for order and one for quick
 * duplicate checks, and only clearPattern resets both. The listener hears a start when the first
 * cell is added, gets a copy of the cells when the finger lifts, and hears cleared on every reset.
 */
package com.belbeno.internal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.belbeno.internal.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots on which a pattern is drawn. A finger that reaches a cell starts a pattern,
 * each cell it passes over is added once, in order, and lifting it hands the pattern on. The
 * pattern stays shown until clearPattern().
 */
public class LockPatternView extends View {

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternDetected(List<Point> pattern);

		void onPatternCleared();
	}

	private static final int DOT_COLOR = 0xFF9E9E9E;
	private static final int PATH_COLOR = 0xFF29B6F6;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<Point> pattern = new ArrayList<Point>();
	/**
	 * selected[row][column] is true exactly for the cells in pattern, so a cell that is already
	 * used is skipped with one lookup.
	 */
	private boolean[][] selected = new boolean[3][3];
	private OnPatternListener listener;
	private boolean tactileFeedbackEnabled;
	private boolean practiceMode;
	private boolean drawing;
	/**
	 * The last touch point walked to. It is where the next moveTo starts and, while drawing, where
	 * the line to the finger ends.
	 */
	private float touchX;
	private float touchY;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedbackEnabled = enabled;
	}

	/** In practice mode the drawn path is shown; otherwise only the dots are. */
	public void setPracticeMode(boolean practiceMode) {
		this.practiceMode = practiceMode;
		invalidate();
	}

	/** Whether a finished pattern is still on screen; one still being drawn is not counted. */
	public boolean isPatternInProgress() {
		return !drawing && !pattern.isEmpty();
	}

	public void clearPattern() {
		pattern.clear();
		selected = new boolean[3][3];
		drawing = false;
		invalidate();
		if (listener != null) {
			listener.onPatternCleared();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch wipes any finished pattern first, so the listener hears cleared before
			// the next start.
			if (!pattern.isEmpty()) {
				clearPattern();
			}
			// drawing is set even when the touch misses every hit circle, so a pattern can still
			// start on a later move.
			drawing = true;
			touchX = event.getX();
			touchY = event.getY();
			addCellAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// After a cancel, moves and lifts are not handled and the view is not redrawn.
			if (!drawing) {
				return false;
			}
			for (int i = 0; i < event.getHistorySize(); i++) {
				moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			moveTo(event.getX(), event.getY());
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				drawing = false;
				if (!pattern.isEmpty() && listener != null) {
					// The listener gets a copy, so a later clearPattern does not empty the list it
					// holds. A drag that hit no cell reports nothing.
					listener.onPatternDetected(new ArrayList<Point>(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			break;
		}
		invalidate();
		return true;
	}

	/** Walks from the last touch to (x, y) in steps smaller than a cell's hit area. */
	private void moveTo(float x, float y) {
		float dx = x - touchX;
		float dy = y - touchY;
		// Each step is at most an eighth of a cell, well under the hit radius of a third, so no
		// cell is jumped over. At 300 px cellSize is 100, and a 200 px move takes 17 steps of
		// about 11.8 px.
		int steps = (int) (Math.hypot(dx, dy) / (cellSize() / 8)) + 1;
		for (int i = 1; i <= steps; i++) {
			addCellAt(touchX + dx * i / steps, touchY + dy * i / steps);
		}
		touchX = x;
		touchY = y;
	}

	private void addCellAt(float x, float y) {
		float cellWidth = getWidth() / 3f;
		float cellHeight = getHeight() / 3f;
		int column = (int) (x / cellWidth);
		int row = (int) (y / cellHeight);
		// The cast truncates toward zero, so an x between -cellWidth and 0 would give column 0;
		// the sign checks reject it. A point counts only within cellSize / 3 of a center. At 300
		// px, (80, 50) is 30 px from cell (0, 0) and is added, while (90, 50) is 40 px away and is
		// not.
		if (x < 0 || y < 0 || row > 2 || column > 2 || selected[row][column]
				|| Math.hypot(x - (column + .5f) * cellWidth, y - (row + .5f) * cellHeight) > cellSize() / 3) {
			return;
		}
		selected[row][column] = true;
		pattern.add(new Point(row, column));
		if (pattern.size() == 1 && listener != null) {
			listener.onPatternStart();
		}
		if (tactileFeedbackEnabled) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
	}

	private float cellSize() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 3f;
		float cellHeight = getHeight() / 3f;
		float radius = cellSize() / 10;
		paint.setStrokeWidth(radius);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				paint.setColor(practiceMode && selected[row][column] ? PATH_COLOR : DOT_COLOR);
				canvas.drawCircle((column + .5f) * cellWidth, (row + .5f) * cellHeight, radius, paint);
			}
		}
		if (!practiceMode) {
			return;
		}
		paint.setColor(PATH_COLOR);
		for (int i = 1; i <= pattern.size(); i++) {
			Point from = pattern.get(i - 1);
			float fromX = (from.column + .5f) * cellWidth;
			float fromY = (from.row + .5f) * cellHeight;
			if (i < pattern.size()) {
				Point to = pattern.get(i);
				canvas.drawLine(fromX, fromY, (to.column + .5f) * cellWidth, (to.row + .5f) * cellHeight, paint);
			} else if (drawing) {
				canvas.drawLine(fromX, fromY, touchX, touchY, paint);
			}
		}
	}
}
