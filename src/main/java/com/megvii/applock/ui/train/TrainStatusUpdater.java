/*
 * Timeout task that replaces the status text with the adjust-angle hint; each status update posts
 * it again one second out.
 */
package com.megvii.applock.ui.train;

import com.megvii.applock.R;

class TrainStatusUpdater implements Runnable{

	final TrainActivity activity;

	TrainStatusUpdater(final TrainActivity trainActivity) {
		activity = trainActivity;
	}

	@Override
	public void run() {
		activity.statusText.setText(R.string.adjust_angle);
	}

}
