/*
 * Finish button handler for the enrollment screen; the button is made clickable only after a
 * repeat enrollment completes.
 */
package com.megvii.applock.ui.train;

import android.view.View;

class TrainFinishListener implements View.OnClickListener{

	final TrainActivity activity;

	TrainFinishListener(final TrainActivity trainActivity) {
		activity = trainActivity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}

}
