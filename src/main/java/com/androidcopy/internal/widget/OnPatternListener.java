/*
 * Callbacks LockPatternView makes during one touch: start at the first cell, added for each new
 * cell, then detected or wrong when the finger lifts.
 */
package com.androidcopy.internal.widget;

import java.util.List;

/**
 * The pattern is the list of the dots joined, in order, each as row * 3 + column.
 */
public interface OnPatternListener {
	void onPatternStart();

	void onPatternCellAdded(List pattern);

	void onPatternDetected(List pattern);

	/**
	 * The finger was lifted with fewer than four dots joined.
	 */
	void onPatternWrong();
}
