/*
 * Click handler for the enrollment back button; it only finishes the enrollment screen.
 */
package com.megvii.applock.ui.train;

import android.view.View;

class TrainBackListener implements View.OnClickListener{

	final TrainActivity activity;

	TrainBackListener(final TrainActivity trainActivity) {
		activity = trainActivity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}

}
