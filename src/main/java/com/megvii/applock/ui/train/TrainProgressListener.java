/*
 * Receives enrollment status updates and treats each status value as the progress count. Every
 * update shows the keep-steady text, cancels the queued timeout task and posts it again 1000 ms
 * later.
 */
package com.megvii.applock.ui.train;

import com.megvii.applock.R;
import com.megvii.applock.view.CircleProgressBar;
import com.megvii.faceid.StatusListener;

class TrainProgressListener implements StatusListener{

	final TrainActivity activity;
	private final CircleProgressBar progressBar;

	TrainProgressListener(final TrainActivity trainActivity, CircleProgressBar progressBar) {
		activity = trainActivity;
		this.progressBar = progressBar;
	}

	@Override
	public void onStatus(final int status) {
		activity.statusText.setText(R.string.keep_steady);
		activity.handler.removeCallbacks(activity.timeoutTask);
		activity.postDelayed(activity.timeoutTask, 1000L);
		progressBar.setProgress(status);
	}

}
