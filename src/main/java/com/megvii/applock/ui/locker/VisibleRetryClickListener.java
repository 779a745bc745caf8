/*
 * Retry button handler that aborts face verification and shows the pattern view if verification is
 * still running. Otherwise the click does nothing.
 */
package com.megvii.applock.ui.locker;

import android.view.View;

class VisibleRetryClickListener implements View.OnClickListener {
	final VisibleLockerActivity activity;

	VisibleRetryClickListener(VisibleLockerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.faceTracker != null) {
			activity.faceTracker.abort();
			activity.showPatternView();
		}
	}
}
