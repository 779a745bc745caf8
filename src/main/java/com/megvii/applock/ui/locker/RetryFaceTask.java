/*
 * Face timeout callback that switches to the pattern view unless verification has already ended
 * and faceTracker is null.
 */
package com.megvii.applock.ui.locker;

class RetryFaceTask implements Runnable {
	final LockerActivity activity;

	RetryFaceTask(LockerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.faceTracker != null) {
			activity.showPatternView();
		}
	}
}
