/*
 * Runs when enrollment finishes. It cancels the pending adjust-angle timeout and shows the
 * checking text. On a first run it then opens pattern selection and closes enrollment; otherwise
 * it enables the finish button.
 */
package com.megvii.applock.ui.train;

import com.megvii.applock.R;
import com.megvii.applock.base.Application;
import com.megvii.applock.ui.main.ChoosePattern;

class TrainCompletionTask implements Runnable{

	final TrainActivity activity;

	TrainCompletionTask(final TrainActivity trainActivity) {
		activity = trainActivity;
	}

	@Override
	public void run() {
		activity.handler.removeCallbacks(activity.timeoutTask);
		activity.statusText.setText(R.string.checking_face);
		if ((Boolean) Application.firstTimePref.getValue()) {
			activity.launchActivity(ChoosePattern.class);
			activity.finish();
		} else {
			activity.findViewById(R.id.button_finish).setEnabled(true);
			activity.findViewById(R.id.button_finish).setClickable(true);
		}
	}

}
