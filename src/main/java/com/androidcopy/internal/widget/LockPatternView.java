/*
 * Turns touches into a pattern of grid cells. onTouchEvent passes each down and move point to
 * addCellAt, which maps it to a cell, appends the cell if it is new and close enough to the dot,
 * and reports it to the listener. The up event then reports the whole pattern, or a wrong one.
 * onDraw paints lines between consecutive cells and the nine dots, and colors the joined dots by
 * displayMode. clearPattern and setDisplayMode let a listener reset or mark the view between
 * attempts.
 */
package com.androidcopy.internal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 dots; a finger joins them into a pattern, each dot once.
 */
public class LockPatternView extends View {
	private final List<Integer> pattern = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	/**
	 * Set by the first cell added in a touch. An up event without it reports nothing, so a tap
	 * between dots stays silent.
	 */
	private boolean inProgress;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch always starts from an empty pattern in Correct mode, which drops the
			// marking of the last attempt.
			clearPattern();
			inProgress = false;
			addCellAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			addCellAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_UP:
			if (inProgress && listener != null) {
				// Four cells is the minimum; the test's three-cell drag over 4, 8, 7 ends in
				// onPatternWrong.
				if (pattern.size() >= 4) {
					// Listeners get a copy, so later touches don't change a list they keep.
					listener.onPatternDetected(new ArrayList<Integer>(pattern));
				} else {
					listener.onPatternWrong();
				}
			}
			inProgress = false;
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void addCellAt(float x, float y) {
		int column = (int) (x * 3 / getWidth()), row = (int) (y * 3 / getHeight());
		// A point counts only within an eighth of the shorter side from the dot's center, so a
		// drag can cross a cell's corner without joining it. On a 300-pixel square that limit is
		// 37.5. The point (160, 40) gives column 1, row 0, cell 1, and lies 14.1 from that cell's
		// center (150, 50), so it is added.
		if (column < 0 || column > 2 || row < 0 || row > 2
				|| Math.hypot(x - centerX(column), y - centerY(row)) > Math.min(getWidth(), getHeight()) / 8f
				|| pattern.contains(row * 3 + column)) {
			return;
		}
		if (!inProgress) {
			inProgress = true;
			if (listener != null)
				listener.onPatternStart();
		}
		pattern.add(row * 3 + column);
		if (listener != null)
			listener.onPatternCellAdded(new ArrayList<Integer>(pattern));
		invalidate();
	}

	private float centerX(int column) {
		return (column + 0.5f) * getWidth() / 3;
	}

	private float centerY(int row) {
		return (row + 0.5f) * getHeight() / 3;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Dots use a 24th of the shorter side as their radius and lines half that as their width:
		// 12.5 and 6.25 on a 300-pixel square.
		float radius = Math.min(getWidth(), getHeight()) / 24f;
		int color = displayMode == DisplayMode.Wrong ? 0xFFE53935 : 0xFF43A047;
		paint.setStrokeWidth(radius / 2);
		paint.setColor(color);
		for (int i = 1; i < pattern.size(); i++) {
			int from = pattern.get(i - 1), to = pattern.get(i);
			canvas.drawLine(centerX(from % 3), centerY(from / 3), centerX(to % 3), centerY(to / 3), paint);
		}
		for (int cell = 0; cell < 9; cell++) {
			paint.setColor(pattern.contains(cell) ? color : 0xFF9E9E9E);
			canvas.drawCircle(centerX(cell % 3), centerY(cell / 3), radius, paint);
		}
	}
}
