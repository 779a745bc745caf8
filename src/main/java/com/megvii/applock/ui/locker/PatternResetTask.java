/*
 * Delayed task that clears the drawn pattern after a wrong attempt so the user can try again.
 */
package com.megvii.applock.ui.locker;

class PatternResetTask implements Runnable {
	final LockerActivity activity;

	PatternResetTask(LockerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.patternView.clearPattern();
	}
}
