/*
 * Sends one down event, the moves and one up event, all at dot centers. For cells 0, 1, 2 that is
 * down on 0, moves on 1 and 2, and an up that repeats 2's point.
 */
package com.androidcopy.internal.widget;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * A finger on the pattern view: down on the first dot, over the others, then up.
 */
public class PatternDrawer {
	public static void draw(LockPatternView view, Integer... cells) {
		for (int i = 0; i <= cells.length; i++) {
			int cell = cells[Math.min(i, cells.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The points are the exact dot centers; cell 5 on 300 pixels is at (250, 150).
			float x = (cell % 3 + 0.5f) * view.getWidth() / 3, y = (cell / 3 + 0.5f) * view.getHeight() / 3;
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		}
	}
}
